/*
 * Leaves the splash screen: records the app's versionCode as guideVersion, runs checkShortCut,
 * starts ExpressDeliveryMainActivity and finishes the splash activity.
 */
package com.Sybero.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

final class StartMainRunnable implements Runnable {

	final SplashActivity activity;

	StartMainRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			PackageInfo packInfo = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			activity.guideVersion = packInfo.versionCode;
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		activity.checkShortCut();

		Intent intent = new Intent(activity.getApplication(), ExpressDeliveryMainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
