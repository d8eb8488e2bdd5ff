/*
 * Builds the favourites section of the company chooser. Each company marked as favourite is copied
 * into an EDItem, added to favItems, and its name is mapped to its number. The layouts are then
 * shown or hidden. A list item view, wired to the activity's pickListener, is added for every
 * entry in favItems.
 */
package com.Sybero.Activity;

import android.widget.LinearLayout;

import com.Sybero.Common.CommonDeliveryListItemView;
import com.Sybero.Common.EDItem;
import com.Sybero.Common.ListItemModel;
import com.Sybero.util.Company;

	final class PopulateFavoriteListTask implements Runnable {
		final ChooseDeliveryActivity activity;

		PopulateFavoriteListTask(ChooseDeliveryActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			// The map and the views in topLayout are reset only when the map already holds entries
			// from an earlier run.
			if (activity.favNumberByName.size() > 0) {
				activity.favNumberByName.clear();
				activity.topLayout.removeAllViews();
			}
			for (Company company : activity.companies) {
				if (company.isFav()) {
					EDItem item = new EDItem();
					item.setName(company.getName());
					item.setWebID(company.getNumber());
					item.setTel1(company.getContact());
					item.setWebSite(company.getUrl());
					item.setAddData1(company.getIdxChar());
					activity.favItems.add(item);
					activity.favNumberByName.put(company.getName(),
							company.getNumber());
				}
			}
			// With no favourites, the progress frame and content layout are hidden, and topLayout
			// keeps its current visibility.
			if (activity.favItems.size() > 0) {
				activity.progressFrame.setVisibility(LinearLayout.VISIBLE);
				activity.topLayout.setVisibility(LinearLayout.VISIBLE);
				activity.contentLayout.setVisibility(LinearLayout.VISIBLE);
			} else {
				activity.progressFrame.setVisibility(LinearLayout.GONE);
				activity.contentLayout.setVisibility(LinearLayout.GONE);
			}
			for (int i = 0; i < activity.favItems.size(); i++) {
				EDItem item = activity.favItems.get(i);
				ListItemModel favModel = new ListItemModel(item);
				// Side type 1 and list type 2 are set on every favourite entry before its view is
				// built.
				favModel.setSideType(1);
				favModel.setListType(2);
				CommonDeliveryListItemView favView = new CommonDeliveryListItemView(
						activity);
				favView.setItem(favModel);
				favView.setOnBgClickListener(activity.pickListener);
				activity.topLayout.addView(favView);
			}
		}
	}
