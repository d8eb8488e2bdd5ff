/*
 * Tests for the My Bills screen. Bills are written straight into the database through
 * MyExpressDao, and the stub server answers the screen's status queries and banner requests.
 * open() launches the screen and waits until the list shows every saved bill, because the screen
 * reloads the list from a thread and posts the result back. The helpers read rows by visible child
 * index and find popup views across every window root. The tests cover ordering, the detail dialog
 * and its query, re-query and remark actions, selection and delete, the signed and unsigned
 * filters, pull-to-reload, the reminder after a new search, and the banner.
 */
package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Sybero.db.DatabaseHelper;
import com.Sybero.db.MyExpressDao;
import com.Sybero.util.MyExpress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The My Bills screen, the stub server answering; bills saved through MyExpressDao. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MyBillTest {

	@Rule
	public final Server server = new Server();
	DatabaseHelper db;

	@Before
	public void setUp() {
		// The screen's logos are loaded by the image loader, which caches them on external
		// storage.
		sdCard();
		db = carrierDb();
	}

	void save(String com, String nu, String remark, int signed, long time, String last, String context) {
		// The JSON is built by plain string concatenation, so remark, last and context must
		// contain no double quotes. ischeck repeats the signed value, and data holds exactly one
		// step.
		String json = "{\"message\":\"ok\",\"ischeck\":\"" + signed + "\",\"data\":[{\"time\":\"" + last
				+ "\",\"context\":\"" + context + "\"}]}";
		MyExpressDao.createOrUpdateMyED(db,
				new MyExpress(com, nu, json, remark, signed, null, null, String.valueOf(time), null));
	}

	void saveThree() {
		// The three bills have the remarks "给妈妈的", "" and null. Only shunfeng's row shows its
		// remark as the title; shentong's row, with remark "", shows the carrier name 申通快递
		// instead.
		save("shunfeng", "102345678901", "给妈妈的", 0, 1000, "2013-05-10 10:00:00", "深圳市 福田区 顺丰速运 已收取快件");
		save("shentong", "368012345678", "", 1, 3000, "2013-05-04 15:32:00", "北京市 朝阳区 已签收");
		save("yuantong", "7000123456", null, 0, 2000, "2013-04-20 11:00:00", "杭州市 已收件");
	}

	MyExpress saved(String number) {
		// A linear scan over every saved bill; it returns null when the number has not been saved.
		for (MyExpress e : MyExpressDao.getAllMyEdData(db))
			if (e.getNumber().equals(number))
				return e;
		return null;
	}

	ExpressDeliveryMyBillActivity open() {
		ExpressDeliveryMyBillActivity a = launch(ExpressDeliveryMyBillActivity.class);
		shows(a, MyExpressDao.getAllMyEdData(db).size());
		return a;
	}

	/** Waits for the list, which a thread's post reloads, to show that many bills. */
	static void shows(Activity a, int bills) {
		// Both counts must match. getChildCount counts only rows that have been laid out, so the
		// adapter can already hold the new data before the rows exist. The screen size set in the
		// class's qualifiers leaves room for every row used here.
		assertTrue(until(() -> list(a).getAdapter().getCount() == bills && list(a).getChildCount() == bills));
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.bill_list);
	}

	static String row(Activity a, int i, int id) {
		// i is the index of a visible child. It equals the list position only while the list is
		// scrolled to the top.
		return ((TextView) list(a).getChildAt(i).findViewById(id)).getText().toString();
	}

	static List<String> numbers(Activity a) {
		List<String> numbers = new ArrayList<String>();
		for (int i = 0; i < list(a).getChildCount(); i++)
			numbers.add(row(a, i, R.id.numview));
		return numbers;
	}

	static void tap(Activity a, int i) {
		// Both the position and the id are passed as i. run(100) lets the dialog or selection
		// change that the click posts appear.
		list(a).performItemClick(list(a).getChildAt(i), i, i);
		run(100);
	}

	/** A view of a popup window (the filter popup). */
	static View popupView(int id) {
		// Every window's root view is searched, because the filter popup is a separate window and
		// is not part of the activity's view tree. The first match that is actually shown is
		// returned.
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			View found = windows.getRootView(name).findViewById(id);
			if (found != null && found.isShown())
				return found;
		}
		throw new AssertionError("no popup");
	}

	static void drag(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// The drag is a down, one move halfway between the two points, and an up, all at x = 100
		// and 50 ms apart, followed by 300 ms of run time.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
		run(300);
	}

	@Test
	public void savedBillsShowNewestFirstWithLogoNameNumberAndStatus() {
		ExpressDeliveryMyBillActivity empty = open();
		// With no saved bills, the hint layout is shown and the list is GONE.
		assertEquals(View.VISIBLE, empty.findViewById(R.id.hint_layout).getVisibility());
		assertEquals(View.GONE, list(empty).getVisibility());

		saveThree();
		ExpressDeliveryMyBillActivity a = open();
		assertEquals(View.GONE, a.findViewById(R.id.hint_layout).getVisibility());
		assertEquals(Arrays.asList("368012345678", "7000123456", "102345678901"), numbers(a));
		assertEquals("申通快递", row(a, 0, R.id.titleview));
		assertEquals("给妈妈的", row(a, 2, R.id.titleview));
		assertEquals("2013-05-04 15:32:00 北京市 朝阳区 已签收", row(a, 0, R.id.statusview));
		// Logos arrive through the image loader on another thread, so the test polls until row 1
		// has a background.
		assertTrue(until(() -> list(a).getChildAt(1).findViewById(R.id.logoimg).getBackground() != null));
	}

	@Test
	public void aBillWithNoStepsShowsNoStatusOfTheBillItsRowShowedBefore() {
		// shunfeng is newer (time 2000) and has a status. shentong is older (1000), signed, and
		// has an empty data array.
		save("shunfeng", "102345678901", "", 0, 2000, "2013-05-10 10:00:00", "深圳市 福田区 顺丰速运 已收取快件");
		MyExpressDao.createOrUpdateMyED(db, new MyExpress("shentong", "368012345678",
				"{\"message\":\"ok\",\"ischeck\":\"1\",\"data\":[]}", "", 1, null, null, "1000", null));
		ExpressDeliveryMyBillActivity a = open();
		a.findViewById(R.id.add_bill).performClick();
		popupView(R.id.txt_signed).performClick();
		// After the signed filter only shentong is left, in the row that had shown shunfeng. Its
		// status must be empty, not the text that row displayed before.
		shows(a, 1);
		assertEquals("368012345678", row(a, 0, R.id.numview));
		assertEquals("", row(a, 0, R.id.statusview));
	}

	@Test
	public void tapShowsTheLatestStepAndQueryShowsTheNewStatusThenConfirmReloads() {
		saveThree();
		ExpressDeliveryMyBillActivity a = open();
		// Row 2 is shunfeng, the oldest bill, with time 1000.
		tap(a, 2);
		Dialog d = dialog();
		assertEquals("顺丰速运", text(d, R.id.query_result_store));
		assertEquals("102345678901", text(d, R.id.query_result_path));
		assertEquals("给妈妈的", text(d, R.id.query_result_remark));
		assertEquals("2013-05-10 10:00:00", text(d, R.id.query_result_date));
		assertEquals("深圳市 福田区 顺丰速运 已收取快件", text(d, R.id.query_result_trance));

		// The stub answers the query with a newer step. That step must appear in the dialog and in
		// the list row, be saved in the bill's JSON, and leave the remark unchanged.
		click(d, R.id.query_result_query);
		assertEquals("2013-05-10 22:18:00", text(d, R.id.query_result_date));
		assertEquals("快件在 深圳集散中心 已装车，准备发往 广州", text(d, R.id.query_result_trance));
		assertEquals("2013-05-10 22:18:00 快件在 深圳集散中心 已装车，准备发往 广州", row(a, 2, R.id.statusview));
		assertTrue(saved("102345678901").getLastestJson().contains("深圳集散中心"));
		assertEquals("给妈妈的", saved("102345678901").getRemark());

		// Confirm closes the dialog and reloads the list, after which the bill that was just
		// queried is in row 0.
		click(d, R.id.query_result_confirm);
		assertFalse(d.isShowing());
		assertTrue(until(() -> row(a, 0, R.id.numview).equals("102345678901")));
	}

	@Test
	public void signedBillHidesQueryAFailedQueryShowsQueryErrorAndTheCloseAreaCloses() {
		saveThree();
		// ZT404 has the newest time, 4000, so the order becomes ZT404, shentong, yuantong,
		// shunfeng. Querying ZT404 ends in the error dialog.
		save("zhongtong", "ZT404", "", 0, 4000, "2013-06-05 13:20:00", "广州市 已收件");
		ExpressDeliveryMyBillActivity a = open();
		// Row 1 is shentong, the signed bill: its dialog hides the query button and shows the feed
		// button.
		tap(a, 1);
		Dialog signed = dialog();
		assertEquals(View.GONE, signed.findViewById(R.id.query_result_query).getVisibility());
		assertEquals(View.VISIBLE, signed.findViewById(R.id.query_result_feed).getVisibility());
		signed.findViewById(R.id.query_result_cancel).performClick();
		assertFalse(signed.isShowing());

		tap(a, 0);
		Dialog d = dialog();
		click(d, R.id.query_result_query);
		// The wait ends only when a dialog with a dialog_message view exists, which tells the
		// error dialog apart from the query result dialog still underneath it.
		assertTrue(until(() -> dialog() != null && dialog().findViewById(R.id.dialog_message) != null));
		Dialog error = dialog();
		assertEquals(str(R.string.result_failed), text(error, R.id.dialog_title));
		assertEquals(str(R.string.query_error), text(error, R.id.dialog_message));
		click(error, R.id.dialog_btn_cancel);
		assertFalse(error.isShowing());
		// After the failed query, the result dialog still shows the bill's saved step.
		assertEquals("广州市 已收件", text(d, R.id.query_result_trance));
	}

	@Test
	public void regetSavesTheFreshStatusAndKeepsTheRemark() {
		saveThree();
		ExpressDeliveryMyBillActivity a = open();
		tap(a, 2);
		Dialog d = dialog();
		// Re-get closes the dialog itself, queries the stub and saves the new step. The reload
		// then moves the bill to row 0 with its remark kept.
		click(d, R.id.query_result_reGet);
		assertFalse(d.isShowing());
		assertTrue(until(() -> row(a, 0, R.id.numview).equals("102345678901")));
		assertEquals("2013-05-10 22:18:00 快件在 深圳集散中心 已装车，准备发往 广州", row(a, 0, R.id.statusview));
		assertEquals("给妈妈的", saved("102345678901").getRemark());
	}

	@Test
	public void remarkEditSavesTheNewRemark() {
		saveThree();
		ExpressDeliveryMyBillActivity a = open();
		tap(a, 2);
		Dialog d = dialog();
		// Clicking the remark opens an edit dialog prefilled with the current remark. OK updates
		// the dialog, the list row title and the saved bill.
		d.findViewById(R.id.query_result_remark).performClick();
		Dialog edit = dialog();
		assertEquals(str(R.string.edit_remark), text(edit, R.id.dialog_title));
		assertEquals("给妈妈的", text(edit, R.id.dialog_editps));
		((EditText) edit.findViewById(R.id.dialog_editps)).setText("放门卫室");
		click(edit, R.id.dialog_btn_ok);
		assertFalse(edit.isShowing());
		assertEquals("放门卫室", text(d, R.id.query_result_remark));
		assertEquals("放门卫室", row(a, 2, R.id.titleview));
		assertEquals("放门卫室", saved("102345678901").getRemark());
	}

	@Test
	public void selectedBillsAreDeletedAfterConfirmAndTheHintShowsWhenNoneIsLeft() {
		saveThree();
		ExpressDeliveryMyBillActivity a = open();
		// In select mode, tapping a row toggles its selection and opens no detail dialog. Rows 0
		// and 2 (shentong and shunfeng) end up selected, because row 1 is tapped twice. Only
		// yuantong 7000123456 is left after the delete.
		a.findViewById(R.id.select_toggle).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.select_layout).getVisibility());
		tap(a, 0);
		tap(a, 1);
		tap(a, 1);
		tap(a, 2);
		assertNull(dialog());
		a.findViewById(R.id.delete_btn).performClick();
		Dialog confirm = dialog();
		assertEquals(str(R.string.mybill_delete_confirm), text(confirm, R.id.dialog_message));
		click(confirm, R.id.dialog_btn_ok);
		// The delete also leaves select mode, which hides select_layout.
		shows(a, 1);
		assertEquals(View.GONE, a.findViewById(R.id.select_layout).getVisibility());
		assertEquals(Arrays.asList("7000123456"), numbers(a));
		assertEquals(1, MyExpressDao.getAllMyEdData(db).size());

		// The second round deletes the last bill: the list empties and the hint comes back.
		a.findViewById(R.id.select_toggle).performClick();
		tap(a, 0);
		a.findViewById(R.id.delete_btn).performClick();
		click(dialog(), R.id.dialog_btn_ok);
		shows(a, 0);
		assertEquals(0, MyExpressDao.getAllMyEdData(db).size());
		assertEquals(View.VISIBLE, a.findViewById(R.id.hint_layout).getVisibility());
	}

	@Test
	public void filterPopupShowsOnlySignedOrOnlyUnsignedBills() {
		saveThree();
		ExpressDeliveryMyBillActivity a = open();
		a.findViewById(R.id.add_bill).performClick();
		// The popup opened by add_bill offers the signed and unsigned filters. Signed leaves only
		// shentong.
		popupView(R.id.txt_signed).performClick();
		shows(a, 1);
		assertEquals(Arrays.asList("368012345678"), numbers(a));

		a.findViewById(R.id.add_bill).performClick();
		popupView(R.id.txt_unsigned).performClick();
		shows(a, 2);
		List<String> unsigned = numbers(a);
		// The list is sorted before comparing, so the test does not depend on the order of the two
		// unsigned bills.
		Collections.sort(unsigned);
		assertEquals(Arrays.asList("102345678901", "7000123456"), unsigned);
	}

	@Test
	public void pullPastTheEndLoadsTheListAgainWithoutDoublingIt() {
		saveThree();
		ExpressDeliveryMyBillActivity a = open();
		// A one-element array lets the anonymous observer increment a counter that the test can
		// read.
		final int[] loads = { 0 };
		list(a).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				loads[0]++;
			}
		});
		View pull = a.findViewById(R.id.pull_view);
		// A 20-pixel pull is too short and must not reload. A 300-pixel pull must reload exactly
		// once and still show 3 bills, not 6.
		drag(pull, 400, 380);
		assertEquals(0, loads[0]);
		drag(pull, 400, 100);
		assertTrue(until(() -> loads[0] == 1));
		assertEquals(3, list(a).getAdapter().getCount());
	}

	@Test
	public void aNewSearchBringsTheReloadReminderWhoseOkShowsTheNewBill() {
		save("shunfeng", "102345678901", "给妈妈的", 0, 1000, "2013-05-10 10:00:00", "深圳市 福田区 顺丰速运 已收取快件");
		// The controller is kept so the test can later pause and resume this same instance. The
		// plain build skips launch's run, so the test waits with shows instead.
		ActivityController<ExpressDeliveryMyBillActivity> bills = Robolectric
				.buildActivity(ExpressDeliveryMyBillActivity.class).setup();
		shows(bills.get(), 1);
		ExpressDeliveryEDSearchActivity search = launch(ExpressDeliveryEDSearchActivity.class);
		search.numberInput.setText("368012345678");
		search.findViewById(R.id.searchbutton).performClick();
		// The search saves the new bill from another thread, so the test polls the database until
		// it appears.
		assertTrue(until(() -> saved("368012345678") != null));

		// Pausing and resuming the bills screen after the search made it show the reminder. OK
		// reloads the list and stores need_update as false.
		bills.pause().resume();
		run(100);
		Dialog reminder = dialog();
		assertEquals(str(R.string.mybill_reminder), text(reminder, R.id.dialog_message));
		click(reminder, R.id.dialog_btn_ok);
		shows(bills.get(), 2);
		assertTrue(numbers(bills.get()).contains("368012345678"));
		assertFalse(bills.get().getSharedPreferences("my_bill_resume", 0).getBoolean("need_update", true));
	}

	@Test
	public void leftAtOnceTheBannerNeverLoadsAndNothingFailsAfterThreeSeconds() {
		ActivityController<ExpressDeliveryMyBillActivity> bills = Robolectric
				.buildActivity(ExpressDeliveryMyBillActivity.class).setup();
		// Back is pressed about 100 ms after setup, then the activity is destroyed. Another 3.5 s
		// of run time must not crash and must leave jsonArray null.
		run(100);
		bills.get().onBackPressed();
		bills.pause().stop().destroy();
		run(3500);
		assertTrue(bills.get().isFinishing());
		assertNull(bills.get().jsonArray);
	}

	@Test
	public void bannerFromTaokeRotatesAndATapOpensItsLink() {
		ExpressDeliveryMyBillActivity a = open();
		assertTrue(until(() -> a.bannerImage != null && a.bannerImage.getBackground() != null));
		// The banner request uses method=taoke; the exclusion of taokeui keeps the offers grid
		// request from matching.
		assertTrue(server.requests().stream().anyMatch(u -> u.contains("method=taoke") && !u.contains("taokeui")));
		a.bannerImage.performClick();
		Intent open = next(a);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The opened link must be the url of the banner entry currently at bannerIndex.
		assertEquals(a.jsonArray.getJSONObject(a.bannerIndex).getString("url"), open.getDataString());

		// map_btn shows the web view and opens no dialog.
		a.findViewById(R.id.map_btn).performClick();
		run(500);
		assertEquals(View.VISIBLE, a.webView.getVisibility());
		assertNull(dialog());
	}

	@Test
	public void withoutBannerDataATapOnTheArrowOpensNothing() {
		// The server is refused before the screen opens, so the banner request fails and jsonArray
		// stays null.
		server.refuse();
		ExpressDeliveryMyBillActivity a = open();
		assertTrue(until(() -> a.bannerImage != null && a.bannerImage.hasOnClickListeners()));
		run(300); // the banner timer's first tick comes after 100 ms
		assertNull(a.jsonArray);
		// A tap without banner data must start no activity.
		a.bannerImage.performClick();
		assertNull(next(a));
	}
}
