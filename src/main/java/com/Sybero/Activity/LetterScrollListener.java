/*
 * Scroll listener that keeps the alphabet index on the list activity in step with the list. It
 * highlights the index view whose letter matches the first letter of the entry at the top of the
 * list, or of the last entry once the bottom is reached.
 */
package com.Sybero.Activity;

import android.widget.AbsListView;
import android.widget.TextView;

import com.Sybero.Common.EDItem;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class LetterScrollListener implements AbsListView.OnScrollListener {

	final ExpressDeliverListsActivity activity;

	LetterScrollListener(final ExpressDeliverListsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Position 0 is skipped, and items are read at firstVisibleItem - 1. The list row at
		// position 0 is therefore not counted as an item: at firstVisibleItem 5, items.get(4) is
		// used.
		if (firstVisibleItem > 0) {
			if (activity.items == null)
				return;
			// Leaves the highlight unchanged when items is null or shorter than the position
			// implies, for example while the list is still loading.
			if (activity.items.size() <= firstVisibleItem - 1)
				return;
			EDItem item = activity.items.get(firstVisibleItem - 1);
			EDItem lastItem = activity.items.get(activity.items.size() - 1);
			// Once the last row is on screen, the last item's letter wins. The final letter can
			// then be highlighted even though its entries never reach the top.
			if (firstVisibleItem + visibleItemCount >= totalItemCount)
				item = lastItem;
			// Uses the uppercased first character of getAddData1, so each item needs a non-empty
			// value there, and letterViews keys must be uppercase single letters to match.
			String itemLetter = item.getAddData1().toUpperCase().substring(0,
					1);
			Set<Map.Entry<String, TextView>> letterViewsSets = activity.letterViews
					.entrySet();
			for (Iterator<Map.Entry<String, TextView>> iter = letterViewsSets
					.iterator(); iter.hasNext();) {
				Map.Entry<String, TextView> surname = iter.next();
				String key = surname.getKey().toString();
				TextView tempTextView = surname.getValue();
				// Exactly one view gets the highlight colour; all others lose their background. A
				// letter with no key leaves nothing highlighted.
				if (key.equals(itemLetter)) {
					tempTextView.setBackgroundColor(activity.getResources()
							.getColor(R.color.light_navy));
				} else {
					tempTextView.setBackgroundDrawable(null);
				}
			}
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
