/*
 * Tests for the main menu screen. menu() stores preferences so that no update dialog appears, then
 * launches the screen. tap() sends real touch-down and touch-up events, so the buttons' touch
 * handling and animations run rather than only their click listeners. The tests then read the
 * intents the menu started, the latest toast and the finishing state.
 */
package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.Sybero.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main menu's four buttons and Back-twice-to-exit. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void buttonsOpenTheirScreensAndBackTwiceExits() {
		Context app = RuntimeEnvironment.getApplication();
		ExpressDeliveryMainActivity menu = menu();

		// The two arrays are matched by index: each of the three buttons opens MainTabActivity,
		// with the string at the same index passed as its "Tag" extra.
		int[] buttons = { R.id.deliver, R.id.settings, R.id.more };
		String[] tags = { "MyBill", "DeliverFav", "DeliverLists" };
		for (int i = 0; i < 3; i++) {
			tap(menu.findViewById(buttons[i]));
			// next() removes the intent it returns, so each pass of the loop checks only the
			// intent started by its own tap.
			Intent tab = next(menu);
			assertEquals(MainTabActivity.class.getName(), tab.getComponent().getClassName());
			assertEquals(tags[i], tab.getStringExtra("Tag"));
		}
		tap(menu.findViewById(R.id.about));
		assertEquals(TaoBaoKeActivity.class.getName(), next(menu).getComponent().getClassName());
		// With no active network, the same about button must start nothing and show the
		// network_unavailable toast instead.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tap(menu.findViewById(R.id.about));
		assertNull(next(menu));
		assertEquals(str(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());

		// The first Back press only shows the press-again toast and leaves the menu open; the
		// second press finishes it.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(str(R.string.pressAgainToExit), ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void aSecondTapWhileTheFirstStillAnimatesLeavesTheButtonItsSize() {
		ImageView button = (ImageView) menu().findViewById(R.id.deliver);
		long t = SystemClock.uptimeMillis();
		float x = button.getWidth() / 2f, y = button.getHeight() / 2f;
		// Both taps share one down time and are sent back to back, so the second arrives while the
		// first one's animation is still running. After 300 ms the horizontal scale of the image
		// matrix must be back at 1.
		for (int i = 0; i < 2; i++) {
			button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			button.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
		}
		run(300);
		float[] m = new float[9];
		button.getImageMatrix().getValues(m);
		assertEquals(1f, m[Matrix.MSCALE_X], 0.001f);
	}

	static ExpressDeliveryMainActivity menu() {
		Context app = RuntimeEnvironment.getApplication();
		// the carrier list was checked today and auto-update is off: no dialog comes up
		app.getSharedPreferences("update_database", 0).edit()
				.putInt("ChkUpdateTime", Integer.parseInt(Utility.getStringToday())).commit();
		app.getSharedPreferences("auto_update_tag", 0).edit().putBoolean("auto_update", false).commit();
		return launch(ExpressDeliveryMainActivity.class);
	}

	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		// The down and up events are sent at the view's centre, 80 ms apart. run(300) then lets
		// the press animation and the started intent complete.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
		run(300);
	}
}
