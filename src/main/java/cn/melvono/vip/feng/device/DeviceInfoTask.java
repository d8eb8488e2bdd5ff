/*
 * The constructor stores the app id and channel. setPackageName must be called before execute(),
 * because doInBackground reads packageName once. The background step reads ANDROID_ID, writes the
 * shared query string into AppState, and sets isReady only after both strings are written.
 */
package cn.melvono.vip.feng.device;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import cn.melvono.vip.feng.data.AppState;

/**
 * The uid (app id) and pid (channel) are set at once, so they can be read right after execute().
 * In the background it builds the parameters every ad request carries, then marks the SDK ready.
 */
public class DeviceInfoTask extends AsyncTask<Void, Void, Void> {
	private Context context;
	private String uid;
	private String pid;
	private String packageName = "";

	public DeviceInfoTask(Context context, String appId, String channel) {
		this.context = context;
		this.uid = appId;
		this.pid = channel;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getUid() {
		return uid;
	}

	public String getPid() {
		return pid;
	}

	@Override
	protected Void doInBackground(Void... params) {
		String device = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// For uid 12, channel web and package a.b the result is
		// uid=12&channel=web&package=a.b&device= followed by the ANDROID_ID.
		AppState.commonParams = "uid=" + uid + "&channel=" + pid + "&package="
				+ packageName + "&device=" + device;
		AppState.requestParams = AppState.commonParams;
		AppState.isReady = true;
		return null;
	}
}
