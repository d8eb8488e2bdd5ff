/*
 * Runs the SDK end to end under Robolectric against a stub HTTP server. Each test starts
 * DevInstance as an activity, records what its DevListener hears, and waits until background work
 * and the main looper produce a visible result. Shared static state is reset and the download
 * service is bound by hand before each test, so every test starts from the same empty state.
 * waitFor is the only place where paused AsyncTasks and looper messages get to run. The assertions
 * then check the requests the stub saw, views, dialogs, toasts, started activities and scores.
 */
package cn.melvono.vip.feng.devmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.melvono.vip.feng.anim.AnimationSet;
import cn.melvono.vip.feng.anim.FlipAnimations;
import cn.melvono.vip.feng.data.AppState;
import cn.melvono.vip.feng.devfun.DevFuns;
import cn.melvono.vip.feng.devfun.ScoredAppRecorder;
import cn.melvono.vip.feng.devinfo.DevOnlyInfo;
import cn.melvono.vip.feng.devlistener.DevListener;
import cn.melvono.vip.feng.devutils.AppDownloader;
import cn.melvono.vip.feng.devutils.AppIdCheckTask;
import cn.melvono.vip.feng.devutils.DevInstallGetter;
import cn.melvono.vip.feng.devutils.JiFenService;
import cn.melvono.vip.feng.devutils.ScoreDatabase;
import cn.melvono.vip.feng.devutils.ServiceConnectionHolder;
import cn.melvono.vip.feng.popup.PopupAdTask;
import cn.melvono.vip.feng.popup.PopupManager;

