package com.Sybero.Activity;

import android.os.CountDownTimer;

/**
 * Shows the letter title during the 600 ms countdown, re-shown on each 300 ms tick, then hides it.
 */
final class ChooseDeliveryLetterHideTimer extends CountDownTimer {
    final ChooseDeliveryLetterClickListener letterClickListener;

    ChooseDeliveryLetterHideTimer(ChooseDeliveryLetterClickListener letterClickListener) {
        super(600L, 300L);
        this.letterClickListener = letterClickListener;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        // 8 is View.GONE, so the title takes no layout space once hidden.
        this.letterClickListener.activity.titleView.setVisibility(8);
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
        this.letterClickListener.activity.titleView.setVisibility(0);
    }
}
