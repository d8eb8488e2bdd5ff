/*
 * Builds the settings screen with switches for automatic updates and the search mode, plus
 * feedback and about entries. onCreate gives the switch images their own listener objects and
 * restores each switch from its own preferences file, so that exactly one of its on/off images
 * shows. Feedback and about taps come back to this activity's onClick. Pause and resume are
 * reported to the analytics agent.
 */
package com.Sybero.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Sybero.Common.MyApplication;
import com.Sybero.util.CommonDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 更多：自动更新、查询模式、意见反馈、关于
 */
public class ExpressMoreActivity extends Activity implements
		View.OnClickListener {

	/**
	 * The on and off images of a switch form a pair, and onCreate keeps exactly one image of each
	 * pair visible.
	 */
	View autoUpdateOnImage;
	View autoUpdateOffImage;
	View commonModelOnImage;
	View commonModelOffImage;
	CommonDialog commonDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		MyApplication.getInstance().addActivity(this);
		autoUpdateOnImage = findViewById(R.id.auto_update_setting_open);
		autoUpdateOffImage = findViewById(R.id.auto_update_setting_close);
		commonModelOnImage = findViewById(R.id.common_model_on);
		commonModelOffImage = findViewById(R.id.common_model_off);
		// One listener instance serves both images of the auto-update pair.
		AutoUpdateClickListener autoUpdateListener = new AutoUpdateClickListener(this);
		autoUpdateOnImage.setOnClickListener(autoUpdateListener);
		autoUpdateOffImage.setOnClickListener(autoUpdateListener);
		findViewById(R.id.common_model_setting).setOnClickListener(
				new MoreModelClickListener(this));
		findViewById(R.id.feedback_item).setOnClickListener(this);
		findViewById(R.id.about_item).setOnClickListener(this);
		// Defaults to true, so on a fresh install the "on" image shows.
		boolean autoUpdate = getSharedPreferences("auto_update_tag", MODE_PRIVATE)
				.getBoolean("auto_update", true);
		autoUpdateOnImage.setVisibility(autoUpdate ? View.VISIBLE : View.GONE);
		autoUpdateOffImage.setVisibility(autoUpdate ? View.GONE : View.VISIBLE);
		// Unlike auto-update, this defaults to false, so the "off" image shows until the
		// preference is written.
		boolean commonModel = getSharedPreferences("search_model", MODE_PRIVATE)
				.getBoolean("common_model", false);
		commonModelOnImage.setVisibility(commonModel ? View.VISIBLE : View.GONE);
		commonModelOffImage.setVisibility(commonModel ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_item:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case R.id.about_item:
			// A new dialog object is made on every tap of the about row, and the field keeps only
			// the latest one.
			commonDialog = new CommonDialog(this);
			commonDialog.setTitle(R.string.app_name);
			commonDialog.getMessage().setVisibility(View.VISIBLE);
			// The app_version string is passed as the format argument of the more_version text.
			commonDialog.setMessage(getString(R.string.more_version, getString(R.string.app_version)));
			commonDialog.getPanel().setVisibility(View.VISIBLE);
			commonDialog.getOkBtn().setVisibility(View.VISIBLE);
			commonDialog.getOkBtn().setOnClickListener(new DialogCloseClickListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Keeps the analytics session paired with the onResume call, and both calls come after the
		// super call.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
