/*
 * Posts the activity's favListLoader to uiHandler immediately; the loader runs on the handler's
 * thread, not on this one.
 */
package com.Sybero.Activity;

final class ChooseDeliveryPostThread extends Thread {

	final ChooseDeliveryActivity activity;

	ChooseDeliveryPostThread(ChooseDeliveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.uiHandler.post(activity.favListLoader);
	}
}
