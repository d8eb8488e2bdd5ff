/*
 * Answers the pull-to-refresh auto-load by starting a thread that schedules the activity's bill
 * list reload; the passed string is never read.
 */
package com.Sybero.Activity;

import com.Sybero.util.PullToRefreshView.AutoLoadCallBack;

final class AutoLoadCallback implements AutoLoadCallBack {

	final ExpressDeliveryMyBillActivity activity;

	AutoLoadCallback(final ExpressDeliveryMyBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void execute(final String param) {
		new DelayedPostThread(this).start();
	}
}
