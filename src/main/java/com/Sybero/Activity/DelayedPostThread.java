/*
 * Schedules the owning callback's activity billListLoader on the activity handler after 100 ms, to
 * run on that handler's thread.
 */
package com.Sybero.Activity;

final class DelayedPostThread extends Thread {

	final AutoLoadCallback owner;

	DelayedPostThread(AutoLoadCallback autoLoadCallback) {
		this.owner = autoLoadCallback;
	}

	@Override
	public final void run() {
		owner.activity.handler.postDelayed(owner.activity.billListLoader, 100);
	}
}
