package com.Sybero.Activity;

	final class DelayedRunnableThread extends Thread {
		final ExpressDeliveryEDSearchActivity activity;

		DelayedRunnableThread(ExpressDeliveryEDSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			activity.searchHandler.postDelayed(activity.queryRunnable, 500);
		}
	}
