/*
 * Contact row that inflates contact_item and shows a title and an image keyed by the item's ED
 * code. The telephone button, the website button and the image all share one ContactClickListener,
 * which dispatches by view id to the listener fields set here. Each updateView stores the
 * position, so clicks on a recycled row report the row's current position.
 */
package com.Sybero.Common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Sybero.util.ImageLoaderUtility;

public class ContactListItemView extends AbstractListItemView {

	private View rootView;

	private ListItemModel item;

	private TextView titleView;
	private ImageView iconView;
	private LinearLayout telephoneLayout;
	private LinearLayout websiteLayout;
	/**
	 * Package-private so ContactClickListener can read them when a click arrives; each is set by
	 * its matching setter.
	 */
	ItemCheckListener telephoneListener;
	ItemCheckListener websiteListener;
	ItemCheckListener searchListener;

	/**
	 * Written by updateView and read by ContactClickListener when a click is dispatched.
	 */
	int position;

	private android.view.View.OnClickListener clickListener;

	public ContactListItemView(Context c) {
		super(c);
		this.clickListener = new ContactClickListener(this);
		LayoutInflater inflater = LayoutInflater.from(c);
		rootView = inflater.inflate(R.layout.contact_item, null);

		titleView = (TextView) rootView.findViewById(R.id.titleview);
		iconView = (ImageView) rootView.findViewById(R.id.imgview);
		telephoneLayout = (LinearLayout) rootView
				.findViewById(R.id.telephoneBtn);
		websiteLayout = (LinearLayout) rootView.findViewById(R.id.websiteBtn);
		// The handler is attached once here, but it looks up the target listener at click time, so
		// listeners set later still take effect.
		telephoneLayout.setOnClickListener(clickListener);
		websiteLayout.setOnClickListener(clickListener);
		iconView.setOnClickListener(clickListener);

		addView(rootView);
	}

	public ListItemModel getItem() {
		return item;
	}

	public void setItem(ListItemModel item) {
		this.item = item;
	}

	public void setOnSearchClickListener(ItemCheckListener listener) {
		this.searchListener = listener;
	}

	public void setOnTelephoneClickListener(ItemCheckListener listener) {
		this.telephoneListener = listener;
	}

	public void setOnWebsiteClickListener(ItemCheckListener listener) {
		this.websiteListener = listener;
	}

	public void updateView(AbstractListItem item, int position) {
		this.position = position;
		// The item passed in is not stored; getItem returns only what setItem was given.
		titleView.setText(item.getTitle());
		ImageLoaderUtility.DisplayImage(context, iconView, item.getEDCode());
	}

}
