/*
 * Closes the activity's dialog when the clicked view is the dialog's cancel button; a click from a
 * view with any other id is ignored.
 */
package com.Sybero.Activity;

import android.view.View;

final class DeliverListsCancelListener implements View.OnClickListener {
	final ExpressDeliverListsActivity activity;

	DeliverListsCancelListener(final ExpressDeliverListsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_cancel:
			activity.dialog.CloseDialog();
			break;
		}
	}
}
