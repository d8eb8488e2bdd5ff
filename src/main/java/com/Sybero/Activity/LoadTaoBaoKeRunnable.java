package com.Sybero.Activity;

import com.Sybero.Common.AppItem;
import com.Sybero.util.HttpUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.HashMap;
import java.util.Map;

final class LoadTaoBaoKeRunnable implements Runnable {

	final TaoBaoKeActivity activity;

	LoadTaoBaoKeRunnable(TaoBaoKeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "taokeui");
		activity.pendingUrl = HttpUtils.get("http://android.parcelapp.example/android", params);
		try {
			activity.jsonArray = JSON.parseArray(activity.pendingUrl);
			final int size = activity.jsonArray.size();
			for (int i = 0; i < size; i++) {
				final AppItem item = new AppItem();
				item.setIconUrl(activity.jsonArray.getJSONObject(i).getString("img"));
				item.setApkUrl(activity.jsonArray.getJSONObject(i).getString("url"));
				activity.items.add(item);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		} finally {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
