/*
 * Entry point and demo activity of the SDK. initialize stores a shared context and creates the
 * score store, UI handler, listener manager and a device-info task, then registers a package-added
 * receiver and starts JiFenService. The load methods then create and execute the single info,
 * list, flipper and inter-view objects. The setters either change static flags or forward to
 * ScoreStore and the loaded views. Most instance methods need initialize first, because they
 * dereference fields that it or a load call sets. finalize(Activity) undoes the binding, the
 * receiver and the score service.
 */
package cn.melvono.vip.feng.devmain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.melvono.vip.feng.anim.AnimationSet;
import cn.melvono.vip.feng.ads.AdFlipper;
import cn.melvono.vip.feng.data.AppState;
import cn.melvono.vip.feng.device.DeviceInfoTask;
import cn.melvono.vip.feng.inter.InterDevView;
import cn.melvono.vip.feng.devfun.DevFuns;
import cn.melvono.vip.feng.devinfo.DevMoreInfo;
import cn.melvono.vip.feng.devinfo.DevOnlyInfo;
import cn.melvono.vip.feng.devlistener.DevListener;
import cn.melvono.vip.feng.devlistener.DevListenerManager;
import cn.melvono.vip.feng.devutils.DevInstallGetter;
import cn.melvono.vip.feng.devutils.DevLog;
import cn.melvono.vip.feng.devutils.DevSetup;
import cn.melvono.vip.feng.devutils.JiFenService;
import cn.melvono.vip.feng.devutils.ScoreStore;
import cn.melvono.vip.feng.devutils.ServiceConnectionHolder;
import cn.melvono.vip.feng.popup.PopupManager;

import com.welrerio.ge.service.DownService;

import java.util.List;

public class DevInstance extends Activity implements DevListener {
	public static final int DEV_DOWN_STYLE_SYSTEM = 0;
	
	public static final int DEV_DOWN_STYLE_CUSTOM = 1;
	
	/**
	 * Set by setDownProgressStyle, which accepts any int without checking it against the two
	 * constants above.
	 */
	public static int DEV_DOWN_STYLE = 0;
	
	/**
	 * Animation type codes for loadInterDev and setInterAnimationType.
	 */
	public static final int DEVINTERUP = 0;
	public static final int DEVINTERLEFT = 1;
	public static final int DEVINTERFADE = 2;
	public static final int DEVINTERSPACEZ = 3;
	public static final int DEVINTERSPACEY = 4;

	/**
	 * Filled from the device-info task in initialize, together with DEVPID.
	 */
	public static String DEVUID = "";

	public static String DEVPID = "";


	public static boolean isDevOpenIntegralWallScore = true;

	public static boolean isDevOpenList = false;

	public static boolean isDevOpenTest = false;


	public static boolean isDevIntegraWallOrNormalGE = true;

	public static boolean isDevShowRemindScore = true;

	/**
	 * Animation type codes for loadMiniDev and setMiniAnimationType.
	 */
	public static final int DEVMINIUP = 0;

	public static final int DEVMINILEFT = 1;

	public static final int DEVMINIFADE = 2;

	public static final int DEVMINISPACE = 3;
	public static String requestMessage = null;

	/**
	 * Set only by initialize; loadFuns and stopGetScoreTask dereference it, so calling them
	 * earlier throws NullPointerException.
	 */
	private static Context context = null;

	public static MainHandler uiHandler = null;

	/**
	 * Replaced by a new manager on every initialize call, so listeners added before a repeat
	 * initialize stop receiving events.
	 */
	public static DevListenerManager listenerManager = null;

	public static DownService downService = null;
	private static DevInstance geInstance = null;
	private DevOnlyInfo devSinInfo = null;
	private DevMoreInfo devDumInfo = null;

	AdFlipper devMini = null;
	InterDevView devInter = null;
	private PopupManager devpopConstroller = null;
	private DeviceInfoTask devDevice = null;
	private ScoreStore devscoreUtil = null;
	/**
	 * Package-added receiver registered in initialize; it is cleared once unregistered.
	 */
	private DevInstallGetter reciver = null;

	private void log(String msg) {
		DevLog.debug("GEInstance", msg);
	}

	public DevInstance() {
	}

	public static DevInstance getInstance() {
		// The object is built with new, not launched by Android, so it gets no activity lifecycle
		// callbacks; the static fields are shared with any launched instance.
		if (geInstance == null) {
			geInstance = new DevInstance();
		}
		return geInstance;
	}

	public static void loadFuns() {
		// Static, so any caller can use it once initialize has stored context.
		Intent intent = new Intent(context, DevFuns.class);
		context.startActivity(intent);
	}

