/*
 * Launches the carrier list over the database from carrierDb() and finds the shunfeng row. The row
 * view is built straight from the list adapter, so its buttons can be clicked without scrolling.
 * The tests then follow the letter bar, the call and website confirmation dialogs, and the logo,
 * checking each started intent through next(lists).
 */
package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Sybero.Common.EDItem;
import com.Sybero.db.CompanyDao;
import com.Sybero.db.DatabaseHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The carrier directory: A-Z list, call, website, and search with a carrier. */
@RunWith(RobolectricTestRunner.class)
public class CarrierDirectoryTest {

	@Rule
	public final Server server = new Server();
	DatabaseHelper db;
	ExpressDeliverListsActivity lists;
	View row;
	EDItem item;

	@Before
	public void setUp() throws Exception {
		db = carrierDb();
		lists = launch(ExpressDeliverListsActivity.class);
		assertEquals(CompanyDao.getAllCompanys(db).size(), lists.items.size());
		// If shunfeng is missing, at stays -1 and the get below throws, so setUp fails for every
		// test.
		int at = -1;
		for (int i = 0; i < lists.items.size(); i++)
			if (((EDItem) lists.items.get(i)).getWebID().equals("shunfeng"))
				at = i;
		item = (EDItem) lists.items.get(at);
		ListView list = (ListView) lists.findViewById(R.id.listView);
		// The adapter counts header views, so the item index is shifted by getHeaderViewsCount to
		// reach the matching row.
		row = list.getAdapter().getView(at + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void letterBarJumpsToTheLetter() {
		LinearLayout bar = (LinearLayout) lists.findViewById(R.id.company_alpha_bar);
		assertEquals(23, bar.getChildCount());
		TextView s = lists.letterViews.get("S");
		s.performClick();
		// run(100) gives pending main-thread work time before the header and scroll position are
		// read.
		run(100);
		assertEquals("S", lists.headerTitle.getText().toString());
		assertEquals(View.VISIBLE, lists.headerTitle.getVisibility());
		assertEquals(lists.getResources().getColor(R.color.light_navy), ((ColorDrawable) s.getBackground()).getColor());
		// positions maps a letter to the index of its first item; the list position checked below
		// is one past that index.
		int first = lists.positions.get("S");
		assertEquals("S", ((EDItem) lists.items.get(first)).getAddData1().substring(0, 1).toUpperCase());
		assertEquals(first + 1, ((ListView) lists.findViewById(R.id.listView)).getFirstVisiblePosition());
	}

	@Test
	public void callDialogThenDialer() {
		row.findViewById(R.id.telephoneBtn).performClick();
		Dialog call = dialog();
		assertEquals(str(R.string.dialog_call_title), text(call, R.id.dialog_title));
		assertTrue(text(call, R.id.dialog_message).contains(item.getTel1()));
		click(call, R.id.dialog_btn_ok);
		assertFalse(call.isShowing());
		Intent dial = next(lists);
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:" + item.getTel1(), dial.getDataString());

		// A second dialog from the same row shows that cancel starts nothing: next returns null
		// when no activity was started.
		row.findViewById(R.id.telephoneBtn).performClick();
		Dialog again = dialog();
		click(again, R.id.dialog_btn_cancel);
		assertFalse(again.isShowing());
		assertNull(next(lists));
	}

	@Test
	public void websiteDialogThenBrowser() {
		row.findViewById(R.id.websiteBtn).performClick();
		Dialog web = dialog();
		assertEquals(str(R.string.open_website), text(web, R.id.dialog_title));
		assertTrue(text(web, R.id.dialog_message).contains(item.getWebSite()));
		click(web, R.id.dialog_btn_ok);
		Intent open = next(lists);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(item.getWebSite(), open.getDataString());
	}

	@Test
	public void logoSearchesWithThatCarrier() {
		// Tapping the logo opens no dialog and starts the search with the carrier's web ID as the
		// company extra.
		row.findViewById(R.id.imgview).performClick();
		Intent search = next(lists);
		assertEquals(ExpressDeliveryEDSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("shunfeng", search.getStringExtra("company"));
	}
}
