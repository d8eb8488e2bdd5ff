/*
 * Offers to call a company when an item is checked. The EDItem at the checked position supplies
 * its name and tel1, which fill the dialog_call_message text. A new CommonDialog is then set up
 * with title, message, OK and cancel shown. OK gets a CallPhoneClickListener holding the number,
 * and cancel gets the activity's clickListener.
 */
package com.Sybero.Activity;

import android.util.Log;
import android.view.View;

import com.Sybero.Common.EDItem;
import com.Sybero.Common.ItemCheckListener;
import com.Sybero.util.CommonDialog;

final class ExpressDeliverListsCallDialogListener implements ItemCheckListener {
    final ExpressDeliverListsActivity activity;

    ExpressDeliverListsCallDialogListener(ExpressDeliverListsActivity activity) {
        this.activity = activity;
    }

    @Override // com.Sybero.Common.ItemCheckListener
    public final void onItemCheck(int i, boolean z) {
        Log.w("@OnItemClickListener@", "telephone: " + i);
        // A position outside items makes get throw; the null check only covers a null entry in the
        // list.
        EDItem eDItem = this.activity.items.get(i);
        if (eDItem != null) {
            String tel1 = eDItem.getTel1();
            String format = String.format(this.activity.getResources().getString(R.string.dialog_call_message), eDItem.getName(), tel1);
            this.activity.dialog = new CommonDialog(this.activity);
            this.activity.dialog.setTitle(R.string.dialog_call_title);
            this.activity.dialog.getMessage().setVisibility(View.VISIBLE);
            this.activity.dialog.setMessage(format);
            this.activity.dialog.getPanel().setVisibility(View.VISIBLE);
            this.activity.dialog.getOkBtn().setVisibility(View.VISIBLE);
            // The number is read once here and passed in, so the call uses tel1 as it was when the
            // item was checked.
            this.activity.dialog.getOkBtn().setOnClickListener(new CallPhoneClickListener(this, tel1));
            this.activity.dialog.getCancelBtn().setVisibility(View.VISIBLE);
            this.activity.dialog.getCancelBtn().setOnClickListener(this.activity.clickListener);
        }
    }
}
