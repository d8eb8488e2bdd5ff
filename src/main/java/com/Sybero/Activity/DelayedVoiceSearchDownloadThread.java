/*
 * Reaches the activity through the OK listener's touch listener and posts
 * voiceSearchDownloadRunnable on its searchHandler after one second; the runnable then runs on the
 * handler's thread.
 */
package com.Sybero.Activity;

final class DelayedVoiceSearchDownloadThread extends Thread {
	final SpeechDialogOkListener okListener;

	DelayedVoiceSearchDownloadThread(final SpeechDialogOkListener okListener) {
		this.okListener = okListener;
	}

	@Override
	public final void run() {
		okListener.touchListener.activity.searchHandler.postDelayed(
				okListener.touchListener.activity.voiceSearchDownloadRunnable, 1 * 1000);
	}
}
