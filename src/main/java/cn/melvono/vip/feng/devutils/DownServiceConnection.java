/*
 * On connect it hands the bound DownService to AppDownloader.startWaiting, which stores it and
 * starts the queued downloads. On disconnect it clears DevInstance.downService, so later downloads
 * are not sent to the lost service.
 */
package cn.melvono.vip.feng.devutils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.melvono.vip.feng.devmain.DevInstance;

import com.welrerio.ge.service.DownService;

final class DownServiceConnection implements ServiceConnection {

	public final void onServiceConnected(ComponentName name, IBinder binder) {
		AppDownloader.startWaiting(((DownService.DownBinder) binder).getService());
	}

	public final void onServiceDisconnected(ComponentName name) {
		DevInstance.downService = null;
	}
}
