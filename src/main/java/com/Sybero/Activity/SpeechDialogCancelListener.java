/*
 * Cancel-button handler of the speech-recognizer dialog. It closes the dialog and clears the
 * activity's dialog field, so the next double press builds a fresh one.
 */
package com.Sybero.Activity;

import android.view.View;

final class SpeechDialogCancelListener implements android.view.View.OnClickListener {
	final VoiceSearchTouchListener touchListener;

	SpeechDialogCancelListener(final VoiceSearchTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public final void onClick(View v) {
		touchListener.activity.dialog.CloseDialog();
		touchListener.activity.dialog = null;
	}
}
