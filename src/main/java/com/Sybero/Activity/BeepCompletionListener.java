/*
 * Rewinds a MediaPlayer to position 0 each time playback completes, so the same clip can start
 * again from the beginning.
 */
package com.Sybero.Activity;

import android.media.MediaPlayer;

final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;

	BeepCompletionListener(final CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
	}
}
