/*
 * Handles download and update messages by what. 1 shows downloadPercent on the progress bar and as
 * text in updateDialog, and 2 reports the finished download. 3 opens the download dialog and then
 * updates the database. Other codes are ignored.
 */
package com.Sybero.Activity;

import android.os.Handler;
import android.os.Message;

	final class UpdateProgressHandler extends Handler {
		final ExpressDeliveryMainActivity activity;

		UpdateProgressHandler(ExpressDeliveryMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				activity.progressBar.setProgress(activity.downloadPercent);
				activity.updateDialog.getPercent().setText(
						activity.downloadPercent + "%");
				break;
			case 2:
				activity.showDownloadCompleted();
				break;
			case 3:
				activity.showDownloadDialog();
				activity.UpdateDataBase();
				break;
			}
		}
	}
