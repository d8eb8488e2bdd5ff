/*
 * Default listener that sets a loaded drawable as the view's background, or a fixed logo drawable
 * when loading fails.
 */
package com.Sybero.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.Sybero.R;

final class DefaultImageLoadListener implements
		SyncImageLoader.OnImageLoadListener {
	/**
	 * Reads the static ImageLoaderUtility.mContext, which must already be set before an error is
	 * delivered, or this throws NullPointerException.
	 */
	@Override
	public final void onError(ImageView imageView) {
		// fallback drawable shown when loading fails
		imageView
				.setBackgroundDrawable(ImageLoaderUtility.mContext
						.getResources()
						.getDrawable(R.drawable.titlebar_logo));
	}

	@Override
	public final void onImageLoad(ImageView imageView, Drawable drawable) {
		imageView.setBackgroundDrawable(drawable);
	}
}
