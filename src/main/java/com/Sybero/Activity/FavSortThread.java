package com.Sybero.Activity;

/**
 * Sorts nothing itself. It only posts loadTask to the activity's handler.
 */
final class FavSortThread extends Thread {
    final ExpressDeliverFavActivity activity;

    FavSortThread(ExpressDeliverFavActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        this.activity.handler.post(this.activity.loadTask);
    }
}
