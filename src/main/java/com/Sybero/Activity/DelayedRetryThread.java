package com.Sybero.Activity;

final class DelayedRetryThread extends Thread {
	final SpeechDialogOkListener okListener;

	DelayedRetryThread(final SpeechDialogOkListener okListener) {
		this.okListener = okListener;
	}

	@Override
	public final void run() {
		okListener.touchListener.activity.searchHandler.postDelayed(
				okListener.touchListener.activity.voiceSearchDownloadRunnable, 1 * 1000);
	}
}
