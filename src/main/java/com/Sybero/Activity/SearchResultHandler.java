/*
 * Main-thread handler for the search screen. It chooses its work from msg.arg1: 0 closes the
 * progress dialog, and 1 shows the banner image for bannerIndex from lastJsonArray in logoView.
 */
package com.Sybero.Activity;

import android.os.Handler;
import android.os.Message;

import com.Sybero.util.ImageLoaderUtility;

final class SearchResultHandler extends Handler {
	final ExpressDeliveryEDSearchActivity activity;

	SearchResultHandler(final ExpressDeliveryEDSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Other arg1 values are ignored.
		switch (msg.arg1) {
		case 0:
			activity.progressDialog.CloseDialog();
			break;
		case 1:
			try {
				// Fails when lastJsonArray is null, bannerIndex is out of range, or the entry
				// lacks "img"; any of these falls through to the retry with index 0.
				ImageLoaderUtility.DisplayImage(activity, activity.logoView,
						activity.lastJsonArray
								.getJSONObject(activity.bannerIndex)
								.getString("img"));
			} catch (Exception e) {
				// fall back to the first entry's image
				activity.bannerIndex = 0;
				try {
					ImageLoaderUtility.DisplayImage(activity, activity.logoView,
							activity.lastJsonArray
									.getJSONObject(activity.bannerIndex)
									.getString("img"));
				} catch (Exception none) {
					// no list, or its first entry has no image: nothing to show
				}
			}
			break;
		}
	}
}
