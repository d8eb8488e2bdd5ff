/*
 * Shows titleView while the company list scrolls and hides it 600 ms later.
 * ChooseDeliveryIndexScrollListener cancels its previous instance before starting a new one, so
 * the title stays up until scrolling pauses.
 */
package com.Sybero.Activity;

import android.os.CountDownTimer;
import android.view.View;

final class ChooseDeliveryIndexScrollHideTimer extends CountDownTimer {
    final ChooseDeliveryIndexScrollListener indexScrollListener;

    ChooseDeliveryIndexScrollHideTimer(ChooseDeliveryIndexScrollListener indexScrollListener) {
        super(600L, 300L);
        this.indexScrollListener = indexScrollListener;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        // GONE, not INVISIBLE, so the title takes no layout space once hidden.
        this.indexScrollListener.activity.titleView.setVisibility(View.GONE);
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // Each 300 ms tick sets the title visible again until onFinish hides it.
        this.indexScrollListener.activity.titleView.setVisibility(View.VISIBLE);
    }
}
