/*
 * The handler is created on the thread that builds the view, so the polls run on that thread.
 * lastX and lastY hold the last reported position and start at 0, so a view that starts scrolled
 * reports once on the first poll.
 */
package com.Sybero.Common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its position to a ScrollListener. While it is in a window a
 * ScrollRunnable polls the position every 200 ms, so the end of a fling is reported too; the
 * listener is called only when the position has changed.
 */
public class EDScrollView extends ScrollView {

	Handler handler = new Handler();

	private ScrollRunnable scrollRunnable = new ScrollRunnable(this);

	private ScrollListener scrollListener;

	private int lastX = 0;
	private int lastY = 0;

	public EDScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	/**
	 * Called by the ScrollRunnable on each poll.
	 */
	void onScrollChanged() {
		int x = getScrollX();
		int y = getScrollY();
		if (x != lastX || y != lastY) {
			// The old values are saved before the fields are updated, so the listener gets both
			// positions.
			int oldX = lastX;
			int oldY = lastY;
			lastX = x;
			lastY = y;
			if (scrollListener != null) {
				scrollListener.onScroll(x, y, oldX, oldY);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing first keeps a single polling chain if the view is attached again without
		// detaching.
		handler.removeCallbacks(scrollRunnable);
		handler.post(scrollRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the polling so a detached view does not keep running it.
		handler.removeCallbacks(scrollRunnable);
		super.onDetachedFromWindow();
	}

}
