package com.Sybero.Activity;

import android.view.View;
import android.widget.TextView;

import com.Sybero.Common.EDItem;
import com.Sybero.Common.ScrollListener;

import java.util.Map;

/**
 * Follows scrolling in favScrollView and highlights the index letter of the row at the top of the
 * window.
 */
final class ChooseDeliveryScrollListener implements ScrollListener {
    final ChooseDeliveryActivity activity;

    ChooseDeliveryScrollListener(ChooseDeliveryActivity activity) {
        this.activity = activity;
    }

    private ChooseDeliveryScrollHideTimer hideTimer;

    @Override // com.Sybero.Common.ScrollListener
    public final void onScroll(int l, int t, int oldl, int oldt) {
        // Row indices come from the offset inside favContainer divided by the first row's height. A
        // scroll of 650 with top 50 and 120px rows gives top row 5.
        int scrollY = this.activity.favScrollView.getScrollY() - this.activity.favContainer.getTop();
        int topRow = scrollY / this.activity.favContainer.getChildAt(0).getHeight();
        int bottomRow = (scrollY + this.activity.favScrollView.getHeight()) / this.activity.favContainer.getChildAt(0).getHeight();
        int size = this.activity.companyItems.size();
        // At or above the first row, the first item's letter is highlighted. The title is neither
        // updated nor shown.
        if (topRow <= 0) {
            String first = size > 0 ? this.activity.companyItems.get(0).getAddData1().toUpperCase().substring(0, 1) : "A";
            for (Map.Entry<String, View> entry : this.activity.favLetterViews.entrySet()) {
                String key = entry.getKey().toString();
                TextView textView = (TextView) entry.getValue();
                if (key.equals(first)) {
                    textView.setBackgroundColor(this.activity.getResources().getColor(R.color.red_point));
                } else {
                    textView.setBackgroundDrawable(null);
                }
            }
            return;
        }
        EDItem item = this.activity.companyItems.get(topRow);
        // Once the window's bottom row is two or more past the end, the last item's letter wins.
        // With size 20 and bottomRow 22, the last item is used.
        String letter = (bottomRow - 2 >= size ? this.activity.companyItems.get(size - 1) : item).getAddData1().toUpperCase().substring(0, 1);
        this.activity.titleView.setText(letter);
        for (Map.Entry<String, View> entry : this.activity.favLetterViews.entrySet()) {
            String key = entry.getKey().toString();
            TextView textView = (TextView) entry.getValue();
            if (key.equals(letter)) {
                textView.setBackgroundColor(this.activity.getResources().getColor(R.color.red_point));
            } else {
                textView.setBackgroundDrawable(null);
            }
        }
        // Only the latest scroll's timer runs, so an earlier one cannot hide the title mid-scroll.
        if (this.hideTimer != null) {
            this.hideTimer.cancel();
        }
        this.hideTimer = new ChooseDeliveryScrollHideTimer(this);
        this.hideTimer.start();
    }
}
