/*
 * Screen where the user sends feedback text with an optional reply email, tagged with device brand
 * and model, OS release and app version. onCreate appends these device values to the labels'
 * layout text, and the same labels are later read back into the outgoing message. On submit,
 * onClick checks the input, then posts URL-encoded form fields from an AsyncTask. The reply comes
 * back on the main thread, where a JSON "message" is shown in a dialog whose OK button finishes
 * the screen. Error dialogs use this activity as their button listener, so their dismissal also
 * goes through onClick.
 */
package com.Sybero.Activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Sybero.Common.MyApplication;
import com.Sybero.util.CommonDialog;
import com.Sybero.util.CustomProgressBarDialog;
import com.Sybero.util.HttpUtils;
import com.Sybero.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends Activity implements View.OnClickListener {
	private TextView deviceText = null;
	private TextView osVersionText = null;
	private TextView appVersionText = null;
	private EditText contentEdit = null;
	private EditText emailEdit = null;
	private Button submitButton = null;
	private Button backButton = null;
	private CommonDialog dialog = null;
	private boolean sendSuccess = false;
	CustomProgressBarDialog progressDialog = null;
	private Handler messageHandler = new FeedBackHandler(this);
	private Handler handler = null;

	/**
	 * Replaces the dialog field with a new dialog that has only a cancel-side button, labelled
	 * with R.string.sure. That button is routed back to onClick through R.id.dialog_btn_cancel,
	 * which closes the dialog.
	 */
	public void ErrorMsg(Integer title, Integer msg) {
		dialog = new CommonDialog(FeedBackActivity.this);
		dialog.setTitle(title);
		dialog.getMessage().setVisibility(View.VISIBLE);
		dialog.setMessage(msg);
		dialog.getPanel().setVisibility(View.VISIBLE);

		dialog.getOkBtn().setVisibility(View.GONE);
		dialog.getCancelBtn().setVisibility(View.VISIBLE);
		dialog.setCancelBtn(R.string.sure);
		dialog.getCancelBtn().setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Called when a view has been clicked.
	 * 
	 * @param v
	 *            The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			String content = contentEdit.getText().toString();
			String email = emailEdit.getText().toString();

			// Checks run in order and stop at the first failure: empty text, then text shorter
			// than 10 characters, then a non-empty email that fails Utility.checkEmail.
			if (content.length() <= 0) {
				ErrorMsg(R.string.input_invalid_txt,
						R.string.no_data_alert_txt);
				break;
			}

			// For example, "hello" (5 characters) fails here, while a 10-character text passes.
			if (content.length() < 10) {
				ErrorMsg(R.string.content_invalid_txt,
						R.string.content_invalid_alert_txt);
				break;
			}

			// An empty email is accepted, so the reply address is optional.
			if (email.length() > 0 && !Utility.checkEmail(email)) {
				ErrorMsg(R.string.email_invalid_txt,
						R.string.email_invalid_alert_txt);
				break;
			}

			progressDialog = new CustomProgressBarDialog(FeedBackActivity.this);
			// Produces text like "Android: <content> <device label+brand model>; <os
			// label+release>; <app label+version>", so the server receives the device details
			// inside the same field as the feedback.
			String context = new StringBuilder("Android: " + content)
					.append(" ").append(deviceText.getText().toString())
					.append("; ").append(osVersionText.getText().toString())
					.append("; ").append(appVersionText.getText().toString())
					.toString();
			try {
				// If encoding throws, the catch below only logs, and no request is sent.
				context = URLEncoder.encode(context, "UTF8");
				String mailUrl = "http://www.expressquery.example/Mailsend";
				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("context", context);
				param.put("sender", email);
				param.put("fqq", "empty");
				// 提交在后台线程执行，结果回到主线程显示
				new AsyncTask<Void, Void, String>() {
					@Override
					protected String doInBackground(Void... none) {
						// Runs off the main thread; the response string is handed to onPostExecute
						// on the main thread.
						return HttpUtils.post(mailUrl, param);
					}

					@Override
					protected void onPostExecute(String response) {
						// Message 0 goes to the FeedBackHandler before the reply is parsed, so it
						// is sent whether or not parsing succeeds.
						messageHandler.sendEmptyMessage(0);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// sendSuccess becomes true only when the status field is present and
							// equals 200; it is never reset to false in this class.
							if (jsonObject.has("status")
									&& jsonObject.getInt("status") == 200) {
								sendSuccess = true;
							}
							// The result dialog appears only when the reply has a "message" field;
							// a reply without one shows nothing.
							if (jsonObject.has("message")) {
								String msg = jsonObject.getString("message");

								dialog = new CommonDialog(FeedBackActivity.this);
								dialog.setTitle(R.string.inform_txt);
								dialog.getMessage().setVisibility(View.VISIBLE);
								dialog.setMessage(msg);
								dialog.getPanel().setVisibility(View.VISIBLE);
								dialog.getOkBtn().setVisibility(View.VISIBLE);
								dialog.getOkBtn().setOnClickListener(
										new FinishClickListener(FeedBackActivity.this));
							}
						} catch (JSONException e) {
							// Both a malformed reply and any other failure, such as a null
							// response, end in the same generic failure dialog.
							e.printStackTrace();
							ErrorMsg(R.string.inform_txt, R.string.submit_failure_text);
						} catch (Exception e) {
							e.printStackTrace();
							ErrorMsg(R.string.inform_txt, R.string.submit_failure_text);
						}
					}
				}.execute();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			break;
		case R.id.back:
			onBackPressed();
			break;
		// Reached only from dialogs built by ErrorMsg, which register this activity as the
		// listener of their cancel button.
		case R.id.dialog_btn_cancel:
			dialog.CloseDialog();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		MyApplication.getInstance().addActivity(this);

		// Created on the main thread during onCreate, so anything posted to it runs on the UI
		// thread.
		handler = new Handler();

		deviceText = (TextView) findViewById(R.id.device);
		osVersionText = (TextView) findViewById(R.id.os_version);
		appVersionText = (TextView) findViewById(R.id.app_version);
		contentEdit = (EditText) findViewById(R.id.content);
		emailEdit = (EditText) findViewById(R.id.contact_email);
		submitButton = (Button) findViewById(R.id.submit);
		backButton = (Button) findViewById(R.id.back);

		// Each label's layout text acts as a prefix; for example, a label reading "Device: "
		// becomes "Device: " followed by the brand and model.
		String deviceHint = deviceText.getText().toString();
		String osVersionHint = osVersionText.getText().toString();
		String appVersionHint = appVersionText.getText().toString();

		deviceHint += Build.BRAND + " " + Build.MODEL;
		osVersionHint += Build.VERSION.RELEASE;
		appVersionHint += this.getResources().getString(R.string.app_version);

		deviceText.setText(deviceHint);
		osVersionText.setText(osVersionHint);
		appVersionText.setText(appVersionHint);

		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
}
