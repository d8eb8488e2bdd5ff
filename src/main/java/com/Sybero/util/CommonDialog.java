/*
 * Builds and immediately shows a dialog from the dialog layout, which has a title, a text entry
 * field, a message, OK and Cancel buttons, a button panel and a progress area. The constructor
 * looks up each child widget once and keeps it in a field. The getters hand those widgets out for
 * direct changes, and the setters change their text. The class is a View only by inheritance: the
 * dialog shows the inflated layout, not this view, and CloseDialog cancels the dialog it created.
 */
package com.Sybero.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Sybero.R;

public class CommonDialog extends View {

    LayoutInflater factory;
    View textEntryView;
    Button cancel_btn;
    EditText EditPsText;
    Dialog dialog;
    Button ok_btn;
    LinearLayout btn_panel;
    TextView message;
    TextView progress_percent;
    ProgressBar progress_bar;
    LinearLayout progress_panel;
    TextView title;

    public CommonDialog(Context context) {
        super(context);

        factory = LayoutInflater.from(context);
        // Inflated with no parent, so the layout's root params are ignored and the params passed
        // to setContentView below decide its size.
        textEntryView = factory.inflate(R.layout.dialog, null);

        title = (TextView) textEntryView.findViewById(R.id.dialog_title);
        
        EditPsText =  (EditText) textEntryView.findViewById(R.id.dialog_editps);
        
        message = (TextView) textEntryView.findViewById(R.id.dialog_message);

        ok_btn = (Button) textEntryView.findViewById(R.id.dialog_btn_ok);
        cancel_btn = (Button) textEntryView.findViewById(R.id.dialog_btn_cancel);
        btn_panel = (LinearLayout) textEntryView.findViewById(R.id.dialog_panel);

        progress_bar = (ProgressBar) textEntryView.findViewById(R.id.dialog_progress);
        progress_percent = (TextView) textEntryView.findViewById(R.id.dialog_progress_percent);
        progress_panel = (LinearLayout) textEntryView.findViewById(R.id.progress_panel);

        dialog = new Dialog(context, R.style.MyDialog);
        // The layout fills the dialog in both directions.
        dialog.setContentView(textEntryView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Alpha 0 makes the options panel feature drawable fully transparent.
        dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL,0);
        // Showing happens in the constructor, so creating an instance is enough to display the
        // dialog; the widgets can still be changed afterwards through the getters and setters.
        dialog.show();
    }

    public void CloseDialog() {
        // cancel() dismisses the dialog and also runs any cancel listener set on it.
        dialog.cancel();
    }

    public Button getCancelBtn() {
        return cancel_btn;
    }
    
    public EditText getEditPsText()
    {
    	return EditPsText;
    }
    
    public TextView getMessage() {
        return message;
    }

    public Button getOkBtn() {
        return ok_btn;
    }

    public LinearLayout getPanel() {
        return btn_panel;
    }

    public TextView getPercent() {
        return progress_percent;
    }

    public ProgressBar getProgress() {
        return progress_bar;
    }

    public LinearLayout getProgressPanel() {
        return progress_panel;
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * The Integer is unboxed and taken as a string resource id, so a null argument throws
     * NullPointerException; the same holds for the other Integer setters.
     */
    public void setCancelBtn(Integer cancelInt) {
    	cancel_btn.setText(cancelInt);
    }

    /**
     * Sets plain text, unlike the Integer overload below, which looks up a string resource.
     */
    public void setEditPsText(String editsText)
    {
    	EditPsText.setText(editsText);
    }
    
    public void setEditPsText(Integer editsInt)
    {
    	EditPsText.setText(editsInt);
    }
    
    public void setMessage(Integer messageInt) {
        message.setText(messageInt);
    }

    public void setMessage(String messageStr) {
       message.setText(messageStr);
    }

    public void setOkBtn(Integer okInt) {
        ok_btn.setText(okInt);
    }

    public void setTitle(Integer titleInt) {
        title.setText(titleInt);
    }


}
