/*
 * Briefly shows titleView after an index tap and then hides it. The countdown lasts 600 ms with
 * 300 ms ticks, sets the view visible on each tick and hides it when it finishes.
 */
package com.Sybero.Activity;

import android.os.CountDownTimer;
import android.view.View;

final class ChooseDeliveryIndexHideTimer extends CountDownTimer {
    final ChooseDeliveryIndexClickListener indexClickListener;

    ChooseDeliveryIndexHideTimer(ChooseDeliveryIndexClickListener indexClickListener) {
        super(600L, 300L);
        this.indexClickListener = indexClickListener;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        // GONE, not INVISIBLE, so the title takes no layout space once hidden.
        this.indexClickListener.activity.titleView.setVisibility(View.GONE);
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // Setting it visible on every tick keeps the title shown for the whole countdown.
        this.indexClickListener.activity.titleView.setVisibility(View.VISIBLE);
    }
}
