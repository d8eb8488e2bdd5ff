/*
 * Tests the splash screen's first and second runs. The first run creates the app's folders on
 * external storage and installs the carrier database. After the delay it opens the main menu and
 * finishes, and it broadcasts a single request to install a launcher shortcut. The second launch
 * within the same test must open the menu without sending another shortcut request.
 */
package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.Sybero.db.CompanyDao;
import com.Sybero.db.DatabaseHelper;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash screen sets the app up and opens the main menu after 3 s. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Test
	public void firstRunMakesFoldersInstallsCarriersAsksForShortcutThenOpensMenu() throws Exception {
		// The splash screen creates its folders on external storage, so the SD card must be
		// mounted first.
		sdCard();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		File app = new File(Environment.getExternalStorageDirectory(), "parcelapp");
		assertTrue(until(() -> new File(app, "logoCache").isDirectory()));
		assertTrue(new File(app, "temp").isDirectory());
		// Right after the folders appear, the menu has not been started yet.
		assertNull(next(splash));

		// peekNextStartedActivity leaves the intent in place, so the next() call below can still
		// take it.
		assertTrue(until(() -> shadowOf(splash).peekNextStartedActivity() != null));
		Intent menu = next(splash);
		assertEquals(ExpressDeliveryMainActivity.class.getName(), menu.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The carrier table must hold more than 30 companies after the first run.
		assertTrue(CompanyDao.getAllCompanys(new DatabaseHelper(splash)).size() > 30);
		assertTrue(until(() -> shortcuts().size() == 1));
		List<Intent> asked = shortcuts();
		// The request carries the app name, a launch intent for SplashActivity and an icon
		// resource.
		assertEquals(str(R.string.app_name), asked.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent launch = asked.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		assertNotNull(asked.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));

		// the next start of the same version asks for nothing more
		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(until(() -> next(again) != null));
		assertEquals(1, shortcuts().size());
	}

	private static List<Intent> shortcuts() {
		List<Intent> found = new java.util.ArrayList<Intent>();
		// All broadcasts the app has sent are kept by Robolectric; only those with the launcher's
		// install-shortcut action are counted.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
				found.add(i);
		return found;
	}
}
