/*
 * Drives the main menu's version check against the JobRig server rule. Launching the menu shows an
 * offer dialog, and cancel dismisses it. On a second launch, OK starts a download whose progress
 * and completion appear in the same dialog's title and message. The test then checks the saved
 * file and the install intent, including reading the file back through the intent's content URI.
 */
package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.Sybero.util.Utility;

import java.io.File;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A newer version from method=update is offered, downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

	@Rule
	public final Server server = new Server();
	ExpressDeliveryMainActivity menu;
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// the carrier list was checked today, so this launch checks the app version
		app.getSharedPreferences("update_database", 0).edit()
				.putInt("ChkUpdateTime", Integer.parseInt(Utility.getStringToday())).commit();
	}

	@Test
	public void cancelClosesAndOkDownloadsThenOffersInstall() throws Exception {
		// Cancelling does not stop the next launch from offering again, and the second offer()
		// call relies on that.
		Dialog offer = offer();
		click(offer, R.id.dialog_btn_cancel);
		assertFalse(offer.isShowing());

		Dialog update = offer();
		update.findViewById(R.id.dialog_btn_ok).performClick();
		assertEquals(str(R.string.updateing), text(update, R.id.dialog_title));
		assertEquals(View.VISIBLE, update.findViewById(R.id.progress_panel).getVisibility());
		// The download finishes asynchronously, so the title is polled until it switches; a
		// download that never completes fails this assertion.
		assertTrue(until(() -> text(update, R.id.dialog_title).equals(str(R.string.install_now))));
		assertEquals(str(R.string.download_complete), text(update, R.id.dialog_message));
		File apk = new File(Environment.getExternalStorageDirectory(), "expressquery/expressquery.apk");
		assertEquals(3145728, apk.length());

		click(update, R.id.dialog_btn_ok);
		assertFalse(update.isShowing());
		// next(menu) reads from the second launched menu, because offer() reassigned the field.
		Intent install = next(menu);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("content", install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// Opening the URI through the content resolver checks that the provider serves the whole
		// file, not only that the file exists on disk.
		try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
			assertEquals(3145728, in.readAllBytes().length); // what the installer reads
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	private Dialog offer() {
		menu = launch(ExpressDeliveryMainActivity.class);
		assertTrue(until(() -> dialog() != null));
		Dialog offer = dialog();
		assertEquals(str(R.string.new_version), text(offer, R.id.dialog_title));
		assertEquals("1. 新增自动识别快递公司\n2. 修复若干问题", text(offer, R.id.dialog_message));
		return offer;
	}
}
