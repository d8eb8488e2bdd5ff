package com.Sybero.Activity;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

/**
 * Scrolls favScrollView to the tapped letter's section and highlights only that letter in the
 * favourite index.
 */
final class ChooseDeliveryLetterClickListener implements View.OnClickListener {
    final ChooseDeliveryActivity activity;

    ChooseDeliveryLetterClickListener(ChooseDeliveryActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String letter = ((TextView) view).getText().toString();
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
        new ChooseDeliveryLetterHideTimer(this).start();
        // Assumes every row is as tall as the first. With 120px rows, a section starting at index
        // 5 lands 600px below favContainer's top. A letter with no position throws.
        this.activity.favScrollView.scrollTo(0, this.activity.favContainer.getTop() + (this.activity.favLetterPositions.get(letter).intValue() * this.activity.favContainer.getChildAt(0).getHeight()));
    }
}
