package com.Sybero.Activity;

final class SplashPostEThread extends Thread {

	final SplashActivity activity;

	SplashPostEThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.post(activity.loadRunnable);
	}
}
