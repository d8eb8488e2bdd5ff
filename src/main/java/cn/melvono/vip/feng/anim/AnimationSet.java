/*
 * Keeps one lazily made instance. Its init() first has FlipAnimations build the flipper's six
 * animations, then builds two 500 ms animations that scale only Y about the view's middle.
 * spaceYIn and spaceYOut stay null until init() runs.
 */
package cn.melvono.vip.feng.anim;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Prepares once, at initialize(), the animations the SDK's views use: the flipper's six and the
 * inter strip's "space Y" pair (it folds out of and into its horizontal middle line).
 */
public class AnimationSet {
	private static AnimationSet instance = null;

	public Animation spaceYIn, spaceYOut;

	public static AnimationSet getInstance() {
		if (instance == null) {
			instance = new AnimationSet();
		}
		return instance;
	}

	public void init() {
		// Called only for its side effect: the flipper animations are built on this first call and
		// reused afterwards.
		FlipAnimations.getInstance();
		// X stays at 1 while Y goes 0 to 1, pivoting at half the view's own height.
		spaceYIn = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		spaceYIn.setDuration(500);
		spaceYOut = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		spaceYOut.setDuration(500);
	}
}
