/*
 * Tests for the search screen's remark dialog and its rotating banner. setUp installs the
 * database, mounts the SD card and launches a fresh search screen with the stub server running.
 * The banner tests wait for the rotation timer, then check the link a tap opens, the no-data case
 * and that destroying the screen stops the timer.
 */
package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The search screen's remark dialog and its rotating banner. */
@RunWith(RobolectricTestRunner.class)
public class RemarkAndBannerTest {

	@Rule
	public final Server server = new Server();
	ExpressDeliveryEDSearchActivity search;

	@Before
	public void setUp() {
		carrierDb();
		sdCard();
		// The screen is launched after the database and SD card are prepared, so both are in place
		// when it starts.
		search = launch(ExpressDeliveryEDSearchActivity.class);
	}

	@Test
	public void remarkDialogSetsTheRemarkAndCancelKeepsIt() {
		// editInputPanel opens the remark dialog, and OK copies the text into hintView.
		search.findViewById(R.id.editInputPanel).performClick();
		Dialog edit = dialog();
		assertEquals(str(R.string.hint), text(edit, R.id.dialog_title));
		((EditText) edit.findViewById(R.id.dialog_editps)).setText("放在门卫");
		click(edit, R.id.dialog_btn_ok);
		assertFalse(edit.isShowing());
		assertEquals("放在门卫", search.hintView.getText().toString());

		// Reopening the dialog prefills the current remark. Cancel discards the edit and leaves
		// hintView unchanged.
		search.findViewById(R.id.editInputPanel).performClick();
		Dialog again = dialog();
		assertEquals("放在门卫", text(again, R.id.dialog_editps));
		((EditText) again.findViewById(R.id.dialog_editps)).setText("别的");
		click(again, R.id.dialog_btn_cancel);
		assertFalse(again.isShowing());
		assertEquals("放在门卫", search.hintView.getText().toString());
	}

	@Test
	public void bannerRotatesAndATapOpensItsLink() {
		// The test waits for at least one rotation tick and a loaded banner image.
		assertTrue(until(() -> search.bannerIndex >= 1 && search.logoView.getBackground() != null));
		assertTrue(server.requests().stream().anyMatch(u -> u.contains("method=taoke") && !u.contains("taokeui")));
		// The index is recorded before the tap because the timer may advance it afterwards.
		int shown = search.bannerIndex;
		search.logoView.performClick();
		Intent open = next(search);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(search.lastJsonArray.getJSONObject(shown).getString("url"), open.getDataString());
		assertEquals(View.VISIBLE, search.logoView.getVisibility());
	}

	@Test
	public void withoutBannerDataNothingRotatesAndATapOpensNothing() {
		// The instance from setUp started with the server up, so this test launches a second one
		// after refuse().
		server.refuse();
		ExpressDeliveryEDSearchActivity offline = launch(ExpressDeliveryEDSearchActivity.class);
		run(500); // the banner timer's first tick comes after 100 ms
		assertNull(offline.lastJsonArray);
		offline.logoView.performClick();
		assertNull(next(offline));
	}

	@Test
	public void leavingTheScreenStopsTheBannerTimer() {
		ActivityController<ExpressDeliveryEDSearchActivity> screen = Robolectric
				.buildActivity(ExpressDeliveryEDSearchActivity.class).setup();
		assertTrue(until(() -> screen.get().bannerIndex >= 1));
		int ticks = screen.get().bannerIndex;
		// The screen is destroyed after at least one tick. No further tick may change bannerIndex
		// during 6.5 s of real time.
		screen.pause().stop().destroy();
		long end = System.currentTimeMillis() + 6500; // the timer ticks every 6 s of real time
		while (System.currentTimeMillis() < end)
			run(50);
		assertEquals(ticks, (int) screen.get().bannerIndex);
	}
}
