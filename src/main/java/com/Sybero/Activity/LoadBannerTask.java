/*
 * Sets up the bill screen's banner and fetches its entries. It looks up the banner views and, if
 * online, requests the "taoke" list in the background. On the main thread it parses the reply into
 * jsonArray. Whether or not parsing succeeds, it starts the activity's timer and attaches
 * OpenBannerClickListener to the image. A failed parse is only logged.
 */
package com.Sybero.Activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Sybero.util.HttpUtils;
import com.Sybero.util.Utility;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

	final class LoadBannerTask implements Runnable {
		final ExpressDeliveryMyBillActivity activity;

		LoadBannerTask(ExpressDeliveryMyBillActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			activity.scrollLayout = (LinearLayout) activity
					.findViewById(R.id.update_content);
			activity.bannerImage = (ImageView) activity
					.findViewById(R.id.update_arrow);
			// 检查是否联网，如果联网，连接服务器查询淘客地址信息
			if (Utility.checkNetWork(activity)) {
				// 请求在后台线程执行，结果回到主线程
				new AsyncTask<Void, Void, String>() {
					@Override
					protected String doInBackground(Void... none) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("method", "taoke");
						return HttpUtils.get(
								"http://android.expressquery.example/android", params);
					}

					@Override
					protected void onPostExecute(String result) {
						// If the activity was destroyed before the reply arrived, the task stops
						// here and does no timer or view work.
						if (activity.isDestroyed())
							return;
						try {
							activity.bannerResponse = result;
							activity.jsonArray = JSON.parseArray(activity.bannerResponse);
						} catch (Exception e) {
							Log.i("Internet", "请求失败");
						} finally {
							// 设置延时，刷新淘客信息
							activity.setTimer();
							activity.bannerImage
									.setOnClickListener(new OpenBannerClickListener(
											LoadBannerTask.this));
						}
					}
				}.execute();
			}
		}
	}
