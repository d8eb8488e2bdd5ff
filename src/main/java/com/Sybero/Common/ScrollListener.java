/*
 * Callback taking four int values, l, t, oldl and oldt, describing a scroll.
 */
package com.Sybero.Common;

public interface ScrollListener {

	public void onScroll(int l, int t, int oldl, int oldt);

}
