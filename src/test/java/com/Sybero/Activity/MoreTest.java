/*
 * Tests for the More screen. Each test clicks a setting and checks two things: the value written
 * to SharedPreferences, and that exactly one view of the setting's on/off pair is visible. A
 * freshly opened instance is also checked, which shows that the screen reads its state back from
 * the saved preference.
 */
package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The More screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	static ExpressMoreActivity open() {
		return launch(ExpressMoreActivity.class);
	}

	static SharedPreferences prefs(String name) {
		// Mode 0 is MODE_PRIVATE. The tests read the same named file that the screen writes.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	static void assertShown(ExpressMoreActivity more, int on, int off, boolean isOn) {
		// The two views of a pair must be strictly complementary: one VISIBLE and the other GONE,
		// never INVISIBLE.
		assertEquals(isOn ? View.VISIBLE : View.GONE, more.findViewById(on).getVisibility());
		assertEquals(isOn ? View.GONE : View.VISIBLE, more.findViewById(off).getVisibility());
	}

	@Test
	public void autoUpdateTurnsOffAndOnAndTheScreenShowsTheSavedValue() {
		ExpressMoreActivity more = open();
		// With nothing saved, auto-update shows as on.
		assertShown(more, R.id.auto_update_setting_open, R.id.auto_update_setting_close, true);
		more.findViewById(R.id.auto_update_setting_open).performClick();
		// The default passed here is true, so the assertion holds only if false was actually
		// saved.
		assertFalse(prefs("auto_update_tag").getBoolean("auto_update", true));
		assertShown(more, R.id.auto_update_setting_open, R.id.auto_update_setting_close, false);
		// A new instance that shows "off" proves the state comes from the saved preference and not
		// from the first instance's views.
		assertShown(open(), R.id.auto_update_setting_open, R.id.auto_update_setting_close, false);

		more.findViewById(R.id.auto_update_setting_close).performClick();
		// Here the default is false, the reverse of the earlier check, so only a saved true
		// passes.
		assertTrue(prefs("auto_update_tag").getBoolean("auto_update", false));
		assertShown(more, R.id.auto_update_setting_open, R.id.auto_update_setting_close, true);
	}

	@Test
	public void commonSearchModeIsSavedAndShown() {
		ExpressMoreActivity more = open();
		// With nothing saved, common search mode shows as off.
		assertShown(more, R.id.common_model_on, R.id.common_model_off, false);
		more.findViewById(R.id.common_model_setting).performClick();
		assertTrue(prefs("search_model").getBoolean("common_model", false));
		assertShown(more, R.id.common_model_on, R.id.common_model_off, true);
		assertShown(open(), R.id.common_model_on, R.id.common_model_off, true);
	}

	@Test
	public void aboutDialogShowsNameAndVersionAndCloses() {
		ExpressMoreActivity more = open();
		more.findViewById(R.id.about_item).performClick();
		Dialog about = dialog();
		assertEquals(str(R.string.app_name), text(about, R.id.dialog_title));
		// The message is the literal prefix "版本 " followed by the app_version string resource.
		assertEquals("版本 " + str(R.string.app_version), text(about, R.id.dialog_message));
		click(about, R.id.dialog_btn_ok);
		assertFalse(about.isShowing());
	}

	@Test
	public void feedbackItemOpensTheFeedbackForm() {
		ExpressMoreActivity more = open();
		more.findViewById(R.id.feedback_item).performClick();
		// Clicking the item starts the activity without opening a dialog, so the started intent is
		// read straight away.
		Intent form = next(more);
		assertEquals(FeedBackActivity.class.getName(), form.getComponent().getClassName());
	}
}
