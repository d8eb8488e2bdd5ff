/*
 * Runs on the handler's thread: a message with what 0 closes the activity's progressDialog, and
 * any other code is ignored.
 */
package com.Sybero.Activity;

import android.os.Handler;
import android.os.Message;

final class FeedBackHandler extends Handler {

	final FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.progressDialog.CloseDialog();
			break;

		default:
			break;
		}
	}
}
