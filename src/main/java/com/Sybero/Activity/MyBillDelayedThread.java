/*
 * Schedules the activity's loadBannerTask on its handler after 3000 ms, to run on that handler's
 * thread.
 */
package com.Sybero.Activity;

final class MyBillDelayedThread extends Thread {

	final ExpressDeliveryMyBillActivity activity;

	MyBillDelayedThread(ExpressDeliveryMyBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.postDelayed(activity.loadBannerTask, 3000);
	}
}
