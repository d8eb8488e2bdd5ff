/*
 * Posts the activity's initRunnable to its handler immediately, to run on that handler's thread.
 */
package com.Sybero.Activity;

final class SplashPostThread extends Thread {

	final SplashActivity activity;

	SplashPostThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.post(activity.initRunnable);
	}
}
