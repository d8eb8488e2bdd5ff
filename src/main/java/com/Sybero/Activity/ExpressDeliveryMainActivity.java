/*
 * Hosts the home menu and the app's update flows. Four image buttons open MainTabActivity with a
 * Tag extra naming the tab, or a separate activity when online; onCreate also starts
 * DelayedRefreshThread and a feedback sync. Update work is split into runnables and a handler
 * bound to this activity. showUpdateDialog routes its OK button back into onClick, which starts
 * DownloadApkTask on a new thread; once showDownloadCompleted retitles the dialog, OK launches the
 * package installer for the saved APK. UpdateDataBase applies a JSON list of company inserts,
 * updates and deletes, and records its progress in the update_database preferences.
 */
package com.Sybero.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.melvono.vip.feng.devinfo.DevOnlyInfo;
import cn.melvono.vip.feng.devlistener.DevListener;

import com.Sybero.Common.MyApplication;
import com.Sybero.Common.MyImageView;
import com.Sybero.db.CompanyDao;
import com.Sybero.db.DatabaseHelper;
import com.Sybero.util.ApkProvider;
import com.Sybero.util.CommonDialog;
import com.Sybero.util.Company;
import com.Sybero.util.Utility;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.util.List;

public class ExpressDeliveryMainActivity extends Activity implements
		View.OnClickListener, DevListener {

	public DatabaseHelper dbHelper;
	String databaseUpdateResponse;
	private long lastBackPressTime;
	public int versionCode = 0;
	public int serverVersionCode = 0;
	private MyImageView deliveryButton;
	private MyImageView favButton;
	private MyImageView offersButton;
	private MyImageView listButton;
	CommonDialog updateDialog;
	/**
	 * Defaults are empty; showUpdateDialog puts updateMessage into the dialog unchanged.
	 */
	public String updateUrl = "";
	public String updateMessage = "";
	public String updateResponse = null;
	/**
	 * Created empty at construction so no reader sees null before a response arrives;
	 * UpdateDataBase reads its entries from updateJson's data array.
	 */
	public JSONObject configJson = new JSONObject();
	public JSONObject updateJson = new JSONObject();
	public JSONArray dataArray = new JSONArray();
	public Activity activityRef = null;
	boolean downloadCancelled = false;
	ProgressBar progressBar = null;
	/**
	 * Day value written as ChkUpdateTime after every database update attempt.
	 */
	int today;
	int downloadPercent;
	private int downloadProgress;
	private Thread downloadThread;

	/**
	 * Built as field initializers, so each holds this activity from construction on.
	 */
	Handler updateHandler = new UpdateProgressHandler(this);

	Runnable checkRunnable = new CheckUpdateTask(this);

	private Runnable downloadRunnable = new DownloadApkTask(this);

	Runnable checkDatabaseRunnable = new CheckDatabaseUpdateTask(this);

	// 下载完成，提示安装
	void showDownloadCompleted() {
		Log.e("OpenFile", Environment.getExternalStorageDirectory() + "/expressquery/expressquery.apk");
		updateDialog.setTitle(R.string.install_now);
		updateDialog.getProgressPanel().setVisibility(View.GONE);
		updateDialog.getPanel().setVisibility(View.VISIBLE);
		updateDialog.getMessage().setVisibility(View.VISIBLE);
		updateDialog.setMessage(R.string.download_complete);
		updateDialog.getPercent().setVisibility(View.GONE);
	}

	// 显示下载进度对话框
	void showDownloadDialog() {
		// A new dialog replaces updateDialog. Its OK button goes to a DismissDialogClickListener,
		// not to onClick, and progressBar is pointed at this dialog's bar on a 0 to 100 scale.
		updateDialog = new CommonDialog(this);
		updateDialog.setTitle(R.string.downloading);
		updateDialog.getProgressPanel().setVisibility(View.VISIBLE);
		updateDialog.getPanel().setVisibility(View.VISIBLE);
		updateDialog.getMessage().setVisibility(View.GONE);
		updateDialog.getPercent().setVisibility(View.VISIBLE);
		updateDialog.getOkBtn().setVisibility(View.VISIBLE);
		updateDialog.getOkBtn().setOnClickListener(
				new DismissDialogClickListener(this));
		progressBar = updateDialog.getProgress();
		progressBar.setMax(100);
	}

	/**
	 * Each entry becomes a Company marked unavailable and not a favourite, then is applied by its
	 * type field. "insert" goes to insertOrUpdateCompany, and "update" copies the new values onto
	 * the row found by number. Any other type deletes through a builder matching idxChar. The loop
	 * writes to progressBar and updateDialog, so a dialog with a progress bar must exist first.
	 */
	public void UpdateDataBase() {
		boolean applied = false;
		try {
			RuntimeExceptionDao<Company, Integer> companyDao = this.dbHelper.getCompanyDao();
			dataArray = updateJson.getJSONArray("data");
			for (int i = 0; i < dataArray.size(); i++) {
				JSONObject updateObj = dataArray.getJSONObject(i);
				Company company = new Company();
				company.setNumber(updateObj.getString("number"));
				company.setName(updateObj.getString("name"));
				company.setShortName(updateObj.getString("shortName"));
				company.setIdxChar(updateObj.getString("idxChar"));
				company.setContact(updateObj.getString("contact"));
				company.setUrl(updateObj.getString("url"));
				company.setAvailable(false);
				company.setFav(false);
				if (updateObj.getString("type").equals("insert")){
					CompanyDao.insertOrUpdateCompany(dbHelper, company);
				}else if(updateObj.getString("type").equals("update")){
					Company stored = CompanyDao.getCompanyByNumber(dbHelper, company.getNumber());
					stored.copyValue(company);
					CompanyDao.updateCompany(dbHelper, stored);
				}else{
					DeleteBuilder<Company,Integer> dbd = companyDao.deleteBuilder();
					dbd.where().eq("idxChar", updateObj.getString("idxChar"));
					dbd.delete();
				}
				// Multiplying before the integer division keeps precision: with 3 entries the bar
				// reads 33, 66, then 100.
				downloadProgress = (i + 1) * 100 / dataArray.size();
				progressBar.setProgress(downloadProgress);
				updateDialog.getPercent().setText(
						String.valueOf(downloadProgress) + "%");
			}
			// Reached only when every entry was applied; an exception part way leaves applied
			// false, while rows already written stay in the database.
			applied = true;
		} catch (Exception e) {
			Log.i("Internet", "请求失败");
		} finally {
			// Runs on both paths, so ChkUpdateTime is set to today even after a failure.
			SharedPreferences setting = getSharedPreferences("update_database",
					Activity.MODE_PRIVATE);
			// EDid is 0 when never stored; for example, a stored 40 with 5 entries applied becomes
			// 45.
			Integer EDid = setting.getInt("EDid", 0);
			SharedPreferences.Editor editor = setting.edit();
			editor.putInt("ChkUpdateTime", today);
			// A failed update keeps its EDid, so the next day's check asks for the same records.
			editor.putInt("EDid", applied ? EDid + dataArray.size() : EDid);
			editor.commit();
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent serves every branch; the Tag extra tells MainTabActivity which tab to open.
		Intent _intent = new Intent();
		switch (v.getId()) {
		case R.id.deliver:
			_intent.putExtra("Tag", "MyBill");
			_intent.setClass(ExpressDeliveryMainActivity.this,
					MainTabActivity.class);
			startActivity(_intent);
			break;
		case R.id.settings:
			_intent.putExtra("Tag", "DeliverFav");
			_intent.setClass(ExpressDeliveryMainActivity.this,
					MainTabActivity.class);
			startActivity(_intent);
			break;
		case R.id.about:
			// When offline, only a short toast is shown and nothing opens.
			if (Utility.checkNetWork(this)) {
				Intent intent = new Intent(this, TaoBaoKeActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.network_unavailable),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.more:
			_intent.putExtra("Tag", "DeliverLists");
			_intent.setClass(ExpressDeliveryMainActivity.this,
					MainTabActivity.class);
			startActivity(_intent);
			break;
		case R.id.dialog_btn_ok:
			// The dialog's current title tells the two meanings of OK apart. After
			// showDownloadCompleted it reads install_now and OK opens the installer; from
			// showUpdateDialog, OK starts the download.
			if (updateDialog.getTitle().getText().toString().equals(getResources()
					.getString(R.string.install_now))) {
				updateDialog.CloseDialog();
				// The APK Uri comes from ApkProvider, and the read-permission flag lets the
				// installer open it; the path is the same one logged in showDownloadCompleted.
				_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_GRANT_READ_URI_PERMISSION);
				_intent.setAction(android.content.Intent.ACTION_VIEW);
				_intent.setDataAndType(ApkProvider.getUri(this, new File(Environment
						.getExternalStorageDirectory() + "/expressquery/expressquery.apk")),
						"application/vnd.android.package-archive");
				startActivity(_intent);
			} else {
				// The button panel is hidden for the download. The work runs on a new Thread so
				// the UI thread stays free to draw the progress.
				updateDialog.setTitle(R.string.updateing);
				updateDialog.getProgressPanel().setVisibility(View.VISIBLE);
				updateDialog.getPanel().setVisibility(View.GONE);
				updateDialog.getMessage().setVisibility(View.GONE);
				updateDialog.getPercent().setVisibility(View.VISIBLE);
				progressBar = updateDialog.getProgress();
				progressBar.setMax(100);
				downloadThread = new Thread(downloadRunnable);
				downloadThread.start();
			}
			break;
		case R.id.dialog_btn_cancel:
			updateDialog.CloseDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_index);
		MyApplication.getInstance().addActivity(this);
		dbHelper = new DatabaseHelper(this);
		// DelayedRefreshThread is started with this activity before the buttons are wired.
		new DelayedRefreshThread(this).start();
		deliveryButton = (MyImageView) findViewById(R.id.deliver);
		deliveryButton.setOnClickListener(this);
		favButton = (MyImageView) findViewById(R.id.settings);
		favButton.setOnClickListener(this);
		offersButton = (MyImageView) findViewById(R.id.about);
		offersButton.setOnClickListener(this);
		listButton = (MyImageView) findViewById(R.id.more);
		listButton.setOnClickListener(this);
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();
	}

	@Override
	public void onDevFailed(String error_Msg) {

	}

	@Override
	public void onDevSucceed(int arg0) {

	}

	@Override
	public void onDumutipleInfo(List arg0) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
			// Two back presses within 2000 ms exit through MyApplication. For example, presses at
			// 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms show the toast again and
			// restart the window. The first press always toasts, because lastBackPressTime starts
			// at 0.
			if (System.currentTimeMillis() - this.lastBackPressTime <= 2000L) {
				MyApplication.getInstance().exit();
			} else {
				Toast.makeText(this, R.string.pressAgainToExit,
						Toast.LENGTH_SHORT).show();
				this.lastBackPressTime = System.currentTimeMillis();
			}
			// Returning true consumes the key, so the default back handling never finishes this
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onSingleInfo(DevOnlyInfo arg0) {

	}

	/**
	 * OK and Cancel both route to this class's onClick, where OK begins the download and Cancel
	 * closes the dialog.
	 */
	public void showUpdateDialog() {
		updateDialog = new CommonDialog(this);
		updateDialog.setTitle(R.string.new_version);
		updateDialog.getMessage().setVisibility(View.VISIBLE);
		updateDialog.setMessage(updateMessage);
		updateDialog.getPanel().setVisibility(View.VISIBLE);
		updateDialog.getOkBtn().setVisibility(View.VISIBLE);
		updateDialog.getOkBtn().setOnClickListener(this);
		updateDialog.getCancelBtn().setVisibility(View.VISIBLE);
		updateDialog.getCancelBtn().setOnClickListener(this);
	}

}
