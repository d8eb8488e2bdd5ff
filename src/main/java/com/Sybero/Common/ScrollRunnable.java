/*
 * Polls an EDScrollView: each run calls its onScrollChanged and then posts itself on the view's
 * handler again 200 ms later.
 */
package com.Sybero.Common;

final class ScrollRunnable implements Runnable {
    
    final EDScrollView scrollView;

	ScrollRunnable(EDScrollView scrollview) {
		super();
		scrollView = scrollview;
	}

	public final void run() { 
		scrollView.onScrollChanged();
		scrollView.handler.postDelayed(this, 200L);
	}

}
