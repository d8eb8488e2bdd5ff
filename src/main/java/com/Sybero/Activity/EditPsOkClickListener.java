/*
 * Saves an edited remark: the express is written back through UpdateMyED with the dialog's text,
 * the bill's sign and the current time in milliseconds as the query time, then the text is copied
 * into the dialog's remark view and the list row's title, and the editor is closed.
 */
package com.Sybero.Activity;

import android.view.View;
import android.widget.TextView;

final class EditPsOkClickListener implements View.OnClickListener {

	final EditPsClickListener outer;

	private final Integer signed;

	private final String json;

	private final TextView result_remark;

	EditPsOkClickListener(final EditPsClickListener outer, final Integer signed, final String query_json_id, final TextView result_remark) {
		this.outer = outer;
		this.signed = signed;
		this.json = query_json_id;
		this.result_remark = result_remark;
	}

	@Override
	public final void onClick(final View v) {
		final String query_time = String.valueOf(System.currentTimeMillis());
		// A cachedJson left on the activity by a confirm or query is saved in preference to the
		// JSON captured when the bill was tapped.
		if (outer.outer.activity.cachedJson != null) {
			outer.outer.activity.UpdateMyED(outer.outer.activity.companyCode, outer.outer.activity.expressNumber, outer.outer.activity.cachedJson, outer.outer.activity.commonDialog
					.getEditPsText().getText().toString(), signed, null, null, query_time, null);
		} else {
			outer.outer.activity.UpdateMyED(outer.outer.activity.companyCode, outer.outer.activity.expressNumber, json, outer.outer.activity.commonDialog.getEditPsText().getText().toString(),
					signed, null, null, query_time, null);
		}
		// The text is read again from the same edit box after saving, so both views show what was
		// passed to UpdateMyED.
		result_remark.setText(outer.outer.activity.commonDialog.getEditPsText().getText().toString());
		outer.outer.activity.tipText.setText(outer.outer.activity.commonDialog.getEditPsText().getText().toString());
		outer.outer.activity.commonDialog.CloseDialog();
	}

}
