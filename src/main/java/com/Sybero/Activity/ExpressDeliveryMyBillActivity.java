/*
 * Shows the user's saved delivery bills from the local database, newest first, with a selection
 * mode for bulk deletion, a map web view and a timed banner. populateBills reloads and sorts the
 * rows, then starts PostRefreshThread. upDateAsyncTask re-queries one bill from the tracking API,
 * stores the answer and reloads. companyCode, expressNumber and remark must be set before
 * upDateAsyncTask runs. Each prompt rebuilds commonDialog with this activity handling its cancel
 * button.
 */
package com.Sybero.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Sybero.Common.BillItem;
import com.Sybero.Common.BillItemAdapter;
import com.Sybero.Common.BillItemCardView;
import com.Sybero.Common.MyApplication;
import com.Sybero.db.DatabaseHelper;
import com.Sybero.db.MyExpressDao;
import com.Sybero.util.CommonDialog;
import com.Sybero.util.Company;
import com.Sybero.util.CustomProgressBarDialog;
import com.Sybero.util.HttpUtils;
import com.Sybero.util.MyExpress;
import com.Sybero.util.PullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 我的快递单
 */
public class ExpressDeliveryMyBillActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Static, so it outlives any one activity instance; each onCreate reassigns it.
	 */
	static View selectToggle;
	Handler handler;
	/**
	 * These runnables and handlers are helper classes given this activity; they work on its
	 * package-visible fields.
	 */
	Runnable billListLoader = new BillListLoader(this);
	Runnable loadBannerTask = new LoadBannerTask(this);
	Runnable loadMapTask = new LoadMapPageTask(this);
	Handler refreshHandler = new BillMessageHandler(this);
	DatabaseHelper dbHelper;
	/**
	 * myExpresses holds the rows read from the database; billItems is the list bound to the
	 * adapter.
	 */
	ArrayList<MyExpress> myExpresses = new ArrayList<MyExpress>();
	ArrayList<BillItem> billItems = new ArrayList<BillItem>();
	BillItemAdapter adapter;
	int count;
	int lastIndex;
	/**
	 * Bills picked in selection mode; cleared whenever selection mode is switched off.
	 */
	Map<String, MyExpress> selectedExpresses = new HashMap<String, MyExpress>();
	View selectLayout;
	View hintLayout;
	View billListLayout;
	View bottomBar;
	CommonDialog commonDialog;
	Dialog dialog;
	CustomProgressBarDialog progressDialog;
	TextView statusText;
	TextView tipText;
	String remark;
	String companyCode;
	String companyName;
	String expressNumber;
	int pendingIndex;
	JSONObject json;
	String cachedJson;
	String apiUrl = "http://api.express-query.example/api";
	JSONArray jsonArray;
	String bannerResponse;
	/**
	 * volatile, so a write made on one thread is visible to reads on another.
	 */
	volatile int bannerIndex;
	ImageView bannerImage;
	LinearLayout scrollLayout;
	WebView webView;
	/**
	 * A daemon timer, so it does not keep the process alive; onDestroy cancels it.
	 */
	private final Timer timer = new Timer(true);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bill);
		MyApplication.getInstance().addActivity(this);
		handler = new Handler();
		dbHelper = new DatabaseHelper(this);
		selectToggle = findViewById(R.id.select_toggle);
		selectLayout = findViewById(R.id.select_layout);
		hintLayout = findViewById(R.id.hint_layout);
		billListLayout = findViewById(R.id.bill_list_layout);
		bottomBar = findViewById(R.id.bottom_bar);
		webView = (WebView) findViewById(R.id.web_view);
		selectToggle.setOnClickListener(this);
		findViewById(R.id.delete_btn).setOnClickListener(this);
		findViewById(R.id.map_btn).setOnClickListener(this);
		findViewById(R.id.add_bill).setOnClickListener(
				new ShowFilterPopupClickListener(this));
		((PullToRefreshView) findViewById(R.id.pull_view))
				.setAutoLoadCallBack(new AutoLoadCallback(this));
		ListView listView = (ListView) findViewById(R.id.bill_list);
		adapter = new BillItemAdapter(this, billItems, BillItemCardView.class);
		listView.setAdapter(adapter);
		// hintLayout is shown in place of the list whenever the adapter is empty.
		listView.setEmptyView(hintLayout);
		listView.setOnItemClickListener(new BillItemClickListener(this));
		// 复用的行去掉选中时的背景
		listView.setRecyclerListener(new AbsListView.RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				view.findViewById(R.id.container).setBackgroundResource(
						R.drawable.dingdan_liebiao_bg);
			}
		});
		populateBills();
		new MyBillDelayedThread(this).start();
	}

	// 从数据库重新读取所有快递单，按时间倒序显示
	void populateBills() {
		myExpresses.clear();
		myExpresses.addAll(MyExpressDao.getAllMyEdData(dbHelper));
		Collections.sort(myExpresses, new TimeDescComparator(this));
		// With no bills, the toggle and bottom bar become INVISIBLE and keep their space. The list
		// layout always shows, so its empty view can appear.
		int shown = myExpresses.size() > 0 ? View.VISIBLE : View.INVISIBLE;
		selectToggle.setVisibility(shown);
		bottomBar.setVisibility(shown);
		billListLayout.setVisibility(View.VISIBLE);
		// The adapter is not notified here; updating the list is left to PostRefreshThread.
		new PostRefreshThread(this).start();
	}

	/**
	 * Stores one bill built from the arguments through MyExpressDao, with null arguments passed on
	 * as they are.
	 */
	public void UpdateMyED(String companyNumber, String number,
			String lastestJson, String remark, int signed, String userId,
			String userName, String time, Company company) {
		MyExpressDao.createOrUpdateMyED(dbHelper, new MyExpress(companyNumber,
				number, lastestJson, remark, signed, userId, userName, time,
				company));
	}

	// 重新获取选中的快递单并保存
	public void upDateAsyncTask(String json) {
		// The background step reads expressNumber and companyCode from the fields, so they must be
		// set before this call.
		progressDialog = new CustomProgressBarDialog(this);
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... jsons) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("nu", expressNumber);
				params.put("com", companyCode);
				params.put("show", 0);
				params.put("muti", 1);
				return HttpUtils.get(apiUrl, params);
			}

			@Override
			protected void onPostExecute(String result) {
				// Message 0 is sent before the result is checked, so it goes out on success and
				// failure alike.
				refreshHandler.sendEmptyMessage(0);
				// A null result and a message other than ok both end in the query error dialog
				// without touching the database.
				JSONObject object = result == null ? null : JSON.parseObject(result);
				if (object == null || !"ok".equals(object.getString("message"))) {
					showCommonDialog(R.string.result_failed, R.string.query_error, null);
					return;
				}
				// ischeck is parsed as an int for the signed flag; a non-numeric or absent value
				// throws NumberFormatException here on the main thread. The stored time is the
				// current epoch milliseconds as a string.
				UpdateMyED(companyCode, expressNumber, result.trim(), remark,
						Integer.parseInt(object.getString("ischeck")), null, null,
						String.valueOf(System.currentTimeMillis()), null);
				populateBills();
			}
		}.execute(json);
	}

	// 定时器方法，轮换淘客图片
	public void setTimer() {
		// First run after 100 ms, then every 6 seconds. Each call adds another task to the same
		// timer, and once onDestroy has cancelled the timer, scheduling throws
		// IllegalStateException.
		timer.schedule(new RefreshTimerTask(this), 100L, 6000L);
	}

	// okListener为null时只有“我知道了”按钮
	private void showCommonDialog(int title, int message, View.OnClickListener okListener) {
		commonDialog = new CommonDialog(this);
		commonDialog.setTitle(title);
		commonDialog.getMessage().setVisibility(View.VISIBLE);
		commonDialog.setMessage(message);
		commonDialog.getPanel().setVisibility(View.VISIBLE);
		commonDialog.getCancelBtn().setVisibility(View.VISIBLE);
		// The cancel button routes to onClick, which closes commonDialog, so this field must still
		// refer to the dialog on screen.
		commonDialog.getCancelBtn().setOnClickListener(this);
		if (okListener == null) {
			commonDialog.setCancelBtn(R.string.i_know);
		} else {
			commonDialog.getOkBtn().setVisibility(View.VISIBLE);
			commonDialog.getOkBtn().setOnClickListener(okListener);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_cancel:
			commonDialog.CloseDialog();
			break;
		case R.id.select_toggle:
			// Turning selection off also clears the picked bills and reloads the list, so no row
			// keeps a selected state.
			selectToggle.setSelected(!selectToggle.isSelected());
			if (selectToggle.isSelected()) {
				selectLayout.setVisibility(View.VISIBLE);
			} else {
				selectLayout.setVisibility(View.GONE);
				selectedExpresses.clear();
				populateBills();
			}
			break;
		case R.id.delete_btn:
			// Bills are deleted only in DeleteSelectedClickListener, after the user confirms the
			// dialog.
			showCommonDialog(R.string.mybill_delete, R.string.mybill_delete_confirm,
					new DeleteSelectedClickListener(this));
			break;
		case R.id.map_btn:
			// The map button toggles the web view. Only showing it creates a fresh progress dialog
			// and starts MyBillPostThread.
			if (webView.getVisibility() == View.VISIBLE) {
				webView.setVisibility(View.GONE);
			} else {
				webView.setVisibility(View.VISIBLE);
				progressDialog = new CustomProgressBarDialog(this);
				new MyBillPostThread(this).start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 查询了新的快递单后，提醒用户更新列表
		SharedPreferences preferences = getSharedPreferences("my_bill_resume",
				MODE_PRIVATE);
		// The flag is cleared before the prompt, so each flag set produces one reminder;
		// ReloadClickListener handles the confirm.
		if (preferences.getBoolean("need_update", false)) {
			preferences.edit().putBoolean("need_update", false).commit();
			showCommonDialog(R.string.mybill_reminder_title, R.string.mybill_reminder,
					new ReloadClickListener(this));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending banner load and stops the refresh timer, so neither runs after the
		// activity is gone.
		handler.removeCallbacks(loadBannerTask);
		timer.cancel();
	}
}
