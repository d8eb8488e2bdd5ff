/*
 * Plain row that inflates simplelist_item and shows a title and an icon. updateView compares the
 * title with the titleone string resource. On a match, the icon background is a fixed drawable;
 * otherwise, the icon is loaded through ImageLoaderUtility by the item's ED code.
 */
package com.Sybero.Common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Sybero.util.ImageLoaderUtility;

public class SimpleListItemView extends AbstractListItemView {

	private ListItemModel item;

	private TextView titleView;
	private ImageView iconView;

	/**
	 * Stored on each updateView; nothing here reads it.
	 */
	private int position;

	private View rootView;

	public SimpleListItemView(Context c) {
		super(c);
		LayoutInflater inflater = LayoutInflater.from(c);
		rootView = inflater.inflate(R.layout.simplelist_item, null);

		titleView = (TextView) rootView.findViewById(R.id.titleview);
		iconView = (ImageView) rootView.findViewById(R.id.hotimgview);

		addView(rootView);
	}

	public ListItemModel getItem() {
		return item;
	}

	public void setItem(ListItemModel item) {
		this.item = item;
	}

	public void updateView(AbstractListItem item, int position) {
		this.position = position;
		// getTitle() must not be null, since equals is called on it; the match is exact and
		// case-sensitive.
		if (item.getTitle().equals(getResources().getString(R.string.titleone))) {
			titleView.setText(item.getTitle());
			this.iconView.setBackgroundResource(R.drawable.global);
		} else {
			titleView.setText(item.getTitle());
			// The ED code is the key the image loader uses for this row's icon.
			ImageLoaderUtility.DisplayImage(context, iconView,
					item.getEDCode());
		}
	}

}
