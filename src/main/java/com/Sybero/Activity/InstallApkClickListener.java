/*
 * OK-button handler of the download-finished dialog. It closes the dialog if one exists, then asks
 * the system to install the APK saved at the fixed sdcard path by the download task. The file's
 * URI comes from ApkProvider.
 */
package com.Sybero.Activity;

import android.content.Intent;
import android.view.View;

import com.Sybero.util.ApkProvider;

import java.io.File;

final class InstallApkClickListener implements View.OnClickListener {
	final VoiceSearchDownloadTask downloadTask;

	InstallApkClickListener(final VoiceSearchDownloadTask downloadTask) {
		this.downloadTask = downloadTask;
	}

	@Override
	public final void onClick(View v) {
		if (downloadTask.activity.dialog != null)
			downloadTask.activity.dialog.CloseDialog();
		Intent install = new Intent();
		// The read-URI grant lets the installer open the URI returned by ApkProvider. NEW_TASK
		// starts the installer in its own task.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_GRANT_READ_URI_PERMISSION);
		install.setAction(Intent.ACTION_VIEW);
		install.setDataAndType(ApkProvider.getUri(downloadTask.activity, new File(
				"/sdcard/yicha138/voicesearch.apk")),
				"application/vnd.android.package-archive");
		downloadTask.activity.startActivity(install);
	}
}