	private void stopGetScoreTask() {
		Intent intent = new Intent(context, JiFenService.class);
		context.stopService(intent);
	}

	private void unRegistReciver(Activity act) {
		// Clearing the field lets a repeated call skip the unregister, since unregistering the
		// same receiver twice throws IllegalArgumentException.
		if (reciver != null) {
			act.unregisterReceiver(reciver);
			reciver = null;
		}
	}

	private void unbindService(Activity act) {
		// Any exception, such as unbinding a connection that act never bound, is caught and
		// printed, so finalize still goes on to the receiver and the service.
		try {
			if (ServiceConnectionHolder.connection != null) {
				DevLog.info("GENotifiDownLoader", "unbindService");
				act.unbindService(ServiceConnectionHolder.connection);
				// Cleared so a later call takes the else branch instead of unbinding again.
				ServiceConnectionHolder.connection = null;
			} else {
				DevLog.info("GENotifiDownLoader",
						"conn is null >>" + ServiceConnectionHolder.connection);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addScore(int score) {
		devscoreUtil.addScore(score);
	}

	public void closePopGe() {
		devpopConstroller.dismiss();
	}

	/**
	 * This is an overload called from onDestroy, not Object.finalize(). In the demo, act and the
	 * stored context are the same activity. Unregistering through a different component would
	 * throw IllegalArgumentException, which is not caught here.
	 */
	public void finalize(Activity act) {
		unbindService(act);
		unRegistReciver(act);
		stopGetScoreTask();
	}

	public int getDefalutScore() {
		return devscoreUtil.getDefaultScore();
	}

	public String getDevVersion() {
		return "1.3.4";
	}

	public int getScore() {
		return devscoreUtil.getScore();
	}

	public float getScoreParam() {
		return devscoreUtil.getScoreParam();
	}

	public String getScoreUnit() {
		return devscoreUtil.getButtonUnit();
	}

	// Demo setup used when this class is launched as an activity
	protected void initDev() {
		
		// initialize must run first, because every later call here uses devscoreUtil,
		// listenerManager, uiHandler or context, which it creates.
		initialize(this, "10000", "T1001");
		setDownProgressStyle(DEV_DOWN_STYLE_SYSTEM);

		setTestMode(true);
		
		setOnDevListener(this);
		
		setNotificationIcon(2130837504);
		
		setOpenIntegralWall(true);
		
		setScoreRemind(true);
		
		openFunsByAnyClick(false);
		
		setSocreUnit("金蛋");
		setScoreParam(10.0F);
		// This runs after initialize, which reset AppState.defaultScore to 0, so the 300 set here
		// is the value ScoreStore sees in initScoreIfZero.
		setDefalutScore(300);

		loadOneInfo(true, true);	
		loadP();
		loadManyInfo(15, true);

		LinearLayout miniLayout = (LinearLayout) findViewById(R.id.down);
		// loadMiniDev must come before setMiniBackColor and setMiniTextColor, which do nothing
		// while devMini is null.
		loadMiniDev(15, DEVMINIFADE, miniLayout);

		setMiniBackColor(Color.RED);
		setMiniTextColor(Color.GREEN);
		// Posted through uiHandler, so the change runs later on the handler's thread, not inside
		// this call.
		setMiniVisible(View.VISIBLE);

		LinearLayout interLayout = (LinearLayout) findViewById(R.id.down2);
		loadInterDev(15, DEVINTERSPACEZ, interLayout);
		setInterVisible(View.VISIBLE);

		((Button) findViewById(R.id.clickadd))
				.setOnClickListener(new FunsButtonListener(this));

	}

	public void initialize(Context appContext, String appId, String channel) {
		// Each call overwrites the shared context and replaces the score store, handler, listener
		// manager and device task.
		context = appContext;
		AppState.isReady = false;
		devscoreUtil = new ScoreStore(context);
		// Handler's no-argument constructor binds to the calling thread's Looper and throws if
		// that thread has none, so visibility tasks run on whichever thread called initialize.
		uiHandler = new MainHandler(this);
		AppState.defaultScore = 0;
		listenerManager = new DevListenerManager();
		devDevice = new DeviceInfoTask(context, appId, channel);

		devDevice.setPackageName(context.getPackageName());
		devDevice.execute(new Void[] {});
		DEVUID = this.devDevice.getUid();
		DEVPID = this.devDevice.getPid();

		reciver = new DevInstallGetter();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		// PACKAGE_ADDED intents carry package: data URIs, so without this scheme the filter would
		// match none of them.
		filter.addDataScheme("package");
		// Integer.MAX_VALUE is the highest priority, so this receiver comes first for
		// ordered package-added broadcasts.
		filter.setPriority(Integer.MAX_VALUE);
		context.registerReceiver(reciver, filter);
		DevSetup.getInstance(context, "").init();
		AnimationSet.getInstance().init();
		// An id of "10000" resets the score to 0 and stores testID true in the "spname"
		// preferences; any other id stores false.
		if (DEVUID.equals("10000")) {
			setScore(0);
			// commit writes synchronously and returns whether it succeeded; that result is ignored
			// here.
			context.getSharedPreferences("spname", 0).edit()
					.putBoolean("testID", true).commit();
		} else {
			context.getSharedPreferences("spname", 0).edit()
					.putBoolean("testID", false).commit();
		}
		Intent intent = new Intent(context, JiFenService.class);
		context.startService(intent);
	}

	public void loadInterDev(int count, int type, LinearLayout group) {
		// Each load method replaces the previous object reference without calling anything on the
		// old one.
		devInter = new InterDevView(context, count, type, group);
		devInter.execute(new Void[] {});
	}

	public void loadManyInfo(int size, boolean normalScreen) {
		devDumInfo = new DevMoreInfo(context, size);
		devDumInfo.useNormalScreen(normalScreen);
		devDumInfo.execute(new Void[] {});
	}

	public void loadMiniDev(int offset, int type,
			LinearLayout group) {
		devMini = new AdFlipper(context, offset, type,
				group, Color.TRANSPARENT, Color.WHITE);
		devMini.execute(new Void[] {});
	}

	public void loadOneInfo(boolean loadImage, boolean needNormalScreen) {
		devSinInfo = new DevOnlyInfo(context);
		devSinInfo.openImageLoader(loadImage);
		devSinInfo.useNormalScreen(needNormalScreen);
		devSinInfo.execute(new Void[] {});
	}

	public void loadP() {
		// showPopGe and closePopGe dereference this field, so loadP must run before either of
		// them.
		devpopConstroller = PopupManager.getInstance(context);
	}

	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dev_y);
		initDev();
	}

	protected void onDestroy() {
		super.onDestroy();
		finalize(this);
	}

	public void onDevFailed(String msg) {
	}

	public void onDevSucceed(int score) {
		log("积分：" + score);
	}

	public void onDumutipleInfo(List infos) {
	}

	public void onSingleInfo(DevOnlyInfo info) {
		info.getSoftName();
	}

	public void openFunsByAnyClick(boolean isOpenList) {
		isDevOpenList = isOpenList;
	}

	public void setDefalutScore(int score) {
		// The default is stored globally before the store is asked to apply it, because
		// initScoreIfZero runs right after.
		AppState.defaultScore = score;
		devscoreUtil.initScoreIfZero();
	}

	public void setDownProgressStyle(int style) {
		DEV_DOWN_STYLE = style;
	}

	public void setInterAnimationType(int type) {
		if (this.devInter != null)
			this.devInter.setAnimationType(type);
	}

	public void setInterVisible(int visibility) {
		// The Runnable checks devInter only when it runs, not at posting time.
		uiHandler.post(new InterVisibilityTask(this, visibility));
	}

	public void setListName(String name) {
		// These setters write static fields of DevFuns, so the values apply to every later DevFuns
		// launch.
		DevFuns.listName = name;
	}

	public void setListSkin(String skin) {
		DevFuns.listSkin = skin;
	}

	public void setMiniAnimationType(int type) {
		if (this.devMini != null)
			this.devMini.setAnimationType(type);
	}

	public void setMiniBackColor(int color) {
		if (this.devMini != null)
			this.devMini.setBackgroundColor(color);
	}

	public void setMiniTextColor(int color) {
		if (this.devMini != null)
			this.devMini.setTextColor(color);
	}

	public void setMiniVisible(int visibility) {
		uiHandler.post(new MiniVisibilityTask(this, visibility));
	}

	public void setNotificationIcon(int iconId) {
		AppState.notificationIcon = iconId;
	}

	public void setOnDevListener(DevListener listener) {
		listenerManager.addListener(listener);
	}

	public void setOpenIntegralWall(boolean open) {
		isDevOpenIntegralWallScore = open;
	}

	public void setScore(int score) {
		this.devscoreUtil.setScore(score);
	}

	public void setScoreParam(float param) {
		devscoreUtil.setScoreParam(param);
	}

	public void setScoreRemind(boolean remind) {
		isDevShowRemindScore = remind;
	}

	public void setSocreUnit(String unit) {
		devscoreUtil.setButtonUnit(unit);
	}

	public void setTestMode(boolean testMode) {
		isDevOpenTest = testMode;
	}

	public void showPopGe(Activity activity) {
		devpopConstroller.show(activity);
	}
}
