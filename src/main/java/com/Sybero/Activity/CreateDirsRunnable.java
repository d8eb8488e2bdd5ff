/*
 * Creates the parcelapp folder and its temp and logoCache subfolders on external storage, only
 * while that storage is mounted; otherwise nothing happens.
 */
package com.Sybero.Activity;

import android.os.Environment;

import java.io.File;

final class CreateDirsRunnable implements Runnable {

	final SplashActivity activity;

	CreateDirsRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File appDir = new File(Environment.getExternalStorageDirectory() + "/parcelapp/");
			// A path that exists as a plain file also triggers mkdir.
			if (!appDir.exists() || appDir.isFile()) {
				appDir.mkdir();
			}

			// parcelapp is handled first because mkdir creates only the last directory, not
			// missing parents.
			File tempDir = new File(Environment.getExternalStorageDirectory() + "/parcelapp/temp/");
			if (!tempDir.exists() || tempDir.isFile()) {
				tempDir.mkdir();
			}

			File logoCache = new File(Environment.getExternalStorageDirectory() + "/parcelapp/logoCache/");
			if (!logoCache.exists() || logoCache.isFile()) {
				logoCache.mkdir();
			}
		}
	}
}
