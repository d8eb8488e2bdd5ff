/*
 * Handles bill screen messages by arg1, not by what: 0 closes the progress dialog, and 1 shows the
 * banner image whose address is the "img" field of the jsonArray entry at bannerIndex. Other
 * values are ignored.
 */
package com.Sybero.Activity;

import android.os.Handler;
import android.os.Message;

import com.Sybero.util.ImageLoaderUtility;

	final class BillMessageHandler extends Handler {
		final ExpressDeliveryMyBillActivity activity;

		BillMessageHandler(ExpressDeliveryMyBillActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 0:
				activity.progressDialog.CloseDialog();
				break;
			case 1:
				try {
					ImageLoaderUtility.DisplayImage(
							activity,
							activity.bannerImage,
							activity.jsonArray.getJSONObject(activity.bannerIndex)
									.getString("img"));
				} catch (Exception e) {
					// Any failure at the current index, such as an index past the end of the list,
					// resets bannerIndex to 0 and retries once with the first entry.
					activity.bannerIndex = 0;
					try {
						ImageLoaderUtility.DisplayImage(
								activity,
								activity.bannerImage,
								activity.jsonArray.getJSONObject(activity.bannerIndex)
										.getString("img"));
					} catch (Exception none) {
						// no list, or its first entry has no image: nothing to show
					}
				}
				break;
			}
		}
	}
