/*
 * Shows titleView while the favourites list scrolls and hides it 600 ms after the last scroll.
 * ChooseDeliveryScrollListener cancels the previous instance before starting a new one.
 */
package com.Sybero.Activity;

import android.os.CountDownTimer;
import android.view.View;

final class ChooseDeliveryScrollHideTimer extends CountDownTimer {
    final ChooseDeliveryScrollListener scrollListener;

    ChooseDeliveryScrollHideTimer(ChooseDeliveryScrollListener scrollListener) {
        super(600L, 300L);
        this.scrollListener = scrollListener;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        // GONE, not INVISIBLE, so the title takes no layout space once hidden.
        this.scrollListener.activity.titleView.setVisibility(View.GONE);
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // Each tick sets the title visible again until onFinish hides it.
        this.scrollListener.activity.titleView.setVisibility(View.VISIBLE);
    }
}
