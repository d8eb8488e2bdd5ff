/*
 * Static fields only, shared by the whole SDK and never instantiated. isReady turns true once
 * DeviceInfoTask has written commonParams and requestParams, so a read before then sees the empty
 * defaults.
 */
package cn.melvono.vip.feng.data;

import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide SDK state. DeviceInfoTask fills the request parameters; runningApps is written by the
 * install receiver on the main thread and read by ScorePollThread, so it is a thread-safe map.
 */
public class AppState {
	public static boolean isReady = false;

	public static boolean isStop = false;

	public static int defaultScore = 0;

	public static int notificationIcon = 0;

	/* 每个广告请求后面附加的公共参数 */
	public static String commonParams = "";

	/**
	 * DeviceInfoTask sets this to the same string as commonParams.
	 */
	public static String requestParams = "";

	public static String popupRequestSuffix = "";

	/* 已开始下载、还没有安装的应用包名 */
	public static List pendingPackages = new Vector();

	/* 已安装、正在计算运行时间的应用 */
	public static Map runningApps = new ConcurrentHashMap();
}
