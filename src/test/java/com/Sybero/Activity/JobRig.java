package com.Sybero.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.Sybero.db.DBTools;
import com.Sybero.db.DatabaseHelper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Shared steps of the screen-job tests (issue 5, jobs 7-13): the carrier DB, the looper, dialogs. */
final class JobRig {

	private JobRig() {
	}

	/** The prebuilt carrier database, installed the way the first launch does it. */
	static DatabaseHelper carrierDb() {
		DBTools.copyDatabaseFile(RuntimeEnvironment.getApplication(), false);
		return new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	/** A phone with its SD card in: the image loader caches logos and banners there. */
	static void sdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		run(300);
		return activity;
	}

	/** Lets the app's threads, timers and posted work run for about ms milliseconds. */
	static void run(long ms) {
		for (long t = 0; t < ms; t += 50) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Runs until check holds, at most 10 s. */
	static boolean until(java.util.function.BooleanSupplier check) {
		for (int i = 0; i < 200 && !check.getAsBoolean(); i++)
			run(50);
		return check.getAsBoolean();
	}

	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static void click(Dialog d, int id) {
		View v = d.findViewById(id);
		if (v.getVisibility() != View.VISIBLE)
			throw new AssertionError("button not shown: " + ((TextView) v).getText());
		v.performClick();
		run(100);
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
