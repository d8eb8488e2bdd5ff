/*
 * Click handler for the search screen's dialog. It closes the dialog and then copies the text
 * typed in the dialog's edit field into the activity's hint view.
 */
package com.Sybero.Activity;

import android.view.View;

	final class ApplyEditTextClickListener implements View.OnClickListener {
		final ExpressDeliveryEDSearchActivity activity;

		ApplyEditTextClickListener(ExpressDeliveryEDSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			activity.dialog.CloseDialog();
			activity.hintView.setText(activity.dialog.getEditPsText()
					.getText().toString());
		}
	}
