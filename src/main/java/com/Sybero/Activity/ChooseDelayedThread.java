/*
 * Schedules the activity's companyListLoader on uiHandler after 500 ms, so the loader runs on the
 * handler's thread, not this one.
 */
package com.Sybero.Activity;

final class ChooseDelayedThread extends Thread {

	final ChooseDeliveryActivity activity;

	ChooseDelayedThread(ChooseDeliveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.uiHandler.postDelayed(activity.companyListLoader, 500);
	}
}
