package com.Sybero.util;

import android.widget.ImageView;

final class ImageLoadTask implements Runnable {
	final SyncImageLoader loader;
	private final ImageView view;
	private final String url;
	private final SyncImageLoader.OnImageLoadListener listener;

	ImageLoadTask(final SyncImageLoader l, String u,
			ImageView v, SyncImageLoader.OnImageLoadListener li) {
		this.loader = l;
		this.url = u;
		this.view = v;
		this.listener = li;
	}

	@Override
	public final void run() {
		// While loading is paused, the task blocks until lock is notified. The flag is checked again
		// under the lock, so an unlock just before the wait is not missed. After waking or
		// interruption, both flags are checked again.
		if (!loader.mAllowLoad) {
			synchronized (loader.lock) {
				try {
					if (!loader.mAllowLoad) loader.lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// With firstLoad unset, the task ends without loading.
		if (loader.mAllowLoad && loader.firstLoad) {
			loader.loadImage(url, view, listener);
		}
	}
}
