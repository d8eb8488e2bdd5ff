/*
 * Inflates one layout into itself in the constructor and keeps references to its three child
 * views. setItem stores the model, fills the name and logo, and shows the check mark. updateView
 * re-reads only the selected flag, so it can follow a change without rebinding.
 */
package com.Sybero.Common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Sybero.util.ImageLoaderUtility;

/**
 * Carrier row of the chooser: logo, name, and a check mark while the model is selected. The row
 * root takes the click, so a listener reaches this view through getParent().
 */
public class CommonDeliveryListItemView extends RelativeLayout {

	private ListItemModel item;

	private View rootView;

	private TextView titleView;
	private ImageView iconView;
	private ImageView checkView;

	private Context context;

	public CommonDeliveryListItemView(Context c) {
		super(c);
		this.context = c;
		LayoutInflater inflater = LayoutInflater.from(c);
		// Inflated without a parent, so the layout parameters are set in addView below.
		rootView = inflater.inflate(R.layout.common_delivery_item, null);

		titleView = (TextView) rootView.findViewById(R.id.delivery_item_name);
		iconView = (ImageView) rootView.findViewById(R.id.delivery_item_logo);
		checkView = (ImageView) rootView.findViewById(R.id.delivery_item_check);

		// The row takes the full width and the height of its content.
		addView(rootView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	public ListItemModel getItem() {
		return item;
	}

	/**
	 * Binds the row: name and logo by company number, then the selected state.
	 */
	public void setItem(ListItemModel item) {
		this.item = item;
		titleView.setText(item.getEDItem().getName());
		// The logo is looked up by company number, the value getEDCode returns.
		ImageLoaderUtility.DisplayImage(context, iconView, item.getEDItem()
				.getEDCode());
		updateView();
	}

	public void setOnBgClickListener(View.OnClickListener listener) {
		// The listener goes on the inflated root, not on this view, so the clicked view's parent
		// is this row.
		rootView.setOnClickListener(listener);
	}

	/**
	 * Shows the model's selected state, e.g. after a favourite toggle.
	 */
	public void updateView() {
		// item must be set first. Called before setItem, this fails on null.
		checkView.setVisibility(item.isIsSelected() ? View.VISIBLE : View.GONE);
	}

}
