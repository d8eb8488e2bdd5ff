/*
 * Shows titleView for 600 ms after a letter tap in the favourites list, then hides it. Each new
 * tap starts a fresh instance, and nothing cancels the earlier ones.
 */
package com.Sybero.Activity;

import android.os.CountDownTimer;
import android.view.View;

final class ChooseDeliveryLetterHideTimer extends CountDownTimer {
    final ChooseDeliveryLetterClickListener letterClickListener;

    ChooseDeliveryLetterHideTimer(ChooseDeliveryLetterClickListener letterClickListener) {
        super(600L, 300L);
        this.letterClickListener = letterClickListener;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        // GONE, not INVISIBLE, so the title takes no layout space once hidden.
        this.letterClickListener.activity.titleView.setVisibility(View.GONE);
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // Each tick makes the title visible again until the countdown ends.
        this.letterClickListener.activity.titleView.setVisibility(View.VISIBLE);
    }
}
