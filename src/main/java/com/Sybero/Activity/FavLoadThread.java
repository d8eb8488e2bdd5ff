/*
 * The posted task runs on the thread that owns the handler, not on this thread, which ends right
 * after posting.
 */
package com.Sybero.Activity;

/**
 * Posts loadTask to the activity's handler.
 */
final class FavLoadThread extends Thread {
    final ExpressDeliverFavActivity activity;

    FavLoadThread(ExpressDeliverFavActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        this.activity.handler.post(this.activity.loadTask);
    }
}
