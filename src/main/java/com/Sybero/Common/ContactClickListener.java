/*
 * Shared click handler for a ContactListItemView's three tappable parts. It picks the owner's
 * telephone, search or website listener by the clicked view's id and passes the row's current
 * position with ischeck false. Clicks on views with any other id are ignored.
 */
package com.Sybero.Common;

import android.view.View;

final class ContactClickListener implements android.view.View.OnClickListener {
    
    final ContactListItemView owner;

    ContactClickListener(ContactListItemView view) {
        super();
        owner = view;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.telephoneBtn:
                owner.telephoneListener.onItemCheck(owner.position, false);
                break;
            case R.id.imgview:
            	owner.searchListener.onItemCheck(owner.position, false);
            	break;
            case R.id.websiteBtn:
                owner.websiteListener.onItemCheck(owner.position, false);
                break;
        }
    }

}
