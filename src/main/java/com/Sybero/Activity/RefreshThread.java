/*
 * Thread that only posts the bill screen's billListLoader to its handler, so the list is rebuilt
 * on the handler's thread.
 */
package com.Sybero.Activity;

	final class RefreshThread extends Thread {
		final ExpressDeliveryMyBillActivity activity;

		RefreshThread(ExpressDeliveryMyBillActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			activity.handler.post(activity.billListLoader);
		}
	}
