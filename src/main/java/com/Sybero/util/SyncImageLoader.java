/*
 * Loads drawables for ImageViews, keeping decoded images in a soft-reference map keyed by URL and
 * in a file cache named by the URL's MD5 under external storage, and posts results back through a
 * Handler bound to the constructing thread's looper. The public loadImage starts one thread per
 * request; lock, unlock and restore change flags and wake threads waiting on the shared lock
 * object.
 */
package com.Sybero.util;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SyncImageLoader {
	Object lock = new Object();
	boolean mAllowLoad = true;
	boolean firstLoad = true;
	private int mStartLoadLimit = 0;
	private int mStopLoadLimit = 0;
	// 主要是由于非UI线程无法更新界面
	final Handler handler = new Handler();
	// 软引用的HashMap
	private Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

	/**
	 * A soft reference whose drawable was reclaimed counts as a miss and falls through to a fresh
	 * load; after a load the display task is posted even when the drawable is null, and an
	 * IOException posts the error task instead.
	 */
	void loadImage(final String imageUrl,
			final ImageView imageView, final OnImageLoadListener listener) {
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			final Drawable d = softReference.get();
			if (d != null) {
				handler.post(new ImageDisplayTask(this, listener, imageView, d));
				return;
			}
		}
		try {
			final Drawable d = loadImageFromUrl(imageUrl);
			if (d != null) {
				imageCache.put(imageUrl, new SoftReference<Drawable>(d));
			}
			handler.post(new ImageDisplayRunnable(this, listener, imageView, d));

		} catch (IOException e) {
			handler.post(new ImageErrorTask(this, listener, imageView));
			e.printStackTrace();
		}
	}

	/** Reads one image from in, then closes it. */
	static Drawable readDrawable(InputStream in) throws IOException {
		// The finally closes the stream even when decoding throws.
		try {
			return Drawable.createFromStream(in, "src");
		} finally {
			in.close();
		}
	}

	public static Drawable loadImageFromUrl(String url) throws IOException {
		// After a successful download the loop runs again, and the next pass finds the cache file
		// and reads it; a failed download falls back to reading the network directly, and a null
		// url returns null.
		while(url != null){
			// sdcard未挂载时直接从网络读取
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				return readDrawable((InputStream) new URL(url).getContent());
			}
			String fileName = MD5.getMD5(url);
			String cacheFile = Environment.getExternalStorageDirectory()
					+ "/parcelapp/logoCache/" + fileName;
			File file = new File(cacheFile);
			if (file.exists()) {
				return readDrawable(new FileInputStream(file));
			}
			if (!HttpUtils.download(url, cacheFile)) {
				return readDrawable((InputStream) new URL(url).getContent());
			}
		}
		return null;
	}

	/**
	 * 异步加载图片
	 * 
	 * @param imageView
	 *            要更新的imageView
	 * @param imageUrl
	 *            图片地址
	 * @param listener
	 *            监听接口
	 */
	public void loadImage(final ImageView imageView, final String imageUrl,
			final OnImageLoadListener listener) {
		new Thread(new ImageLoadTask(this, imageUrl, imageView, listener)).start();
	}

	/**
	 * 加锁
	 */
	public void lock() {
		// Clears both flags without notifying, so waiters only wake on unlock or restore.
		mAllowLoad = false;
		firstLoad = false;
	}

	/**
	 * 释放锁
	 */
	public void restore() {
		// This sets the flags like unlock does, and also firstLoad, so the threads it wakes load.
		mAllowLoad = true;
		firstLoad = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * 设置加载范围
	 */
	public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
		// An inverted range such as (5, 2) is ignored and the old limits stay; equal bounds are
		// accepted.
		if (startLoadLimit > stopLoadLimit) {
			return;
		}
		mStartLoadLimit = startLoadLimit;
		mStopLoadLimit = stopLoadLimit;
	}

	/**
	 * 解锁
	 */
	public void unlock() {
		mAllowLoad = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	public interface OnImageLoadListener {
		void onImageLoad(ImageView imageView, Drawable imageDrawable);

		void onError(ImageView imageView);
	}
}
