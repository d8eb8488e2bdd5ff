/*
 * Popup item handler that shows only bills whose signed flag is 1. It sets lastIndex to 1, resets
 * count and empties billItems. It reloads myExpresses from the database with that filter,
 * dismisses the popup and posts the list loader through RefreshSignedThread.
 */
package com.Sybero.Activity;

import android.view.View;
import android.widget.PopupWindow;

import com.Sybero.db.MyExpressDao;

	final class FilterSignedClickListener implements View.OnClickListener {
		final ShowFilterPopupClickListener owner;
		private final PopupWindow popup;

		FilterSignedClickListener(ShowFilterPopupClickListener owner,
				PopupWindow popup) {
			this.owner = owner;
			this.popup = popup;
		}

		@Override
		public final void onClick(View v) {
			owner.owner.lastIndex = 1;
			owner.owner.count = 0;
			owner.owner.billItems.clear();
			owner.owner.myExpresses.clear();
			owner.owner.myExpresses.addAll(MyExpressDao
					.getAllMyEdDataBySigned(owner.owner.dbHelper, 1));
			popup.dismiss();
			new RefreshSignedThread(this).start();
		}
	}
