/*
 * One static slot, filled by the first AppDownloader.download() that has to bind DownService, so
 * later downloads do not bind again.
 */
package cn.melvono.vip.feng.devutils;

import android.content.ServiceConnection;

/**
 * The connection AppDownloader binds DownService with; DevInstance.finalize unbinds it.
 */
public class ServiceConnectionHolder {
	public static ServiceConnection connection = null;
}
