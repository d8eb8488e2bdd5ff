/*
 * Thread that only schedules the activity's checkDatabaseRunnable on updateHandler 300 ms later.
 * The runnable itself runs on the handler's thread.
 */
package com.Sybero.Activity;

	final class DelayedRefreshThread extends Thread {
		final ExpressDeliveryMainActivity activity;

		DelayedRefreshThread(ExpressDeliveryMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			activity.updateHandler.postDelayed(activity.checkDatabaseRunnable, 300);
		}
	}
