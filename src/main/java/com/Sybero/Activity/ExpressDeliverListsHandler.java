/*
 * Closes the activity's progress dialog when a message has arg1 0 and ignores all other values. An
 * empty message, as ExpressDeliverListsLoader sends, leaves arg1 at 0 and so closes it.
 */
package com.Sybero.Activity;

import android.os.Handler;
import android.os.Message;

final class ExpressDeliverListsHandler extends Handler {
    final ExpressDeliverListsActivity activity;

    ExpressDeliverListsHandler(ExpressDeliverListsActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.arg1) {
            case 0:
                this.activity.progressDialog.CloseDialog();
                return;
            default:
                return;
        }
    }
}
