/*
 * Splash screen that runs start-up work on background threads posting to a main-thread handler. It
 * creates directories, updates the database, then moves on to the main screen. checkShortCut runs
 * the database update and shortcut threads again only on first launch or when guideVersion goes
 * up, and records the run in preferences. onDestroy removes the pending navigation runnable so a
 * screen closed early does not open the main screen.
 */
package com.Sybero.Activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.Sybero.db.DatabaseHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎页逻辑处理
 */
public class SplashActivity extends Activity {
	Handler handler;
	public DatabaseHelper databaseHelper;
	/**
	 * Compared with the stored "guide_version"; at 0 it never exceeds the stored value, so only
	 * the first-run flag can trigger the work.
	 */
	public int guideVersion = 0;
	Runnable initRunnable = new CreateDirsRunnable(SplashActivity.this);

	Runnable dbUpdateRunnable = new DbUpdateRunnable(SplashActivity.this);

	Runnable navigateRunnable = new StartMainRunnable(this);

	public void checkShortCut() { // check if shortcut created or not
		// *******添加桌面组件****** //
		SharedPreferences shortcutPreferences = getSharedPreferences(
				"YiCha138_ShortCut", MODE_PRIVATE);
		// Runs when the flag has never been saved, or when guideVersion is, say, 2 while 1 is
		// stored. Both values are then saved, so it runs once per version.
		if (!shortcutPreferences.getBoolean("never_check_shortCut", false)
				|| guideVersion > shortcutPreferences
						.getInt("guide_version", 0)) {
			new SplashDbUpdateThread(SplashActivity.this).start();
			new ShortcutThread(SplashActivity.this).start();
			SharedPreferences.Editor editor = shortcutPreferences.edit();
			editor.putBoolean("never_check_shortCut", true);
			editor.putInt("guide_version", guideVersion);
			editor.commit();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		databaseHelper = new DatabaseHelper(this);
		handler = new Handler();
		// The post thread and the delayed thread start together; they schedule this class's
		// runnables on handler, which must already exist.
		new SplashPostThread(this).start();
		new SplashDelayedThread(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Left during the delay: the main screen is not opened after all.
		handler.removeCallbacks(navigateRunnable);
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
