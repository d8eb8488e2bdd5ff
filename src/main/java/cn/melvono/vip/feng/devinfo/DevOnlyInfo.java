/*
 * Serves as both an AsyncTask and a data holder. When executed, it requests one offer, fills
 * softName (and softImage if enabled) from record "1", and hands itself to the listeners on the
 * main thread. DevMoreInfo instead calls readRecord directly. Listeners hear only of successful
 * fetches.
 */
package cn.melvono.vip.feng.devinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.melvono.vip.feng.devmain.DevInstance;
import cn.melvono.vip.feng.devutils.DevLog;
import cn.melvono.vip.feng.devutils.DrawableLoader;
import cn.melvono.vip.feng.devutils.HttpHelper;

import org.json.JSONObject;

/**
 * Fetches one ad ("single info") and is also its record, as PopupAdTask is. When it is fetched the
 * registered DevListeners get it through onSingleInfo.
 */
public class DevOnlyInfo extends AsyncTask<Void, Void, Boolean> {
	private Context context;
	private boolean loadImage = false;
	private boolean normalScreen = false;
	private String softName = null;
	private Bitmap softImage = null;

	public DevOnlyInfo(Context context) {
		this.context = context;
	}

	/**
	 * Must be set before execute() or readRecord; it only decides whether readRecord fetches the
	 * logo.
	 */
	public void openImageLoader(boolean loadImage) {
		this.loadImage = loadImage;
	}

	public void useNormalScreen(boolean normalScreen) {
		this.normalScreen = normalScreen;
	}

	public String getSoftName() {
		return softName;
	}

	/**
	 * Takes one offer record; its logo is loaded only when openImageLoader(true) was called.
	 */
	void readRecord(JSONObject record) throws Exception {
		softName = record.getString("title");
		if (loadImage)
			softImage = DrawableLoader.getInstance().loadBitmap(null, null, record.getString("logo"));
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			// Asks for a count of 1 and reads key "1". An empty data object makes getString throw,
			// which is logged and gives false, so no listener is told.
			readRecord(new JSONObject(new HttpHelper().requestOffers(context, 1).getString("1")));
			return true;
		} catch (Exception e) {
			DevLog.error("GEOnlyInfo", e.toString());
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result)
			DevInstance.listenerManager.notifySingleInfo(this);
	}
}
