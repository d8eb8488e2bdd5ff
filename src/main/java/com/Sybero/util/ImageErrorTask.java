/*
 * Reports a failed load for one view through the listener's onError; unlike the display tasks it
 * does not check mAllowLoad, so errors reach the listener even while loading is paused.
 */
package com.Sybero.util;

import android.widget.ImageView;

final class ImageErrorTask implements Runnable {
	final SyncImageLoader loader;
	private final SyncImageLoader.OnImageLoadListener listener;
	private final ImageView view;

	ImageErrorTask(final SyncImageLoader l,
			SyncImageLoader.OnImageLoadListener li, ImageView v) {
		this.loader = l;
		this.listener = li;
		this.view = v;
	}

	@Override
	public final void run() {
		listener.onError(view);
	}
}
