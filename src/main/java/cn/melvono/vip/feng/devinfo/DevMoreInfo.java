/*
 * Makes one offers request for size records in the background. Each record becomes a DevOnlyInfo
 * through readRecord, and those tasks are never executed. The list is then delivered on the main
 * thread through the listener manager. A failed request or parse is logged, and the records read
 * so far, possibly none, are still delivered.
 */
package cn.melvono.vip.feng.devinfo;

import android.content.Context;
import android.os.AsyncTask;

import cn.melvono.vip.feng.devmain.DevInstance;
import cn.melvono.vip.feng.devutils.DevLog;
import cn.melvono.vip.feng.devutils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fetches size ads as DevOnlyInfo records and hands the list to the DevListeners through
 * onDumutipleInfo.
 */
public class DevMoreInfo extends AsyncTask<Void, Void, List> {
	private Context context;
	private int size;
	private boolean normalScreen = false;

	public DevMoreInfo(Context context, int size) {
		this.context = context;
		this.size = size;
	}

	public void useNormalScreen(boolean normalScreen) {
		this.normalScreen = normalScreen;
	}

	@Override
	protected List doInBackground(Void... params) {
		List infos = new ArrayList();
		try {
			JSONObject data = new HttpHelper().requestOffers(context, size);
			// Keys run "1" to data.length(). These DevOnlyInfo objects keep loadImage false, so
			// readRecord does not fetch their logos.
			for (int i = 1; i <= data.length(); i++) {
				DevOnlyInfo info = new DevOnlyInfo(context);
				info.readRecord(new JSONObject(data.getString(String.valueOf(i))));
				infos.add(info);
			}
		} catch (Exception e) {
			DevLog.error("GEMoreInfo", e.toString());
		}
		return infos;
	}

	@Override
	protected void onPostExecute(List result) {
		DevInstance.listenerManager.notifyDumutipleInfo(result);
	}
}
