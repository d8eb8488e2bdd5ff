/*
 * Click handler owned by one AppItemView: reports the view's current position, with ischeck false,
 * to its listener if set.
 */
package com.Sybero.Common;

import android.view.View;

final class AppItemClickListener implements android.view.View.OnClickListener {
    
    final AppItemView owner;

    AppItemClickListener(AppItemView view) {
        super();
        owner = view;
    }

    public final void onClick(View v) {
        if (owner.itemCheckListener != null) {
            owner.itemCheckListener.onItemCheck(owner.position, false);
        }
    }

}
