/*
 * Runs on a Timer thread, so it hands the refresh to refreshHandler as a message with arg1 set to
 * 1, then advances bannerIndex by one.
 */
package com.Sybero.Activity;

import android.os.Message;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {

	final ExpressDeliveryMyBillActivity activity;

	RefreshTimerTask(ExpressDeliveryMyBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final Message message = Message.obtain();
		message.arg1 = 1;
		activity.refreshHandler.sendMessage(message);
		activity.bannerIndex++;
	}
}
