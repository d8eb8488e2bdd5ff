/*
 * Countdown of 600 ms with 300 ms ticks: each tick keeps the list activity's header letter
 * visible, and when it finishes the letter is hidden again.
 */
package com.Sybero.Activity;

import android.os.CountDownTimer;
import android.view.View;

final class HideLetterTimer extends CountDownTimer {
	final LetterTabClickListener tabListener;

	HideLetterTimer(final LetterTabClickListener tabListener) {
		super(600, 300);
		this.tabListener = tabListener;
	}

	@Override
	public final void onFinish() {
		tabListener.activity.headerTitle.setVisibility(View.GONE);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		tabListener.activity.headerTitle.setVisibility(View.VISIBLE);
	}
}
