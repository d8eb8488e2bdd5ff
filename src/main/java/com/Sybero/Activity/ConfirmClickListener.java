/*
 * Closes the result dialog: when the bill's JSON contains "ok" after its first character it
 * becomes the activity's cachedJson, then the dialog is cancelled if present and the bill list is
 * repopulated.
 */
package com.Sybero.Activity;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final BillItemClickListener outer;

	private final String json;

	ConfirmClickListener(final BillItemClickListener outer, final String query_json_id) {
		this.outer = outer;
		json = query_json_id;
	}

	@Override
	public final void onClick(final View v) {
		if (json.indexOf("ok") > 0) {
			outer.activity.cachedJson = json;
		}
		if (outer.activity.dialog != null) {
			outer.activity.dialog.cancel();
		}
		outer.activity.populateBills();
	}
}
