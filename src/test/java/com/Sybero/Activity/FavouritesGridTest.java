/*
 * Makes shunfeng the only favourite, so the first grid in the flipper holds one carrier tile plus
 * a trailing choose-carrier tile. The test then checks the intent each tile starts.
 */
package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.Sybero.Common.EDItem;
import com.Sybero.db.CompanyDao;
import com.Sybero.db.DatabaseHelper;
import com.Sybero.util.Company;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The favourites grid opens the search with its carrier; the last tile opens the chooser. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesGridTest {

	@Rule
	public final Server server = new Server();

	@Test
	public void tilesOpenTheSearchOrTheChooser() {
		DatabaseHelper db = carrierDb();
		// Clearing every favourite first keeps the tile count independent of which carriers
		// carrierDb() marks.
		for (Company c : CompanyDao.getAllFavCompanys(db)) {
			c.setFav(false);
			CompanyDao.updateCompany(db, c);
		}
		Company sf = CompanyDao.getCompanyByNumber(db, "shunfeng");
		sf.setFav(true);
		CompanyDao.updateCompany(db, sf);

		ExpressDeliverFavActivity fav = launch(ExpressDeliverFavActivity.class);
		GridView grid = (GridView) ((ViewFlipper) fav.findViewById(R.id.flipperView)).getChildAt(0);
		// One favourite plus the choose tile gives two items.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(sf.getShortName(), ((EDItem) grid.getAdapter().getItem(0)).getTitle());
		assertEquals(str(R.string.query_choose_ed), ((EDItem) grid.getAdapter().getItem(1)).getTitle());

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent search = next(fav);
		assertEquals(ExpressDeliveryEDSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("shunfeng", search.getStringExtra("company"));

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent chooser = next(fav);
		assertEquals(ChooseDeliveryActivity.class.getName(), chooser.getComponent().getClassName());
		// The last tile opens the chooser with addfav set to true, while the carrier tile opened
		// the search.
		assertTrue(chooser.getBooleanExtra("addfav", false));
	}
}
