/*
 * Opens the "url" field of the jsonArray entry at bannerIndex with a VIEW intent. A missing list,
 * a bad index or a missing field is caught and printed, so the tap does nothing.
 */
package com.Sybero.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

	final class OpenBannerClickListener implements View.OnClickListener {
		final LoadBannerTask owner;

		OpenBannerClickListener(LoadBannerTask owner) {
			this.owner = owner;
		}

		@Override
		public final void onClick(View v) {
			try {
				Intent intent = new Intent("android.intent.action.VIEW", Uri
						.parse(owner.activity.jsonArray.getJSONObject(
								owner.activity.bannerIndex).getString("url")));
				owner.activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
