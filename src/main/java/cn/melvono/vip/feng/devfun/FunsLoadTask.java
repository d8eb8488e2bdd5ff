/*
 * Requests the offers off the main thread, parses each record and loads its logo, then passes both
 * lists to DevFuns.showOffers. Any failure is logged, and the lists keep whatever was added before
 * it. The wall then shows a partial or empty list instead of an error.
 */
package cn.melvono.vip.feng.devfun;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.melvono.vip.feng.devutils.DevLog;
import cn.melvono.vip.feng.devutils.DrawableLoader;
import cn.melvono.vip.feng.devutils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fetches the offer wall's offers and their logos in the background, then hands them to DevFuns.
 */
final class FunsLoadTask extends AsyncTask<Void, Void, Boolean> {
	private final DevFuns owner;
	private List<JSONObject> offers = new ArrayList<JSONObject>();
	private List<Bitmap> logos = new ArrayList<Bitmap>();

	FunsLoadTask(DevFuns owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			JSONObject data = new HttpHelper().requestOffers(owner, DevFuns.OFFER_COUNT);
			// The data object is keyed "1" to "n", so the loop reads keys by counting up to its
			// length. An absent key throws and ends the loop.
			for (int i = 1; i <= data.length(); i++) {
				JSONObject record = new JSONObject(data.getString(String.valueOf(i)));
				offers.add(record);
				// The logo is fetched here on the background thread, so every bitmap exists before
				// showOffers builds the rows.
				logos.add(DrawableLoader.getInstance().loadBitmap(null, null, record.getString("logo")));
			}
		} catch (Exception e) {
			DevLog.error("GEFuns", e.toString());
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		owner.showOffers(offers, logos);
	}
}