import com.welrerio.ge.service.DownService;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/** What the SDK does, each part run from its demo: DevInstance launched as an Activity, stub ad server answering. */
@RunWith(RobolectricTestRunner.class)
public class DevInstanceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * AsyncTasks are queued here and run only when waitFor calls runAll.
	 */
	private final PausedExecutorService background = new PausedExecutorService();
	/**
	 * The listener's callbacks in the order they arrive; singleAndManyInfoReachTheListener checks
	 * that order.
	 */
	private final List<String> heard = new ArrayList<String>();
	private StubServer server;
	private ActivityController<DevInstance> controller;
	private DevInstance demo;
	private ServiceController<JiFenService> poller;
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		// AsyncTasks wait until the test lets them run, so a listener added after onCreate hears them
		ShadowPausedAsyncTask.overrideExecutor(background);
		// PopupManager keeps a static instance, and clearing it makes this test's activity build a
		// fresh one.
		Field popup = PopupManager.class.getDeclaredField("instance");
		popup.setAccessible(true);
		popup.set(null, null);
		// the SDK's statics outlive a test: no earlier test's download, score or running app carries over
		Field downloads = AppDownloader.class.getDeclaredField("downloads");
		downloads.setAccessible(true);
		((java.util.Map) downloads.get(null)).clear();
		DevFuns.scoredAppRecorder = new ScoredAppRecorder();
		DevInstallGetter.packageReadyList.clear();
		AppState.runningApps.clear();
		DevInstance.downService = null;
		ServiceConnectionHolder.connection = null;
		// A created DownService is registered as the answer to binding, so the SDK's bindService
		// gets a real binder instead of nothing.
		DownService service = Robolectric.buildService(DownService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownService.class),
				service.onBind(new Intent()));
		// setup() creates, starts, resumes and shows the activity, so the startup requests are
		// queued here. They run only inside waitFor, after the listener below is set.
		controller = Robolectric.buildActivity(DevInstance.class).setup();
		demo = controller.get();
		demo.setOnDevListener(new DevListener() {
			public void onDevSucceed(int score) { heard.add("succeed " + score); }
			public void onDevFailed(String msg) { heard.add("failed " + msg); }
			public void onDumutipleInfo(List infos) {
				for (Object info : infos) heard.add("many " + ((DevOnlyInfo) info).getSoftName());
			}
			public void onSingleInfo(DevOnlyInfo info) { heard.add("single " + info.getSoftName()); }
		});
	}

	@After
	public void tearDown() {
		if (poller != null) poller.destroy();
		server.stop();
	}

	/** Lets the background tasks and the main looper run until the condition holds (60 s at most). */
	private void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms. Each round runs all queued background tasks and then drains the main
		// looper, so anything a task posts is handled before the condition is checked again.
		long end = System.currentTimeMillis() + 60000;
		while (!condition.call()) {
			// A request that never comes then fails the test after 60 s instead of hanging it.
			assertTrue("timed out", System.currentTimeMillis() < end);
			background.runAll();
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private boolean requested(String part) {
		// A substring match over every URL the stub server has received, in any order.
		for (String url : server.requests())
			if (url.contains(part)) return true;
		return false;
	}

	private Intent installerStarted() {
		Intent next;
		// Takes started-activity intents one at a time and throws away the others until one has
		// the package-archive type. A later call sees only intents started after the last one
		// read.
		while ((next = shadowOf(app).getNextStartedActivity()) != null)
			if ("application/vnd.android.package-archive".equals(next.getType())) return next;
		return null;
	}

	@Test
	public void initializeSetsUpTheSdkAndFinalizeUndoesIt() throws Exception {
		// Startup is asynchronous, so the test waits for AppState.isReady before checking the ids
		// and common parameters.
		waitFor(() -> AppState.isReady);
		assertEquals("10000", DevInstance.DEVUID);
		assertEquals("T1001", DevInstance.DEVPID);
		assertTrue(AppState.commonParams.startsWith("uid=10000&channel=T1001&package=com.Sybero&device="));
		assertTrue(app.getSharedPreferences("spname", 0).getBoolean("testID", false));
		assertTrue(registered());
		assertEquals(JiFenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Destroying the activity must unregister DevInstallGetter and stop the same JiFenService
		// that startup started.
		controller.destroy();
		assertFalse(registered());
		assertEquals(JiFenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	private boolean registered() {
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers())
			if (wrapper.broadcastReceiver instanceof DevInstallGetter) return true;
		return false;
	}

	@Test
	public void miniAdsBecomeFlippingRowsThatOpenTheAd() throws Exception {
		// The flipper becomes the container's first child only after ads arrive, which is why it
		// is checked for null first.
		waitFor(() -> flipper(R.id.down) != null && flipper(R.id.down).getChildCount() > 0);
		assertTrue(requested("ad.melvono.example/mini.php?offset=15&uid=10000"));
		LinearLayout down = (LinearLayout) demo.findViewById(R.id.down);
		assertEquals(View.VISIBLE, down.getVisibility());
		assertEquals(0xffff0000, ((ColorDrawable) down.getBackground()).getColor());
		assertTrue(flipper(R.id.down).isFlipping());
		TextView row = (TextView) ((ViewGroup) flipper(R.id.down).getCurrentView()).getChildAt(0);
		assertEquals(0xff00ff00, row.getCurrentTextColor());

		flipper(R.id.down).performLongClick();
		assertEquals("v:1.3.4\tversioncode:10\ti:vtest", ShadowToast.getTextOfLatestToast());
		// A plain click starts the check request, and its result adds exactly one entry to
		// packageReadyList.
		flipper(R.id.down).performClick();
		waitFor(() -> DevInstallGetter.packageReadyList.size() == 1);
		assertTrue(requested("/check.php?appid="));
	}

	private ViewFlipper flipper(int container) {
		return (ViewFlipper) ((ViewGroup) demo.findViewById(container)).getChildAt(0);
	}

	@Test
	public void interAdsFillDown2WithTheirAnimation() throws Exception {
		LinearLayout down2 = (LinearLayout) demo.findViewById(R.id.down2);
		// Waits for exactly three rows in the flipper inside down2.
		waitFor(() -> flipper(R.id.down2) != null && flipper(R.id.down2).getChildCount() == 3);
		assertTrue(requested("/offers.php?count=15&"));
		assertEquals(View.VISIBLE, down2.getVisibility());
		assertEquals(FlipAnimations.getInstance().crossIn, flipper(R.id.down2).getInAnimation());

		// Changing the type swaps the in-animation of the existing flipper at once. The idle below
		// lets the visibility change take effect before it is checked.
		demo.setInterAnimationType(DevInstance.DEVINTERSPACEY);
		assertEquals(AnimationSet.getInstance().spaceYIn, flipper(R.id.down2).getInAnimation());
		demo.setInterVisible(View.GONE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, down2.getVisibility());
	}

	@Test
	public void singleAndManyInfoReachTheListener() throws Exception {
		// Exactly four callbacks: one single-info entry, then three many-info entries, in that
		// order.
		waitFor(() -> heard.size() == 4);
		assertEquals(Arrays.asList("single Bubble Pop", "many Bubble Pop", "many Weather Now", "many Note Pad"), heard);
	}

	@Test
	public void popupShowsClosesAndDownloadsOnTap() throws Exception {
		// task is private in PopupManager, so reflection is used to read how many popups are
		// loaded.
		Field task = PopupManager.class.getDeclaredField("task");
		task.setAccessible(true);
		waitFor(() -> ((PopupAdTask) task.get(PopupManager.getInstance(demo))).getPopupCount() == 3);
		demo.showPopGe(demo);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		demo.closePopGe();
		assertFalse(dialog.isShowing());

		// closePopGe only hid the dialog, so reopening shows the first popup again with its close
		// button.
		demo.showPopGe(demo);
		ViewGroup popup = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(300, ((ImageView) popup.getChildAt(0)).getDrawable().getIntrinsicWidth());
		popup.getChildAt(1).performClick(); // the close button drops the first popup
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		demo.showPopGe(demo);
		popup = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		// Tapping the image of the popup that is now first leads to the check request for appid
		// 102.
		popup.getChildAt(0).performClick();
		waitFor(() -> requested("/check.php?appid=102&"));
		// the download runs in DownService; when complete the installer opens
		Intent[] installer = new Intent[1];
		waitFor(() -> (installer[0] = installerStarted()) != null);
		// The installer receives the saved file under DevSoft. The file must have all 1048576
		// served bytes, and a notification with id 50000 must exist.
		assertTrue(installer[0].getData().getPath().endsWith("/DevSoft/com.example.weathernow.apk"));
		assertEquals(1048576, new File(installer[0].getData().getPath()).length());
		assertNotNull(shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(50000));
	}

	@Test
	public void popupWhoseImageFailsIsDroppedAndTheNextShows() throws Exception {
		server.stop(); // the same stub data, except that the first popup's image is not on the server
		File data = tmp.newFolder();
		for (File file : new File("stubs/server/data").listFiles())
			Files.write(new File(data, file.getName()).toPath(), new String(Files.readAllBytes(file.toPath()), "UTF-8")
					.replace("\"appimage\": \"http://ad.melvono.example/img/101-popup.png\"", "\"appimage\": \"http://ad.melvono.example/img/gone.png\"").getBytes("UTF-8"));
		// The property is cleared right after the stub starts, so later tests read the default
		// data.
		System.setProperty("stubs.data", data.getPath());
		server = StubServer.start();
		System.clearProperty("stubs.data");
		Field task = PopupManager.class.getDeclaredField("task");
		task.setAccessible(true);
		waitFor(() -> ((PopupAdTask) task.get(PopupManager.getInstance(demo))).getPopupCount() == 3);
		demo.showPopGe(demo);
		// showPopGe drops the first popup because its image is missing and shows no dialog, so the
		// count falls from 3 to 2. The next call then shows a dialog.
		assertEquals(2, ((PopupAdTask) task.get(PopupManager.getInstance(demo))).getPopupCount());
		assertNull(ShadowDialog.getLatestDialog());
		demo.showPopGe(demo);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void clickaddOpensTheOfferWall() throws Exception {
		// The row for the app recorded here must show 已完成 instead of an award.
		DevFuns.scoredAppRecorder.addScoredApp("com.example.notepad");
		((Button) demo.findViewById(R.id.clickadd)).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(DevFuns.class.getName(), intent.getComponent().getClassName());
		// The offer wall is built from the captured intent because Robolectric does not launch
		// started activities by itself.
		DevFuns wall = Robolectric.buildActivity(DevFuns.class, intent).setup().get();
		LinearLayout root = (LinearLayout) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
		// The rows sit in the first child of the root's second child. earns reads each row's third
		// child.
		LinearLayout list = (LinearLayout) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
		waitFor(() -> list.getChildCount() == 3);
		assertEquals(0xffff0000, ((ColorDrawable) root.getChildAt(0).getBackground()).getColor());
		assertEquals("+500金蛋", earns(list, 0));
		assertEquals("已完成", earns(list, 2));

		// Tapping the middle row sends the same check request as the popup, for appid 102.
		list.getChildAt(1).performClick();
		waitFor(() -> requested("/check.php?appid=102&"));
	}

	private static String earns(LinearLayout list, int row) {
		return ((TextView) ((ViewGroup) list.getChildAt(row)).getChildAt(2)).getText().toString();
	}

	@Test
	public void scoresDefaultSetAddUnitAndRatio() throws Exception {
		// The score before any change is 300.
		assertEquals(300, demo.getScore());
		demo.setScore(50);
		// setScore also writes the value as text to a backup file on external storage.
		File backup = new File(Environment.getExternalStorageDirectory(), "System/Android/data/Sybero/devscore.dev");
		assertEquals("50", new String(Files.readAllBytes(backup.toPath())));
		demo.addScore(25);
		assertEquals(75, demo.getScore());
		// Taking away more than the balance stops at 0 rather than going negative.
		demo.addScore(-100);
		assertEquals(0, demo.getScore());
		assertEquals("金蛋", demo.getScoreUnit());
		assertEquals(10.0f, demo.getScoreParam(), 0f);
	}

	@Test
	public void installedOfferInFrontForSixPollsEarnsItsScore() throws Exception {
		// The shadow ActivityManager is made to report bubblepop as the top activity for the
		// JiFenService polls to see.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName("com.example.bubblepop", "com.example.bubblepop.Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));
		poller = Robolectric.buildService(JiFenService.class).create();
		// Runs the app-id check directly instead of through a click; its result adds one entry to
		// packageReadyList.
		new AppIdCheckTask(demo, null, "Bubble Pop", "", "http://apk1.down.example/apps/com.example.bubblepop.apk",
				"com.example.bubblepop", 101).execute();
		waitFor(() -> DevInstallGetter.packageReadyList.size() == 1);

		// The faked PACKAGE_ADDED broadcast makes the app count as running and stores a pending
		// score row.
		install("com.example.bubblepop");
		assertTrue(AppState.runningApps.containsKey("com.example.bubblepop"));
		Cursor row = new ScoreDatabase(app).queryPendingApps(); // the install row keeps the server's did
		assertTrue(row.moveToFirst());
		assertEquals(1, row.getInt(row.getColumnIndex("_appid")));
		row.close();
		// After the polls the award of 500 reaches the listener, the score request is sent, and
		// the score goes from 300 to 800.
		waitFor(() -> heard.contains("succeed 500"));
		assertTrue(requested("/score.php?did=1&do=1&uid=10000"));
		assertEquals(800, demo.getScore());

		// downloaded and installed again: the second award for the same did is refused
		new AppDownloader(demo, "Bubble Pop", "", "http://apk1.down.example/apps/com.example.bubblepop.apk", null,
				"com.example.bubblepop", 1).download();
		install("com.example.bubblepop");
		// The refusal text reaches the listener, and the score stays at 800.
		waitFor(() -> heard.contains("failed 该应用的积分已经领取过了"));
		assertEquals(800, demo.getScore());
	}

	private void install(String packageName) {
		// The package name travels in the package: URI, and idle delivers the broadcast to the
		// registered receivers.
		demo.sendBroadcast(new Intent("android.intent.action.PACKAGE_ADDED", Uri.parse("package:" + packageName)));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
