/*
 * Opens the "url" field of the lastJsonArray entry at bannerIndex with a VIEW intent. A missing
 * array, an out-of-range index or a missing field is caught and printed, and nothing opens.
 */
package com.Sybero.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

	final class OpenUrlClickListener implements View.OnClickListener {
		final ExpressDeliveryEDSearchActivity activity;

		OpenUrlClickListener(ExpressDeliveryEDSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			try {
				Intent intent = new Intent("android.intent.action.VIEW", Uri
						.parse(activity.lastJsonArray.getJSONObject(
								activity.bannerIndex).getString("url")));
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
