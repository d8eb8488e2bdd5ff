/*
 * Queues dbUpdateRunnable on the splash activity's handler and ends, so the update itself runs on
 * the handler's thread.
 */
package com.Sybero.Activity;

final class SplashDbUpdateThread extends Thread {

	final SplashActivity activity;

	SplashDbUpdateThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.post(activity.dbUpdateRunnable);
	}
}
