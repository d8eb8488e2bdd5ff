/*
 * Schedules the activity's navigateRunnable on its handler after 3000 ms, to run on that handler's
 * thread.
 */
package com.Sybero.Activity;

final class SplashDelayedThread extends Thread {

	final SplashActivity activity;

	SplashDelayedThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.postDelayed(activity.navigateRunnable, 3000);
	}
}
