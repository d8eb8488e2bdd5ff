/*
 * Fetches the app list in an AsyncTask: the GET with method "taokeui" runs off the main thread,
 * and onPostExecute parses the reply as a JSON array, adding one AppItem per entry with "img" as
 * icon URL and "url" as APK URL.
 */
package com.Sybero.Activity;

import android.os.AsyncTask;

import com.Sybero.Common.AppItem;
import com.Sybero.util.HttpUtils;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

final class LoadTaoBaoKeRunnable implements Runnable {

	final TaoBaoKeActivity activity;

	LoadTaoBaoKeRunnable(TaoBaoKeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 请求在后台线程执行，结果回到主线程
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... none) {
				final Map<String, Object> params = new HashMap<String, Object>();
				params.put("method", "taokeui");
				return HttpUtils.get("http://android.parcelapp.example/android", params);
			}

			@Override
			protected void onPostExecute(String result) {
				// The raw reply is stored before parsing, so it stays on the activity even when
				// parsing fails.
				activity.response = result;
				try {
					activity.jsonArray = JSON.parseArray(activity.response);
					final int size = activity.jsonArray.size();
					for (int i = 0; i < size; i++) {
						final AppItem item = new AppItem();
						item.setIconUrl(activity.jsonArray.getJSONObject(i).getString("img"));
						item.setApkUrl(activity.jsonArray.getJSONObject(i).getString("url"));
						activity.items.add(item);
					}
				} catch (final Exception e) {
					e.printStackTrace();
				} finally {
					activity.adapter.notifyDataSetChanged();
				}
			}
		}.execute();
	}
}
