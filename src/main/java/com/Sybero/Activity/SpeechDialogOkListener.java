/*
 * OK-button handler of the speech-recognizer dialog. It closes the dialog, clears the activity's
 * dialog field, shows the R.string.download_canceled toast and starts a
 * DelayedVoiceSearchDownloadThread.
 */
package com.Sybero.Activity;

import android.view.View;
import android.widget.Toast;

final class SpeechDialogOkListener implements android.view.View.OnClickListener {
	final VoiceSearchTouchListener touchListener;

	SpeechDialogOkListener(final VoiceSearchTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public final void onClick(View v) {
		touchListener.activity.dialog.CloseDialog();
		// Clearing the field means VoiceSearchDownloadTask later builds a new dialog instead of
		// reusing this one.
		touchListener.activity.dialog = null;
		Toast.makeText(
				touchListener.activity,
				touchListener.activity.getResources().getString(
						R.string.download_canceled), Toast.LENGTH_SHORT)
				.show();
		new DelayedVoiceSearchDownloadThread(SpeechDialogOkListener.this).start();
	}
}
