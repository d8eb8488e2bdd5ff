/*
 * A bound service that owns the shared parts of downloading: the position database opened in
 * onCreate, a cached thread pool, the listeners and the host lists. startDown wraps a DownBean in
 * a new slot numbered from loaderId and hands it to a DownloadTask on the pool. Clients reach the
 * instance through DownBinder.
 */
package com.welrerio.ge.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.bean.DownLoaderBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载服务
 */
public class DownService extends Service {

	private static final String TAG = "DownService";

	public DownStateListener ds_listener;
	public DownListener listener;
	// 备用地址 "http://host"
	public String[] locallApkHost = { "http://apk1.down.example", "http://apk2.down.example" };
	public String[] locallMpkHost = { "http://mpk1.down.example", "http://mpk2.down.example" };
	public String[] locallEggHost = { "http://apkegg1.down.example", "http://apkegg2.down.example" };
	// 源站
	public String APKE = "http://apke.down.example";
	public String Channel;
	public DownPositionDB downPositonDB;
	// 一个下载要同时运行它的所有分段线程
	public ExecutorService threadPoolExecutor = Executors.newCachedThreadPool();
	/**
	 * Counts up from 0 and is never reset, so each slot made by this service instance gets a new
	 * number.
	 */
	private int loaderId = 0;

	public class DownBinder extends Binder {
		public DownService getService() {
			return DownService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		downPositonDB = new DownPositionDB(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new DownBinder();
	}

	public void startDown(DownBean bean) {
		DownLoaderBean loaderBean = new DownLoaderBean(loaderId++);
		loaderBean.setDownBean(bean);
		threadPoolExecutor.execute(new DownloadTask(this, loaderBean));
	}

	public boolean downUrlFilter(String urlPath) {
		// Checks only the end of the string, with case: a.apk passes, while a.APK and a.apk?x=1 do
		// not.
		return urlPath.endsWith(".apk") || urlPath.endsWith(".mpk");
	}

	public void debugMsg(String msg) {
		Log.d(TAG, msg);
	}

	public void excepDebugMsg(Exception e) {
		Log.w(TAG, e.toString(), e);
	}
}
