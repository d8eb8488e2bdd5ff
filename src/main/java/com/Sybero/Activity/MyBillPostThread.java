/*
 * Schedules the activity's loadMapTask on its handler after a 300 ms delay, to run on that
 * handler's thread.
 */
package com.Sybero.Activity;

final class MyBillPostThread extends Thread {

	final ExpressDeliveryMyBillActivity activity;

	MyBillPostThread(ExpressDeliveryMyBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.postDelayed(activity.loadMapTask, 300);
	}
}
