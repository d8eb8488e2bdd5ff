/*
 * Same behavior as ImageDisplayRunnable: passes the drawable to onImageLoad only while
 * loader.mAllowLoad is true at run time.
 */
package com.Sybero.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ImageDisplayTask implements Runnable {
	final SyncImageLoader loader;
	private final Drawable drawable;
	private final SyncImageLoader.OnImageLoadListener listener;
	private final ImageView view;

	ImageDisplayTask(final SyncImageLoader l,
			SyncImageLoader.OnImageLoadListener li, ImageView v, Drawable img) {
		this.loader = l;
		this.listener = li;
		this.view = v;
		this.drawable = img;
	}

	@Override
	public final void run() {
		// If loading was paused, the drawable is discarded and the listener hears nothing.
		if (loader.mAllowLoad) {
			listener.onImageLoad(view, drawable);
		}
	}
}
