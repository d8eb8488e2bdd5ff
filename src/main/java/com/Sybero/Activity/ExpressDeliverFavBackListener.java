/*
 * Each click starts ExpressDeliveryMainActivity from the favourites screen. That screen is not
 * finished, so it stays in the back stack behind the main one.
 */
package com.Sybero.Activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the main delivery screen. The intent carries no extras.
 */
final class ExpressDeliverFavBackListener implements View.OnClickListener {
    final ExpressDeliverFavActivity activity;

    ExpressDeliverFavBackListener(ExpressDeliverFavActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, ExpressDeliveryMainActivity.class));
    }
}
