/*
 * Queries the tracking API for the entered waybill number and turns the reply into a saved bill.
 * The background step builds the parameters, stores the raw reply in lastResponse and returns any
 * exception. The main-thread step parses the reply. It then either sends the user to pick a
 * company, saves the bill and opens the tab screen, or shows a dialog. Every attempt ends by
 * flagging the bill list for an update and sending message 0 to timerHandler.
 */
package com.Sybero.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.Sybero.db.MyExpressDao;
import com.Sybero.util.CommonDialog;
import com.Sybero.util.HttpUtils;
import com.Sybero.util.MyExpress;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

	final class QueryExpressTask implements Runnable {
		final ExpressDeliveryEDSearchActivity activity;

		QueryExpressTask(ExpressDeliveryEDSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			// 查询在后台线程执行，结果回到主线程处理
			new AsyncTask<Void, Void, Exception>() {
				@Override
				protected Exception doInBackground(Void... none) {
					try {
						// 需要查询的运单号和所有的物流公司拼音简码作为参数
						if (activity.companyName == null) {
							String coms = "";
							List<MyExpress> myEd = new ArrayList<MyExpress>();
							myEd.addAll(MyExpressDao.getAllMyEdWebID(activity.dbHelper));
							if (myEd.size() > 0) {
								for (MyExpress ed : myEd) {
									coms += (coms.length() > 0) ? ","
											+ ed.getCompanyNumber() : ed
											.getCompanyNumber();
								}
							}
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("nu", activity.numberText);
							params.put("com", coms);
							params.put("show", 0);
							params.put("muti", 1);
							params.put("auto", 1);
							// 执行查询
							activity.lastResponse = HttpUtils.get(activity.apiUrl,
									params);
						} else {
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("nu", activity.numberText);
							params.put("com", activity.companyCode);
							params.put("show", 0);
							params.put("muti", 1);
							// 执行查询
							activity.lastResponse = HttpUtils.get(activity.apiUrl,
									params);
						}
					} catch (Exception e) {
						// 在主线程按查询失败处理
						return e;
					}
					return null;
				}

				@Override
				protected void onPostExecute(Exception failure) {
					try {
						// A background failure is rethrown here so that it follows the same catch
						// path as a failure during parsing.
						if (failure != null)
							throw failure;
						// A null or blank reply counts as no result and leads to the no-result
						// dialog.
						if (activity.lastResponse != null
								&& !activity.lastResponse.trim().equals("")) {
							// 保存上一次json数据
							activity.lastJson = JSON
									.parseObject(activity.lastResponse);
							// If the reply's message is not "ok" and no company was chosen, the
							// user picks one in ChooseDeliveryActivity, and nothing is saved yet.
							if (!"ok".equals(activity.lastJson.getString("message"))
									&& activity.companyName == null) {
								activity.chooseDeliveryIntent = new Intent(activity,
										ChooseDeliveryActivity.class);
								activity.startActivityForResult(activity.chooseDeliveryIntent, 1);
								return;
							}
							// After an automatic match, the company code and name are taken from
							// the reply's kuaidicom and company fields, so the save below uses
							// them.
							if (activity.companyName == null) {
								activity.companyCode = activity.lastJson
										.getString("kuaidicom");
								activity.companyName = activity.lastJson
										.getString("company");
							}
							// ischeck must be a numeric string. Anything else throws and falls
							// into the error branch.
							int ischk = Integer.valueOf(activity.lastJson
									.getString("ischeck")).intValue();
							// 执行存储操作
							String remark = activity.hintView.getText().toString();
							String time = String.valueOf(System
									.currentTimeMillis());
							String cnum = activity.companyCode;
							String text = activity.lastResponse.trim();
							activity.InsertDB(cnum, activity.numberText, text,
									remark, ischk, null, null, time, null);
							activity.chooseDeliveryIntent = new Intent(activity,
									MainTabActivity.class);
							activity.startActivityForResult(activity.chooseDeliveryIntent,
									1);
						} else {
							activity.dialog = new CommonDialog(activity);
							activity.dialog.setTitle(R.string.alert_title);
							activity.dialog.getMessage().setVisibility(View.VISIBLE);
							activity.dialog.setMessage(R.string.alert_no_result);
							activity.dialog.getPanel().setVisibility(View.VISIBLE);
							activity.dialog.getOkBtn().setVisibility(View.VISIBLE);
							activity.dialog.setOkBtn(R.string.btn_ok);
							activity.dialog.getOkBtn().setOnClickListener(
									new ClearInputClickListener(QueryExpressTask.this));
						}
					} catch (Exception e) {
						activity.timerHandler.sendEmptyMessage(0);
						Log.i("Internet", "GET ERROR");
						// The error dialog appears only when a company is known. OK saves the bill
						// unchecked through SaveWithoutCheckClickListener, and Cancel goes to the
						// activity's own click handler. Without a company, the failure is only
						// logged.
						if (activity.companyName != null) {
							activity.dialog = new CommonDialog(activity);
							activity.dialog.setTitle(R.string.alert_title);
							activity.dialog.getMessage().setVisibility(View.VISIBLE);
							activity.dialog.setMessage(R.string.alert_no_edinternet);
							activity.dialog.getPanel().setVisibility(View.VISIBLE);
							activity.dialog.getOkBtn().setVisibility(View.VISIBLE);
							activity.dialog.setOkBtn(R.string.btn_confirm);
							activity.dialog.getOkBtn().setOnClickListener(
									new SaveWithoutCheckClickListener(QueryExpressTask.this));
							activity.dialog.getCancelBtn().setVisibility(View.VISIBLE);
							activity.dialog.setCancelBtn(R.string.btn_cancel);
							activity.dialog.getCancelBtn().setOnClickListener(activity);
						}
					} finally {
						// 添加提醒，在数据发生变化时，将在运单页面提醒用户更新内容
						@SuppressWarnings("static-access")
						SharedPreferences.Editor sp = activity.getSharedPreferences(
								"my_bill_resume", activity.MODE_PRIVATE).edit();
						// This flag is set after every attempt, whether it succeeded or failed.
						sp.putBoolean("need_update", true);
						sp.commit();
						activity.timerHandler.sendEmptyMessage(0);
					}
				}
			}.execute();
		}
	}
