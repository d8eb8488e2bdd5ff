/*
 * Builds six 500 ms animations once, on the first getInstance() call, and exposes them as public
 * in/out pairs shared by every caller. The slide pairs use TranslateAnimation with offsets
 * measured in fractions of the animated view's own size. The cross pair scales both axes about the
 * view's centre.
 */
package cn.melvono.vip.feng.anim;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The in/out animations of the mini ad flipper, built in code: default slides up, alternate slides
 * left, cross grows in from and shrinks out to the centre.
 */
public class FlipAnimations {
	private static FlipAnimations instance = null;

	public Animation defaultIn, defaultOut;
	public Animation alternateIn, alternateOut;
	public Animation crossIn, crossOut;

	private FlipAnimations() {
		// RELATIVE_TO_SELF offsets: defaultIn starts one full height below (fromY 1) and ends in
		// place, and defaultOut moves from its place to one height above (toY -1).
		defaultIn = slide(0f, 0f, 1f, 0f);
		defaultOut = slide(0f, 0f, 0f, -1f);
		// alternateIn enters from one width to the right and alternateOut leaves to one width on
		// the left, with Y unchanged.
		alternateIn = slide(1f, 0f, 0f, 0f);
		alternateOut = slide(0f, -1f, 0f, 0f);
		crossIn = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		crossIn.setDuration(500);
		crossOut = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		crossOut.setDuration(500);
	}

	/**
	 * Argument order is fromX, toX, fromY, toY, all relative to the view itself, each with the
	 * common 500 ms duration.
	 */
	private static Animation slide(float fromX, float toX, float fromY, float toY) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(500);
		return animation;
	}

	public static FlipAnimations getInstance() {
		if (instance == null) {
			instance = new FlipAnimations();
		}
		return instance;
	}
}
