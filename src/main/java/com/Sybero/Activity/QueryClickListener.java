/*
 * Re-queries an express from the result dialog. It sends number, company code, show 0 and muti 1
 * to the activity's apiUrl off the main thread, then on the main thread stores the reply as
 * cachedJson and parses it. A message other than "ok" opens a failure dialog; otherwise the
 * express is saved through UpdateMyED with its ischeck value, and the newest trace entry refreshes
 * both the dialog and the list row.
 */
package com.Sybero.Activity;

import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Sybero.util.CommonDialog;
import com.Sybero.util.CustomProgressBarDialog;
import com.Sybero.util.HttpUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class QueryClickListener implements View.OnClickListener {

	final BillItemClickListener outer;

	private final TextView result_trance;

	private final TextView result_date;

	private final Button result_confirm;

	private final TextView store;

	QueryClickListener(final BillItemClickListener outer, final Button result_confirm, final TextView result_date, final TextView result_trance,
			final TextView store) {
		this.outer = outer;
		this.result_confirm = result_confirm;
		this.result_date = result_date;
		this.result_trance = result_trance;
		this.store = store;
	}

	@Override
	public final void onClick(final View v) {
		outer.activity.progressDialog = new CustomProgressBarDialog(outer.activity);
		// The parameters are taken from the activity fields at click time, i.e. from the row
		// tapped last.
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("nu", outer.activity.expressNumber);
		params.put("com", outer.activity.companyCode);
		params.put("show", 0);
		params.put("muti", 1);
		// 查询在后台线程执行，结果回到主线程显示
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... none) {
				return HttpUtils.get(outer.activity.apiUrl, params);
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					// cachedJson is replaced before any check, so even a failed reply overwrites
					// the earlier cached JSON.
					outer.activity.cachedJson = result;
					outer.activity.json = JSON.parseObject(outer.activity.cachedJson);
					final String message = outer.activity.json.getString("message");
					// A missing message field makes this call throw into the catch; the early
					// return below still runs the finally block.
					if (!message.equals("ok")) {
						outer.activity.commonDialog = new CommonDialog(outer.activity);
						outer.activity.commonDialog.setTitle(R.string.result_failed);
						outer.activity.commonDialog.getMessage().setVisibility(View.VISIBLE);
						outer.activity.commonDialog.setMessage(R.string.query_error);
						outer.activity.commonDialog.getPanel().setVisibility(View.VISIBLE);
						outer.activity.commonDialog.getCancelBtn().setVisibility(View.VISIBLE);
						outer.activity.commonDialog.setCancelBtn(R.string.i_know);
						// The activity itself handles the I-know button that dismisses the failure
						// dialog.
						outer.activity.commonDialog.getCancelBtn().setOnClickListener(outer.activity);
						return;
					}
					// ischeck arrives as a string; a missing or non-numeric value throws into the
					// catch before anything is saved.
					final int ischeck = Integer.parseInt(outer.activity.json.getString("ischeck"));
					result_confirm.setVisibility(View.VISIBLE);
					final String query_time = String.valueOf(System.currentTimeMillis());
					// The saved JSON is trimmed, while cachedJson keeps the untrimmed reply.
					final String trimmedJson = outer.activity.cachedJson.trim();
					outer.activity.UpdateMyED(outer.activity.companyCode, outer.activity.expressNumber, trimmedJson, outer.activity.remark, ischeck, null, null, query_time, null);
					if (outer.activity.json.containsKey("data")) {
						JSONArray array = outer.activity.json.getJSONArray("data");
						if (array.size() > 0) {
							JSONObject dataObj = array.getJSONObject(0);
							final String date = dataObj.getString("time");
							final Spanned context = Html.fromHtml(dataObj.getString("context"));
							result_date.setText(date);
							result_trance.setText(context);
							store.setText(outer.activity.companyName);
							// The list row's status text repeats the same date and context through
							// the company_last format string.
							outer.activity.statusText.setText(String.format(outer.activity.getResources().getString(R.string.company_last), date, context));
						}
					}

				} catch (final Exception e) {
					outer.activity.refreshHandler.sendEmptyMessage(0);
					Log.i("Internet", "GET ERROR");
				} finally {
					// finally sends what 0 to refreshHandler on every path, including the non-ok
					// early return.
					outer.activity.refreshHandler.sendEmptyMessage(0);
				}
			}
		}.execute();
	}

}
