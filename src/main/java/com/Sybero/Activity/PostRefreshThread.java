/*
 * Thread that only posts the bill screen's billListLoader to its handler, so the loader runs on
 * the handler's thread.
 */
package com.Sybero.Activity;

	final class PostRefreshThread extends Thread {
		final ExpressDeliveryMyBillActivity activity;

		PostRefreshThread(ExpressDeliveryMyBillActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			activity.handler.post(activity.billListLoader);
		}
	}
