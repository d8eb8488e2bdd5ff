/*
 * Shows a progress dialog as soon as it is constructed: the progress_bar layout is inflated,
 * placed full size in a MyDialog-styled Dialog and shown. setPercent writes text into the layout's
 * percent label, and CloseDialog cancels the dialog. The class extends ProgressBar, but what
 * appears on screen is the inflated layout, not this view.
 */
package com.Sybero.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Sybero.R;

public class CustomProgressBarDialog extends ProgressBar {
    Paint mPaint;
    Dialog dialog;
    LayoutInflater factory;
    TextView percent;
    ProgressBar progress;
    String text;
    View textEntryView;

    public CustomProgressBarDialog(Context context) {
        super(context);
        factory = LayoutInflater.from(context);
        // Inflated without a parent, so the params given to setContentView decide its size.
        textEntryView = factory.inflate(R.layout.progress_bar, null);
        percent = (TextView) textEntryView.findViewById(R.id.progress_bar_percent);
        progress = (ProgressBar) textEntryView.findViewById(R.id.progress_bar);

        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(textEntryView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // the same call CommonDialog makes
        dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        dialog.show();
    }

    public void CloseDialog() {
        dialog.cancel();
    }

    public void setPercent(String val) {
        percent.setText(val);
    }

}
