/*
 * Click handler for the alphabet index of the list activity. It shows the tapped letter in the
 * header, highlights that letter's index view, starts HideLetterTimer to hide the header shortly
 * after, and scrolls the list to the letter's first entry.
 */
package com.Sybero.Activity;

import android.view.View;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class LetterTabClickListener implements View.OnClickListener {
	final ExpressDeliverListsActivity activity;

	LetterTabClickListener(final ExpressDeliverListsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only works on TextViews whose text is exactly a key of letterViews and positions.
		TextView letterView = (TextView) v;
		String letter = letterView.getText().toString();
		activity.headerTitle.setText(letter);

		Set<Map.Entry<String, TextView>> letterViewsSets = activity.letterViews
				.entrySet();
		for (Iterator<Map.Entry<String, TextView>> iter = letterViewsSets.iterator(); iter
				.hasNext();) {
			Map.Entry<String, TextView> surname = iter.next();
			String key = surname.getKey().toString();
			TextView tempTextView = surname.getValue();
			if (key.equals(letter)) {
				tempTextView.setBackgroundColor(activity.getResources()
						.getColor(R.color.light_navy));
			} else {
				tempTextView.setBackgroundDrawable(null);
			}
		}

		new HideLetterTimer(LetterTabClickListener.this).start();
		// Unboxes the Integer from positions, so every tappable letter needs an entry there.
		int position = activity.positions.get(letter);
		// The +1 skips the list's first row, so that item index i sits at list position i + 1,
		// matching LetterScrollListener's - 1.
		activity.listView.setSelection(position + 1);
	}
};
