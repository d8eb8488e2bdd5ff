/*
 * Delivers an already loaded drawable to the listener for one view, but only if the loader's
 * mAllowLoad flag is true when run executes.
 */
package com.Sybero.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ImageDisplayRunnable implements Runnable {
	final SyncImageLoader loader;
	private final Drawable drawable;
	private final SyncImageLoader.OnImageLoadListener listener;
	private final ImageView view;

	ImageDisplayRunnable(final SyncImageLoader l,
			SyncImageLoader.OnImageLoadListener li, ImageView v, Drawable img) {
		this.loader = l;
		this.listener = li;
		this.view = v;
		this.drawable = img;
	}

	@Override
	public final void run() {
		// The flag is read at run time, so a pause between posting and running drops the image
		// with no onError call.
		if (loader.mAllowLoad) {
			listener.onImageLoad(view, drawable);
		}
	}
}
