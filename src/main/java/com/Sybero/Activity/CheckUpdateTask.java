/*
 * Checks, when a network is available, whether the server offers a newer app version. It reads the
 * installed versionCode and fetches the update config in a background task. On the main thread it
 * stores the server version, download address and update text on the activity. It shows the update
 * dialog only when the server's version is greater.
 */
package com.Sybero.Activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.Sybero.util.HttpUtils;
import com.Sybero.util.Utility;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

	final class CheckUpdateTask implements Runnable {
		final ExpressDeliveryMainActivity activity;

		CheckUpdateTask(ExpressDeliveryMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			if (Utility.checkNetWork(activity)) {
				try {
					// 获取系统当前版本号
					PackageInfo packageInfo = activity.getApplicationContext()
							.getPackageManager().getPackageInfo(
									activity.getPackageName(), 0);
					// If the package lookup fails, versionCode keeps whatever value it held
					// before.
					activity.versionCode = packageInfo.versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// 请求在后台线程执行，结果回到主线程
				new AsyncTask<Void, Void, String>() {
					@Override
					protected String doInBackground(Void... none) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("method", "update");
						return HttpUtils.get(
								"http://android.expressquery.example/android", params);
					}

					@Override
					protected void onPostExecute(String result) {
						try {
							activity.updateResponse = result;
							activity.configJson = JSON
									.parseObject(activity.updateResponse);
							// The server's version comes as a string under "verson" and is parsed
							// to an int. A missing or non-numeric value throws, so it is logged
							// and the remaining fields are skipped.
							int cvs = Integer.parseInt(activity.configJson
									.getString("verson"));
							activity.serverVersionCode = cvs;
							activity.updateUrl = activity.configJson
									.getString("downloadurl");
							activity.updateMessage = activity.configJson
									.getString("update");
						} catch (Exception e) {
							Log.i("Internet", "请求失败");
						}
						// 比较系统当前版本号和服务端配置的版本号，若服务端较新，弹出更新提示
						if (activity.versionCode < activity.serverVersionCode) {
							activity.showUpdateDialog();
						}
					}
				}.execute();
			}
		}
	}
