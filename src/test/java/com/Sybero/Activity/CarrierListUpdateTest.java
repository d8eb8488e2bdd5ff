/*
 * No check stamp is written beforehand, so launching the menu requests method=updatedatabase and
 * shows a progress dialog. After the dialog is dismissed, the test checks inserted, changed and
 * deleted carriers, then the stamp of today's date and the stored EDid.
 */
package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ProgressBar;

import com.Sybero.db.CompanyDao;
import com.Sybero.db.DatabaseHelper;
import com.Sybero.util.Company;
import com.Sybero.util.Utility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main menu's daily carrier-list update (method=updatedatabase). */
@RunWith(RobolectricTestRunner.class)
public class CarrierListUpdateTest {

	@Rule
	public final Server server = new Server();

	@Test
	public void insertsUpdatesAndDeletesCarriersWithProgressThenStampsTheDay() {
		Context app = RuntimeEnvironment.getApplication();
		DatabaseHelper db = carrierDb();
		Company sto = CompanyDao.getCompanyByNumber(db, "shentong");
		// Marking shentong as a favourite first shows that the update keeps the local fav flag
		// while it overwrites contact and URL.
		sto.setFav(true);
		CompanyDao.updateCompany(db, sto);
		int before = db.getCompanyDao().queryForAll().size();
		launch(ExpressDeliveryMainActivity.class);
		assertTrue(until(() -> dialog() != null));
		assertTrue(server.requests().toString().contains("method=updatedatabase"));
		Dialog progress = dialog();
		assertEquals(str(R.string.downloading), text(progress, R.id.dialog_title));
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.dialog_progress)).getProgress());
		assertEquals("100%", text(progress, R.id.dialog_progress_percent));
		click(progress, R.id.dialog_btn_ok);
		assertFalse(progress.isShowing());

		assertNotNull(CompanyDao.getCompanyByNumber(db, "anneng"));
		assertNotNull(CompanyDao.getCompanyByNumber(db, "guotong"));
		assertTrue(db.getCompanyDao().queryForEq("idxChar", "haihangtiantian").isEmpty());
		// The net count is three carriers added and one removed; for example, 80 before gives 82
		// after.
		assertEquals(before + 3 - 1, db.getCompanyDao().queryForAll().size());
		Company updated = CompanyDao.getCompanyByNumber(db, "shentong");
		assertEquals("95543", updated.getContact());
		assertEquals("http://www.sto.example", updated.getUrl());
		assertTrue(updated.isFav());

		SharedPreferences stamp = app.getSharedPreferences("update_database", 0);
		// The stamp is today's date as an int, the same value AppUpdateTest writes so that this
		// update is skipped.
		assertEquals(Integer.parseInt(Utility.getStringToday()), stamp.getInt("ChkUpdateTime", 0));
		assertEquals(5, stamp.getInt("EDid", 0));
	}
}
