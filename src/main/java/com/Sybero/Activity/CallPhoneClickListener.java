/*
 * Click handler for a call dialog: it closes the list activity's dialog, then starts an
 * ACTION_CALL intent on a tel: URI built from the number given to its constructor.
 */
package com.Sybero.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallPhoneClickListener implements android.view.View.OnClickListener {
	final ExpressDeliverListsCallDialogListener outerItem;
	private final String phoneNumber;

	CallPhoneClickListener(ExpressDeliverListsCallDialogListener outerItem,String phoneNumber) {
		this.outerItem = outerItem;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is closed first, so it is gone before the dialer activity takes over.
		outerItem.activity.dialog.CloseDialog();
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phoneNumber));
		outerItem.activity.startActivity(callIntent);
	}
}
