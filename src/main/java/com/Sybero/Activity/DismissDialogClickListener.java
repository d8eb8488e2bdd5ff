/*
 * Click handler that only closes the main activity's updateDialog and changes no other update
 * state.
 */
package com.Sybero.Activity;

import android.view.View;

	final class DismissDialogClickListener implements View.OnClickListener {
		final ExpressDeliveryMainActivity activity;

		DismissDialogClickListener(ExpressDeliveryMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			activity.updateDialog.CloseDialog();
		}
	}
