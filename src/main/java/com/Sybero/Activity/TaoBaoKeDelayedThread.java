/*
 * Schedules the activity's fetchRunnable on its handler after 300 ms, to run on that handler's
 * thread.
 */
package com.Sybero.Activity;

final class TaoBaoKeDelayedThread extends Thread {

	final TaoBaoKeActivity activity;

	TaoBaoKeDelayedThread(TaoBaoKeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.postDelayed(activity.fetchRunnable, 300);
	}
}
