/*
 * Covers ChooseDeliveryActivity in two roles. As a for-result picker launched from the search
 * screen, its chosen carrier is what the search then queries with. As a favourites editor, its
 * reload must rebuild both carrier containers without adding rows twice. Each chooser is opened
 * through open(), which waits for the loader's progress dialog to close before any container is
 * read.
 */
package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Sybero.Common.CommonDeliveryListItemView;
import com.Sybero.db.CompanyDao;
import com.Sybero.db.DatabaseHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Choose a carrier from the A-Z list for the search; the favourites view toggles favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChooseCarrierTest {

	@Rule
	public final Server server = new Server();
	DatabaseHelper db;

	@Before
	public void setUp() {
		db = carrierDb();
	}

	/**
	 * Scans the container's direct children for the row whose item web ID matches. It throws
	 * AssertionError instead of returning null, so a missing carrier fails with its number.
	 */
	static CommonDeliveryListItemView row(LinearLayout list, String number) {
		for (int i = 0; i < list.getChildCount(); i++) {
			CommonDeliveryListItemView row = (CommonDeliveryListItemView) list.getChildAt(i);
			if (row.getItem().getEDItem().getWebID().equals(number))
				return row;
		}
		throw new AssertionError("no row for " + number);
	}

	ChooseDeliveryActivity open(Intent intent) {
		ChooseDeliveryActivity chooser = start(ChooseDeliveryActivity.class, intent);
		assertTrue(until(() -> dialog() == null)); // the loader closes its progress dialog
		return chooser;
	}

	@Test
	public void pickedCarrierGoesBackToTheSearchWhichRuns() throws Exception {
		ExpressDeliveryEDSearchActivity search = launch(ExpressDeliveryEDSearchActivity.class);
		search.numberInput.setText("102345678901");
		// backBtn_voice opens the chooser for a result; its intent is kept so the reply can be
		// delivered below.
		search.findViewById(R.id.backBtn_voice).performClick();
		Intent toChooser = shadowOf(search).getNextStartedActivityForResult().intent;
		assertEquals(ChooseDeliveryActivity.class.getName(), toChooser.getComponent().getClassName());

		ChooseDeliveryActivity chooser = open(toChooser);
		LinearLayout bar = (LinearLayout) chooser.findViewById(R.id.public_letter_bar);
		assertEquals(23, bar.getChildCount());
		assertEquals(CompanyDao.getAllCompanys(db).size(), chooser.companyContainer.getChildCount());

		TextView s = (TextView) chooser.letterViews.get("S");
		s.performClick();
		assertEquals("S", chooser.titleView.getText().toString());
		assertEquals(chooser.getResources().getColor(R.color.red_point), ((ColorDrawable) s.getBackground()).getColor());
		// Pressing a letter scrolls the company list, so the scroll offset moves past 0.
		assertTrue(chooser.companyScrollView.getScrollY() > 0);

		// The row's first child is clicked, as a tap on that row would be.
		row(chooser.companyContainer, "shunfeng").getChildAt(0).performClick();
		assertTrue(chooser.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

		shadowOf(search).receiveResult(toChooser, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		// The search runs once the result arrives, so until polls the server's request log for the
		// API call carrying both the number and the company.
		assertTrue(until(() -> server.requests().stream()
				.anyMatch(u -> u.contains("/api?") && u.contains("nu=102345678901") && u.contains("com=shunfeng"))));
	}

	@Test
	public void favouritesViewTogglesAFavouriteAndBackReloadsBothListsWithoutDoubling() throws Exception {
		boolean wasFav = CompanyDao.getCompanyByNumber(db, "shunfeng").isFav();
		ChooseDeliveryActivity chooser = open(new Intent(RuntimeEnvironment.getApplication(), ChooseDeliveryActivity.class));
		chooser.findViewById(R.id.tab_button).performClick();
		assertEquals(View.VISIBLE, chooser.favScrollView.getVisibility());
		assertEquals(View.GONE, chooser.companyScrollView.getVisibility());

		CommonDeliveryListItemView sf = row(chooser.favContainer, "shunfeng");
		// In the favourites view a tap flips the stored fav flag and the row's selection. A second
		// tap restores the flag, so the database ends as it began.
		sf.getChildAt(0).performClick();
		assertEquals(!wasFav, CompanyDao.getCompanyByNumber(db, "shunfeng").isFav());
		assertEquals(!wasFav, sf.getItem().isIsSelected());
		sf.getChildAt(0).performClick();
		assertEquals(wasFav, CompanyDao.getCompanyByNumber(db, "shunfeng").isFav());

		chooser.findViewById(R.id.favTagButton).performClick();
		assertTrue(until(() -> dialog() == null));
		// After favTagButton reloads, both containers hold every carrier exactly once; a reload
		// that appended would double these counts.
		int carriers = CompanyDao.getAllCompanys(db).size();
		assertEquals(carriers, chooser.companyContainer.getChildCount());
		assertEquals(carriers, chooser.favContainer.getChildCount());
	}
}
