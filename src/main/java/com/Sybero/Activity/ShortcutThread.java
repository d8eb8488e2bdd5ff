/*
 * Asks the launcher for a home-screen shortcut that carries the app's name and icon and starts
 * SplashActivity.
 */
package com.Sybero.Activity;

import android.content.Intent;

final class ShortcutThread extends Thread {

	final SplashActivity activity;

	ShortcutThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// MAIN plus the LAUNCHER category makes the shortcut open the app the way the launcher
		// icon would.
		Intent launchIntent = new Intent(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		launchIntent.setClass(activity, SplashActivity.class);
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(activity, R.drawable.icon));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
		activity.sendBroadcast(shortcut);
	}
}
