/*
 * Loads the map page file from the expressquery folder on the sd card into the webView, then
 * closes the progress dialog.
 */
package com.Sybero.Activity;

	final class LoadMapPageTask implements Runnable {
		final ExpressDeliveryMyBillActivity activity;

		LoadMapPageTask(ExpressDeliveryMyBillActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			activity.webView
					.loadUrl("file:///sdcard/expressquery/flexmap.html");
			activity.progressDialog.CloseDialog();
		}
	}
