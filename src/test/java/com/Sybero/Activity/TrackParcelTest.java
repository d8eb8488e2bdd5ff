/*
 * Drives ExpressDeliveryEDSearchActivity against the Server rule. open starts the screen with an
 * optional company extra. search types a number, clicks the search button and waits for a dialog
 * message or a started activity. bill reads the saved row back from the carrier database prepared
 * before each test. The cases are a found number that is saved and opens the tabs, a duplicate, no
 * network, a blank number, a silent server, a failed query with a known carrier, and an answer
 * that leads to the carrier chooser.
 */
package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.Sybero.db.DatabaseHelper;
import com.Sybero.util.MyExpress;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Track a parcel from the search screen, and the checks on the way. */
@RunWith(RobolectricTestRunner.class)
public class TrackParcelTest {

	/**
	 * JUnit builds the class anew for each test method, so every test gets its own Server and its
	 * own list of requests.
	 */
	@Rule
	public final Server server = new Server();
	Context app = RuntimeEnvironment.getApplication();
	DatabaseHelper db;
	ExpressDeliveryEDSearchActivity search;

	@Before
	public void setUp() {
		db = carrierDb();
	}

	@Test
	public void numberWithoutCarrierIsFoundSavedAndBillsTabOpens() {
		open(null);
		search("368012345678");
		assertEquals(MainTabActivity.class.getName(), next(search).getComponent().getClassName());
		assertTrue(server.requests().toString().contains("nu=368012345678"));
		// The number was searched without a carrier, yet the row holds shentong, so the carrier is
		// taken from the server's answer.
		MyExpress bill = bill("368012345678");
		assertEquals("shentong", bill.getCompanyNumber());
		assertEquals(1, bill.getSigned());
		assertTrue(bill.getLastestJson().contains("已签收"));
		assertTrue(app.getSharedPreferences("my_bill_resume", 0).getBoolean("need_update", false));

		// A second search of the saved number stops at the ExistExpress message, and no screen
		// follows.
		search("368012345678");
		assertRefused(R.string.ExistExpress);
		assertNull(next(search));
	}

	@Test
	public void noNetworkEmptyNumberAndNoAnswerStopTheSearch() {
		open(null);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is kept so it can be restored after the no-network check, because the
		// checks that follow need it.
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		search("368012345678");
		assertRefused(R.string.no_network);
		shadowOf(cm).setActiveNetworkInfo(online);
		// A single space counts as no number and gives the engnoteq message.
		search(" ");
		assertRefused(R.string.engnoteq);

		server.refuse(); // the API does not answer
		search("368012345678");
		Dialog none = dialog();
		assertEquals(str(R.string.alert_no_result), text(none, R.id.dialog_message));
		click(none, R.id.dialog_btn_ok);
		assertFalse(none.isShowing());
		// Dismissing the no-result dialog starts nothing, and no row is stored.
		assertNull(next(search));
		assertNull(bill("368012345678"));
	}

	@Test
	public void failedQueryWithCarrierIsSavedAnyway() {
		open("ems");
		search("368012345678");
		Dialog failed = dialog();
		assertEquals(str(R.string.alert_no_edinternet), text(failed, R.id.dialog_message));
		click(failed, R.id.dialog_btn_ok);
		// With a carrier given, a failed query still saves the bill, with the given carrier and
		// signed 0, and opens the tabs after OK.
		assertEquals(MainTabActivity.class.getName(), next(search).getComponent().getClassName());
		MyExpress bill = bill("368012345678");
		assertEquals("ems", bill.getCompanyNumber());
		assertEquals(0, bill.getSigned());
	}

	@Test
	public void answerNotOkWithoutCarrierOpensTheChooserAndSavesNothing() {
		open(null);
		search("999000111");
		// Without a carrier, an answer the app does not accept sends the user to
		// ChooseDeliveryActivity and stores nothing.
		Intent chooser = next(search);
		assertEquals(ChooseDeliveryActivity.class.getName(), chooser.getComponent().getClassName());
		assertNull(next(search));
		assertNull(bill("999000111"));
	}

	private void open(String carrier) {
		Intent intent = new Intent(app, ExpressDeliveryEDSearchActivity.class);
		if (carrier != null)
			intent.putExtra("company", carrier);
		search = start(ExpressDeliveryEDSearchActivity.class, intent);
		// Discards what the screen started while opening, so later next(search) calls see only
		// what a search started.
		next(search);
	}

	private void search(String number) {
		((EditText) search.findViewById(R.id.EDNumberEditText)).setText(number);
		search.findViewById(R.id.searchbutton).performClick();
		// the query runs after a thread's post; it ends in a message or in the next screen
		assertTrue(until(() -> shadowOf(search).peekNextStartedActivity() != null
				|| dialog() != null && dialog().findViewById(R.id.dialog_message) != null));
	}

	/**
	 * Checks the message, dismisses the dialog with cancel and requires it to close.
	 */
	private void assertRefused(int message) {
		Dialog refused = dialog();
		assertEquals(str(message), text(refused, R.id.dialog_message));
		click(refused, R.id.dialog_btn_cancel);
		assertFalse(refused.isShowing());
	}

	/**
	 * Returns the first row stored under the number, or null when there is none, so tests can
	 * assert that nothing was saved.
	 */
	private MyExpress bill(String number) {
		List<MyExpress> found = db.getMyExpressDao().queryForEq("number", number);
		return found.isEmpty() ? null : found.get(0);
	}
}
