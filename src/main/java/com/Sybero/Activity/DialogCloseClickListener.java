/*
 * Closes the activity's commonDialog on click; the field is read at click time, so whichever
 * dialog is stored then gets closed.
 */
package com.Sybero.Activity;

import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {

	final ExpressMoreActivity activity;

	DialogCloseClickListener(ExpressMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.commonDialog.CloseDialog();
	}

}
