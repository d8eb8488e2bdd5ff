package com.Sybero.Activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the main delivery screen. The intent carries no extras.
 */
final class ExpressDeliverFavAddListener implements View.OnClickListener {
    final ExpressDeliverFavActivity activity;

    ExpressDeliverFavAddListener(ExpressDeliverFavActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, ExpressDeliveryMainActivity.class));
    }
}
