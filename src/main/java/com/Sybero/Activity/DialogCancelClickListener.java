/*
 * Click handler that cancels the dialog held by the activity behind the bill item listener, and
 * does nothing when that dialog is null.
 */
package com.Sybero.Activity;

import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {

	final BillItemClickListener outer;

	DialogCancelClickListener(final BillItemClickListener outer) {
		this.outer = outer;
	}

	@Override
	public final void onClick(final View v) {
		if (outer.activity.dialog != null) {
			outer.activity.dialog.cancel();
		}
	}

}
