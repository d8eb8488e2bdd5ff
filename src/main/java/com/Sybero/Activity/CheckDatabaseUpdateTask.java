/*
 * Decides, at most once per day, whether to ask the server for logistics database updates. It
 * compares today's date number with the ChkUpdateTime stored in the update_database preferences.
 * When today is later and a network is available, it sends the stored EDid in a background
 * request. Back on the main thread it either records today as checked or posts message 3 to
 * updateHandler. If today was already checked and auto_update is on (the default is true),
 * DelayedUpdateThread schedules the app version check instead.
 */
package com.Sybero.Activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.Sybero.util.HttpUtils;
import com.Sybero.util.Utility;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

	final class CheckDatabaseUpdateTask implements Runnable {
		final ExpressDeliveryMainActivity activity;

		CheckDatabaseUpdateTask(ExpressDeliveryMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			// 读取设备本地最后一次更新物流信息的时间
			SharedPreferences upsp = activity.getSharedPreferences(
					"update_database", activity.MODE_PRIVATE);
			int lastUpdateTime = upsp.getInt("ChkUpdateTime", 0);
			int lastEDid = upsp.getInt("EDid", 0);
			String todayDate = Utility.getStringToday();
			// The subtraction below treats a larger number as a later day, so any positive
			// difference counts as a new day.
			activity.today = Integer.parseInt(todayDate);
			// 如果本地记录时间小于当前日期
			if (activity.today - lastUpdateTime > 0) {
				// 检查是否联网
				if (Utility.checkNetWork(activity)) {
					final Map<String, Object> params = new HashMap<String, Object>();
					params.put("method", "updatedatabase");
					params.put("EDid", lastEDid);
					// 请求在后台线程执行，结果回到主线程
					new AsyncTask<Void, Void, String>() {
						@Override
						protected String doInBackground(Void... none) {
							return HttpUtils.get(
									"http://android.expressquery.example/android", params);
						}

						@Override
						protected void onPostExecute(String result) {
							activity.databaseUpdateResponse = result;
							activity.updateJson = JSON.parseObject(activity.databaseUpdateResponse);
							// A reply without a "data" key means there is nothing to update, so
							// the day is marked as checked. With data, message 3 is sent and
							// ChkUpdateTime stays unchanged.
							if (!activity.updateJson.containsKey("data")) {
								SharedPreferences.Editor tsp = upsp.edit();
								tsp.putInt("ChkUpdateTime", activity.today);
								tsp.commit();
							} else {
								activity.updateHandler.sendEmptyMessage(3);
							}
						}
					}.execute();
				} else {
					// Without a network the day is still marked as checked, so no retry happens
					// until the date number grows.
					SharedPreferences.Editor tsp = upsp.edit();
					tsp.putInt("ChkUpdateTime", activity.today);
					tsp.commit();
				}
			} else {
				boolean is_auto = activity.getSharedPreferences(
						"auto_update_tag", activity.MODE_PRIVATE).getBoolean(
						"auto_update", true);
				if (is_auto) {
					(new DelayedUpdateThread(this)).start();
				}
			}
		}
	}
