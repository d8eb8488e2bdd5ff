/*
 * Runs on the Timer's thread. It sends a message with arg1 1 to the activity's timerHandler, then
 * advances bannerIndex, so the handler may read the index before or after the increment.
 */
package com.Sybero.Activity;

import android.os.Message;

import java.util.TimerTask;

	final class BannerTimerTask extends TimerTask {
		final ExpressDeliveryEDSearchActivity activity;

		BannerTimerTask(ExpressDeliveryEDSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			Message msg = Message.obtain();
			msg.arg1 = 1;
			activity.timerHandler.sendMessage(msg);
			activity.bannerIndex++;
		}
	}
