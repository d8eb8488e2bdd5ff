/*
 * Holds one offer and its logo. Each tap starts a fresh AppIdCheckTask with the offer's title,
 * recommend text, download link, package name and appid. Absent fields arrive as empty strings or
 * 0 because optString and optInt are used.
 */
package cn.melvono.vip.feng.devfun;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import cn.melvono.vip.feng.devutils.AppIdCheckTask;

import org.json.JSONObject;

/**
 * A tap on an offer: the install check, then the download, as a tap on the popup does.
 */
final class OfferClickListener implements View.OnClickListener {
	private final Activity activity;
	private final JSONObject offer;
	private final Bitmap logo;

	OfferClickListener(Activity activity, JSONObject offer, Bitmap logo) {
		this.activity = activity;
		this.offer = offer;
		this.logo = logo;
	}

	public final void onClick(View v) {
		new AppIdCheckTask(activity, logo, offer.optString("title"), offer.optString("recommend"),
				offer.optString("download"), offer.optString("packagename"), offer.optInt("appid"))
				.execute(new Void[0]);
	}
}
