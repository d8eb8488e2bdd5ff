/*
 * download() registers the app for scoring and as pending, and reserves a notification id. It then
 * describes the file in a DownBean keyed by did, and either starts it on the bound DownService or
 * binds the service once. Until binding completes, the downloader waits in the static downloads
 * map, and startWaiting then starts every entry there. DownNotifyListener finds downloaders in the
 * same map by bean id to update progress and to call install or fail, each of which removes the
 * entry.
 */
package cn.melvono.vip.feng.devutils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import cn.melvono.vip.feng.data.AppScore;
import cn.melvono.vip.feng.data.AppState;
import cn.melvono.vip.feng.devmain.DevInstance;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.service.DownService;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads an offer app through DownService, with a notification, and opens the package installer
 * when the file is complete. The app is put in DevInstallGetter.packageReadyList first, so that its
 * install can earn its score.
 */
public class AppDownloader {
	/**
	 * Notification channel id; on Android O and later the channel is created with low importance
	 * under this id.
	 */
	private static final String CHANNEL_ID = "gedown";
	/* 正在下载的应用，以DownBean的id为键 */
	static Map downloads = new ConcurrentHashMap();

	private Context context;
	private String title;
	private String desc;
	private String url;
	private Bitmap logo;
	private String packageName;
	private int did;
	/**
	 * Assigned once in download(). Every notification for this download reuses it, so progress
	 * updates replace a single entry.
	 */
	private int notifyId;
	DownBean bean = null;

	public AppDownloader(Context context, String title, String desc, String url, Bitmap logo,
			String packageName, int did) {
		this.context = context;
		this.title = title;
		this.desc = desc;
		this.url = url;
		this.logo = logo;
		this.packageName = packageName;
		this.did = did;
	}

	public void download() {
		// Done before anything else, so the app is registered for scoring and listed as pending
		// before any download event can arrive.
		DevInstallGetter.packageReadyList.add(new AppScore(did, packageName));
		AppState.pendingPackages.add(packageName);
		/* 每个下载一个通知，ID从49999往上加，全部加分之后重置 */
		SharedPreferences sp = context.getSharedPreferences("spname", Context.MODE_PRIVATE);
		// Reads the last id (default 49999), adds one and stores it back, so the first download
		// gets 50000 and the next 50001.
		notifyId = sp.getInt("geNotifyID", 49999) + 1;
		sp.edit().putInt("geNotifyID", notifyId).commit();

		bean = new DownBean();
		// The key is the did, so a second download with the same did takes over the first one's
		// downloads entry.
		bean.setId(String.valueOf(did));
		bean.setAppid(String.valueOf(did));
		bean.setLink(url);
		bean.setDataType("1");
		bean.setPostfix(".apk");
		// The file is saved as the package name plus .apk in the DevSoft folder on external
		// storage.
		bean.setSavePath(Environment.getExternalStorageDirectory() + "/DevSoft");
		bean.setSaveFileName(packageName + ".apk");
		showNotification(desc, 0);
		// Uses the same class lock that the static synchronized startWaiting holds, so nothing is
		// added while queued downloads are being started. Only the first caller that finds no
		// connection binds the service; later callers just wait in the map.
		synchronized (AppDownloader.class) {
			downloads.put(bean.getId(), this);
			if (DevInstance.downService != null) {
				DevInstance.downService.startDown(bean);
			} else if (ServiceConnectionHolder.connection == null) {
				ServiceConnectionHolder.connection = new DownServiceConnection();
				context.bindService(new Intent(context, DownService.class),
						ServiceConnectionHolder.connection, Context.BIND_AUTO_CREATE);
			}
		}
	}

	/**
	 * Called when DownService is bound: starts every download that waited for it.
	 */
	static synchronized void startWaiting(DownService service) {
		DevInstance.downService = service;
		// This listener routes progress, finish and error back through the downloads map.
		service.listener = new DownNotifyListener();
		Iterator iterator = downloads.values().iterator();
		while (iterator.hasNext())
			service.startDown(((AppDownloader) iterator.next()).bean);
	}

	void showNotification(String text, int progress) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(AppState.notificationIcon).setLargeIcon(logo)
				.setContentTitle(title).setContentText(text)
				.setProgress(100, progress, false);
		// Notification channels exist only from API 26; creating the same id again on each update
		// is accepted by the platform.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
					NotificationManager.IMPORTANCE_LOW));
			builder.setChannelId(CHANNEL_ID);
		}
		nm.notify(notifyId, builder.build());
	}

	/**
	 * The file is complete: the notification says so and the package installer opens.
	 */
	void install(File file) {
		// Removed first, so later events from the service no longer reach this downloader.
		downloads.remove(bean.getId());
		showNotification("下载完成", 100);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets the installer start when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	void fail() {
		downloads.remove(bean.getId());
		showNotification("下载失败", 0);
	}
}
