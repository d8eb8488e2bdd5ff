/*
 * Thread whose only work is posting the activity's loadRunnable to its handler, so the load itself
 * runs on that handler's thread.
 */
package com.Sybero.Activity;

final class ListLoadThread extends Thread {
	final ExpressDeliverListsActivity activity;

	ListLoadThread(final ExpressDeliverListsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.handler.post(activity.loadRunnable);
	}
}
