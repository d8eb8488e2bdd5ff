/*
 * Jumps the company list to a tapped index letter. The letter goes into titleView, its entry in
 * letterViews is highlighted and every other entry is cleared, and a timer starts to hide the
 * title again. Then companyScrollView scrolls to the first row with that letter.
 */
package com.Sybero.Activity;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

final class ChooseDeliveryIndexClickListener implements View.OnClickListener {
    final ChooseDeliveryActivity activity;

    ChooseDeliveryIndexClickListener(ChooseDeliveryActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String letter = ((TextView) view).getText().toString();
        this.activity.titleView.setText(letter);
        for (Map.Entry<String, View> entry : this.activity.letterViews.entrySet()) {
            String key = entry.getKey().toString();
            TextView textView = (TextView) entry.getValue();
            if (key.equals(letter)) {
                textView.setBackgroundColor(this.activity.getResources().getColor(R.color.red_point));
            } else {
                textView.setBackgroundDrawable(null);
            }
        }
        new ChooseDeliveryIndexHideTimer(this).start();
        // The offset is the container's top plus the section's first index times the first row's
        // height, so all rows are taken as equal height. A letter missing from letterPositions
        // throws.
        this.activity.companyScrollView.scrollTo(0, this.activity.companyContainer.getTop() + (this.activity.letterPositions.get(letter).intValue() * this.activity.companyContainer.getChildAt(0).getHeight()));
    }
}
