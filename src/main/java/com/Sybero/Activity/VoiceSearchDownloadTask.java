/*
 * Runnable that downloads the voice search APK to a fixed sdcard path in an AsyncTask. On success
 * it shows a dialog on the search screen whose OK button installs the file through
 * InstallApkClickListener and whose cancel button goes to the activity's own onClick.
 */
package com.Sybero.Activity;

import android.os.AsyncTask;
import android.view.View;

import com.Sybero.util.CommonDialog;
import com.Sybero.util.HttpUtils;

final class VoiceSearchDownloadTask implements Runnable {
	final ExpressDeliveryEDSearchActivity activity;

	VoiceSearchDownloadTask(final ExpressDeliveryEDSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 下载在后台线程执行，完成后在主线程提示安装
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... none) {
				String fileUrl = "http://www.expressquery.example/android/voicesearch.apk";
				String filePath = "/sdcard/yicha138/voicesearch.apk";
				// Must save to the same path InstallApkClickListener reads; both hard-code it.
				return HttpUtils.download(fileUrl, filePath);
			}

			@Override
			protected void onPostExecute(Boolean downloaded) {
				// A failed download shows nothing, so the user gets no message. A null result
				// would throw here when unboxed.
				if (downloaded) {
					activity.dialog = new CommonDialog(activity);
					activity.dialog.setTitle(R.string.download_voice_search_title);
					activity.dialog.getMessage().setVisibility(View.VISIBLE);
					activity.dialog.setMessage(R.string.download_voice_search_tips);
					activity.dialog.getPanel().setVisibility(View.VISIBLE);

					activity.dialog.getCancelBtn().setVisibility(View.VISIBLE);
					activity.dialog.setCancelBtn(R.string.pending_to_download);
					// The activity handles the "pending" button itself, so its onClick must
					// recognise the dialog's cancel button.
					activity.dialog.getCancelBtn().setOnClickListener(activity);
					activity.dialog.getOkBtn().setVisibility(View.VISIBLE);
					activity.dialog.getOkBtn().setOnClickListener(
							new InstallApkClickListener(VoiceSearchDownloadTask.this));
				}
			}
		}.execute();
	}
}
