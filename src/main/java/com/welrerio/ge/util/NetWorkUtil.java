/*
 * Two checks made before downloading: whether any network is active and available, and a HEAD
 * request that follows redirects and returns the connection already connected.
 */
package com.welrerio.ge.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetWorkUtil {

	public static boolean checkDownloadNetWork(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetInfo != null && activeNetInfo.isAvailable();
	}

	// 跟随跳转，getURL() 为最终的长地址；只取头部 (HEAD)
	public static HttpURLConnection getNetWorkConnect(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setInstanceFollowRedirects(true);
		conn.setRequestMethod("HEAD");
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// connect() sends the request at once, so the caller can read the status and headers
		// without any body being fetched.
		conn.connect();
		return conn;
	}
}
