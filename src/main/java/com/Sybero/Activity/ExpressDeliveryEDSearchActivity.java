/*
 * Lets the user enter a tracking number by typing, voice or barcode scan, and starts a lookup for
 * it. searchExpress checks connectivity and normalizes the number. It refuses an empty number or
 * one MyExpressDao already holds, and otherwise starts DelayedQueryThread; InsertDB saves a record
 * through createOrUpdateMyED. Results from the voice, company-chooser and scanner activities
 * return through onActivityResult under request codes 1234, 1 and 2. When online, onCreate fetches
 * a JSON array in an AsyncTask and then starts the repeating banner timer, which onDestroy
 * cancels.
 */
package com.Sybero.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Sybero.Common.MyApplication;
import com.Sybero.db.DatabaseHelper;
import com.Sybero.db.MyExpressDao;
import com.Sybero.util.CommonDialog;
import com.Sybero.util.Company;
import com.Sybero.util.CustomProgressBarDialog;
import com.Sybero.util.HttpUtils;
import com.Sybero.util.MyExpress;
import com.Sybero.util.Utility;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class ExpressDeliveryEDSearchActivity extends Activity implements
		View.OnClickListener {

	public DatabaseHelper dbHelper;
	private Button backButton;
	private Button searchButton;
	private Button scanButton;
	private LinearLayout inputPanel;
	String numberText;
	EditText numberInput;
	TextView hintView;
	Handler searchHandler;
	Intent chooseDeliveryIntent;
	CommonDialog dialog;
	CustomProgressBarDialog progressDialog;
	private String response;
	/**
	 * Public lookup state; lastJsonArray is set by the background fetch in onCreate and stays null
	 * if that response fails to parse.
	 */
	public String lastResponse = null;
	public JSONObject lastJson = null;
	public JSONArray lastJsonArray = null;
	String companyName = null;
	String companyCode = null;
	/**
	 * Set only through markSpeechTipShown and never reset in this class.
	 */
	boolean speechTipShown = false;
	String apiUrl = "http://api.express-query.example/api";
	Integer bannerIndex = 0;
	long timestamp;
	long lastTime;

	private TimerTask timerTask;
	/**
	 * One Timer per activity instance; setTimer schedules on it and onDestroy cancels it, which
	 * stops every task scheduled on it.
	 */
	private final Timer timer = new Timer();
	ImageView logoView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			startActivity(new Intent(this, ExpressDeliveryMainActivity.class));
			break;
		case R.id.scanbutton:
			startActivityForResult(new Intent(this, CaptureActivity.class), 2);
			break;
		// The dialog's edit box is prefilled with the current hint text. OK is handled by an
		// ApplyEditTextClickListener bound to this activity, and Cancel comes back here as
		// dialog_btn_cancel.
		case R.id.editInputPanel:
			dialog = new CommonDialog(this);
			dialog.setTitle(R.string.hint);
			dialog.getEditPsText().setVisibility(View.VISIBLE);
			dialog.setEditPsText(hintView.getText().toString());
			dialog.getPanel().setVisibility(View.VISIBLE);
			dialog.getOkBtn().setVisibility(View.VISIBLE);
			dialog.getOkBtn().setOnClickListener(
					new ApplyEditTextClickListener(this));
			dialog.getCancelBtn().setVisibility(View.VISIBLE);
			dialog.getCancelBtn().setOnClickListener(this);
			break;
		case R.id.searchbutton:
			searchExpress();
			break;
		// Every dialog this class builds sends its cancel button here. When a company had been
		// chosen, the chosen company, the typed number and the hint are all reset before the
		// dialog closes.
		case R.id.dialog_btn_cancel:
			if (companyName != null) {
				companyCode = "";
				numberInput.setText("");
				hintView.setText("");
				companyName = null;
			}
			dialog.CloseDialog();
			break;
		// Request code 1 ties the chooser's result to the branch in onActivityResult that runs
		// searchExpress again.
		case R.id.backBtn_voice:
			chooseDeliveryIntent = new Intent(this, ChooseDeliveryActivity.class);
			startActivityForResult(chooseDeliveryIntent, 1);
			break;

		default:
			break;
		}

	}

	private void searchExpress() {
		// When offline, only an information dialog is shown and the number is never read or
		// normalized.
		if (!Utility.checkNetWork(this)) {
			dialog = new CommonDialog(this);
			dialog.setTitle(R.string.titleSystemInfo);
			dialog.getMessage().setVisibility(View.VISIBLE);
			dialog.setMessage(R.string.no_network);
			dialog.getPanel().setVisibility(View.VISIBLE);
			dialog.getOkBtn().setVisibility(View.GONE);
			dialog.getCancelBtn().setVisibility(View.VISIBLE);
			dialog.setCancelBtn(R.string.ok);
			dialog.getCancelBtn().setOnClickListener(this);
		} else {
			// Example: "  SF 12 34 " becomes "SF1234", and that cleaned value is written back into
			// the field.
			this.numberText = numberInput.getText().toString().trim()
					.replace(" ", "");
			numberInput.setText(numberText);
			// Input made only of spaces ends up empty here and shows the enter-number prompt
			// instead of querying.
			if (this.numberText == null || this.numberText.length() <= 0) {
				String info = getResources().getString(R.string.engnoteq);
				dialog = new CommonDialog(this);
				dialog.setTitle(R.string.search);
				dialog.getMessage().setVisibility(View.VISIBLE);
				dialog.setMessage(info);
				dialog.getPanel().setVisibility(View.VISIBLE);
				dialog.getOkBtn().setVisibility(View.GONE);
				dialog.getCancelBtn().setVisibility(View.VISIBLE);
				dialog.setCancelBtn(R.string.ok);
				dialog.getCancelBtn().setOnClickListener(this);
			} else {
				// When the number is already stored, the check shows its own dialog and nothing
				// else happens. Otherwise a fresh progress dialog is made and DelayedQueryThread
				// is started with this activity.
				if (!checkIfExistMyEDByNumber(numberText)) {
					progressDialog = new CustomProgressBarDialog(this);
					new DelayedQueryThread(this).start();
				}
			}
		}

	}

	// 标记已显示语音输入提示
	void markSpeechTipShown() {
		speechTipShown = true;
	}

	/**
	 * Packs all fields into one MyExpress and writes it through createOrUpdateMyED, so repeating
	 * the call for the same record goes through the DAO's create-or-update path.
	 */
	public void InsertDB(String number, String name, String company,
			String code, int status, String state, String dataSource,
			String url, Company companyItem) {
		MyExpress edi = new MyExpress(number, name, company, code, status,
				state, dataSource, url, companyItem);
		MyExpressDao.createOrUpdateMyED(dbHelper, edi);
	}

	/**
	 * Returns true when the number is already stored, showing the already-exists dialog as a side
	 * effect; otherwise returns false with no change to the UI.
	 */
	public boolean checkIfExistMyEDByNumber(String numberText) {
		boolean bl = true;
		Boolean ifExists = MyExpressDao.checkIfExistMyEDByNumber(dbHelper,
				numberText);
		if (ifExists) {
			dialog = new CommonDialog(this);
			dialog.setTitle(R.string.titleInformation);
			dialog.getMessage().setVisibility(View.VISIBLE);
			dialog.setMessage(R.string.ExistExpress);
			dialog.getPanel().setVisibility(View.VISIBLE);
			dialog.getOkBtn().setVisibility(View.GONE);
			dialog.getCancelBtn().setVisibility(View.VISIBLE);
			dialog.setCancelBtn(R.string.ok);
			dialog.getCancelBtn().setOnClickListener(this);
		} else {
			bl = false;
		}
		return bl;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Spaces are removed from each voice candidate, and the first one made of 1 to 24 letters
		// or digits fills the input. For example, candidates "hello there" and "AB 12 34" pick
		// "AB1234"; if no candidate matches, the field is left unchanged.
		if ((requestCode == 1234) && (resultCode == RESULT_OK)) {
			ArrayList<String> results = data
					.getStringArrayListExtra("android.speech.extra.RESULTS");
			if (results.size() > 0) {
				for (int i = 0; i < results.size(); i++) {
					String expressNumber = results.get(i).replaceAll(" ", "");
					String regex = "^[\\dA-Za-z]{1,24}$";
					if (Pattern.compile(regex).matcher(expressNumber).matches()) {
						numberInput.setText(expressNumber);
						break;
					}
				}
			}
		}
		// The chooser's EDCode extra fills both companyName and companyCode and runs the search at
		// once, including its network, empty and duplicate checks.
		if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			Bundle localBundle = data.getExtras();
			companyName = localBundle.getString("EDCode");
			companyCode = localBundle.getString("EDCode");
			this.searchExpress();
		} else if ((requestCode == 2) && (resultCode == RESULT_OK)) {
			Bundle localBundle = data.getExtras();
			String resultStr = localBundle.getString("res_code");
			numberInput.setText(resultStr);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.express_search_layout);
		MyApplication.getInstance().addActivity(this);
		searchHandler = new Handler();
		numberInput = (EditText) findViewById(R.id.EDNumberEditText);
		hintView = (TextView) findViewById(R.id.searchHint);
		inputPanel = (LinearLayout) findViewById(R.id.editInputPanel);
		scanButton = (Button) findViewById(R.id.scanbutton);
		searchButton = (Button) findViewById(R.id.searchbutton);
		backButton = (Button) findViewById(R.id.backBtn);
		inputPanel.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		numberInput.setOnTouchListener(touchListener);
		numberInput.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		dbHelper = new DatabaseHelper(this);
		// Extras are optional; without them companyName and companyCode stay null.
		Bundle localBundle = getIntent().getExtras();
		if (localBundle != null) {
			companyName = localBundle.getString("company");
			companyCode = localBundle.getString("company");
		}
		adContainer = (LinearLayout) findViewById(R.id.adLayout);
		logoView = (ImageView) findViewById(R.id.logo);
		// When offline the fetch is skipped, so the banner timer never starts and the logo gets no
		// click listener.
		if (Utility.checkNetWork(this)) {
			// 网络请求在后台线程执行，结果回到主线程
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... none) {
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("method", "taoke");
					return HttpUtils
							.get("http://android.express-query.example/android", params);
				}

				@Override
				protected void onPostExecute(String result) {
					// Returning here keeps setTimer from scheduling on a Timer that onDestroy
					// already cancelled, since Timer.schedule throws after cancel.
					if (isDestroyed())
						return;
					// A parse failure is only logged; finally still starts the timer and sets the
					// logo listener, with lastJsonArray left null.
					try {
						response = result;
						lastJsonArray = JSON.parseArray(response);
					} catch (Exception e) {
						Log.i("Internet", "请求失败");
					} finally {
						setTimer();
						logoView.setOnClickListener(new OpenUrlClickListener(
								ExpressDeliveryEDSearchActivity.this));
					}
				}
			}.execute();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here stops BannerTimerTask from firing after the screen is gone.
		timer.cancel();
	}


	private LinearLayout adContainer;

	public void onClickAd() {
		Log.i("AdViewLoad", "onClickAd");
	}

	public void onDisplayAd() {
		Log.i("AdViewLoad", "onDisplayAd");
	}

	private View.OnTouchListener touchListener = new VoiceSearchTouchListener(
			this);

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	Handler timerHandler = new SearchResultHandler(this);

	// 定时器方法
	public void setTimer() {
		// Fixed-delay schedule on the Timer's own background thread: the first run comes after 100
		// ms and later runs about every 6000 ms, for example at 0.1 s, 6.1 s and 12.1 s. A second
		// call would add another task to the same timer.
		this.timerTask = new BannerTimerTask(this);
		this.timer.schedule(this.timerTask, 100L, 6000L);
	}

	/**
	 * Built once per activity instance, with this activity passed to each task.
	 */
	Runnable voiceSearchDownloadRunnable = new VoiceSearchDownloadTask(this);

	Runnable queryRunnable = new QueryExpressTask(this);

}
