/*
 * Watches touches before its children get them. It records where a press starts and, on release,
 * calls the callback with "more" when the finger moved up far enough while the last list row is
 * visible. Every event is still passed on, so the list scrolls as usual.
 */
package com.Sybero.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * 包住快递单列表的视图：列表已到底部时再向上拉，调用AutoLoadCallBack加载
 */
public class PullToRefreshView extends LinearLayout {

	public interface AutoLoadCallBack {
		void execute(String param);
	}

	private AutoLoadCallBack autoLoadCallBack;
	private float downY;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAutoLoadCallBack(AutoLoadCallBack autoLoadCallBack) {
		this.autoLoadCallBack = autoLoadCallBack;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && autoLoadCallBack != null) {
			// The first child must be an AbsListView, or this cast throws when the finger is
			// released.
			AbsListView list = (AbsListView) getChildAt(0);
			// 拉过列表末尾50dp以上
			if (downY - ev.getY() > 50 * getResources().getDisplayMetrics().density
					&& list.getLastVisiblePosition() == list.getCount() - 1) {
				// At density 2, for example, the finger has to rise more than 100 px from where it
				// went down.
				autoLoadCallBack.execute("more");
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
