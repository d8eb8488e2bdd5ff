package com.Sybero.Activity;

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
		String fileUrl = "http://www.expressquery.example/android/voicesearch.apk";
		String filePath = "/sdcard/yicha138/voicesearch.apk";
		if (HttpUtils.download(fileUrl, filePath)) {
			activity.dialog = new CommonDialog(activity);
			activity.dialog.setTitle(R.string.download_voice_search_title);
			activity.dialog.getMessage().setVisibility(View.VISIBLE);
			activity.dialog.setMessage(R.string.download_voice_search_tips);
			activity.dialog.getPanel().setVisibility(View.VISIBLE);

			activity.dialog.getCancelBtn().setVisibility(View.VISIBLE);
			activity.dialog.setCancelBtn(R.string.pending_to_download);
			activity.dialog.getCancelBtn().setOnClickListener(activity);
			activity.dialog.getOkBtn().setVisibility(View.VISIBLE);
			activity.dialog.getOkBtn().setOnClickListener(
					new InstallApkClickListener(VoiceSearchDownloadTask.this));
		}
	}
}
