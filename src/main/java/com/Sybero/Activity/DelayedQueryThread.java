/*
 * A thread whose only work is to post queryRunnable to searchHandler with a 500 ms delay; the
 * query itself runs on that handler's thread.
 */
package com.Sybero.Activity;

	final class DelayedQueryThread extends Thread {
		final ExpressDeliveryEDSearchActivity activity;

		DelayedQueryThread(ExpressDeliveryEDSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			activity.searchHandler.postDelayed(activity.queryRunnable, 500);
		}
	}
