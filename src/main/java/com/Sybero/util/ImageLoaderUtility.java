/*
 * Shows a logo on an ImageView: the logo becomes a URL whose MD5 names a cache file; an existing
 * file is read at once as the background, otherwise SyncImageLoader fetches it on a new thread
 * with the shared listener.
 */
package com.Sybero.util;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 显示图片
 */
public class ImageLoaderUtility {
	static Context mContext = null;
	// 加载图片成功后的监听
	public static SyncImageLoader.OnImageLoadListener imageLoadListener = new DefaultImageLoadListener();

	public static void DisplayImage(Context context, ImageView imageView, String logo) {
		mContext = context.getApplicationContext();
		SyncImageLoader imageLoader = new SyncImageLoader();
		// A value with no slash, or with a slash only at the start, is treated as a bare name and
		// appended to the logo request.
		if (logo.indexOf("/") <= 0) {
			logo = "http://android.parcelapp.example/android?method=getlogo&f="
					+ logo;
		}
		String cacheFile = "/sdcard/parcelapp/logoCache/"
				+ MD5.getMD5(logo);
		File file = new File(cacheFile);
		if (file.exists()) {
			try {
				imageView.setBackgroundDrawable(SyncImageLoader
						.readDrawable(new FileInputStream(file)));
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// 异步加载图片
			imageLoader.loadImage(imageView, logo, imageLoadListener);
		}
	}
}
