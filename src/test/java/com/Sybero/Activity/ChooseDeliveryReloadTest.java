package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.LinearLayout;

import com.Sybero.db.CompanyDao;
import com.Sybero.db.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ChooseDeliveryLoader: coming back from the favourites view reloads both lists without doubling a row. */
@RunWith(RobolectricTestRunner.class)
public class ChooseDeliveryReloadTest {

	@Test
	public void backFromFavouritesReloadsWithoutDuplicates() throws Exception {
		DatabaseHelper db = carrierDb();
		int carriers = CompanyDao.getAllCompanys(db).size();
		ChooseDeliveryActivity chooser = start(ChooseDeliveryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChooseDeliveryActivity.class));
		run(600);
		LinearLayout list = (LinearLayout) chooser.findViewById(R.id.public_company_list_container);
		LinearLayout favList = (LinearLayout) chooser.findViewById(R.id.favTitleLayout);
		assertEquals(carriers, list.getChildCount());
		chooser.findViewById(R.id.tab_button).performClick();
		chooser.findViewById(R.id.favTagButton).performClick();
		run(600);
		assertEquals(carriers, list.getChildCount());
		assertEquals(carriers, favList.getChildCount());
	}
}
