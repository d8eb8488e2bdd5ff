/*
 * Downloads the update package from updateUrl into an expressquery folder on external storage and
 * reports progress to updateHandler. Each read sets downloadPercent and sends message 1. A read
 * that returns no bytes sends message 2 and ends the loop. Setting downloadCancelled stops the
 * loop once the current chunk is written. Errors are only printed.
 */
package com.Sybero.Activity;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

	final class DownloadApkTask implements java.lang.Runnable {
		final ExpressDeliveryMainActivity activity;

		DownloadApkTask(ExpressDeliveryMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			try {
				URL url = new URL(activity.updateUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				File file1 = new File(Environment.getExternalStorageDirectory() + "/expressquery/");
				if (!file1.exists()) {
					file1.mkdir();
				}
				File ApkFile = new File(Environment.getExternalStorageDirectory() + "/expressquery/expressquery.apk");
				FileOutputStream fos = new FileOutputStream(ApkFile);
				int count = 0;
				byte[] buf = new byte[2048];

				do {
					int numread = is.read(buf);
					count += numread;
					// The percentage is bytes read so far over the reported content length. For
					// example, 4096 of 8192 bytes gives (int)(0.5 × 100) = 50.
					activity.downloadPercent = (int) ((float) count / (float) length * 100);
					activity.updateHandler.sendEmptyMessage(1);
					if (numread <= 0) {
						activity.updateHandler.sendEmptyMessage(2);
						break;
					}
					fos.write(buf, 0, numread);
				} while (!activity.downloadCancelled);
				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
