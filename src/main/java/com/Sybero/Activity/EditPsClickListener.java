/*
 * Opens a remark editor: a new CommonDialog titled edit_remark, its edit box visible and prefilled
 * with the activity's current remark, and its OK button wired to EditPsOkClickListener.
 */
package com.Sybero.Activity;

import android.view.View;
import android.widget.TextView;

import com.Sybero.util.CommonDialog;

final class EditPsClickListener implements View.OnClickListener  {

	final BillItemClickListener outer;

	private final Integer signed;

	private final String json;

	private final TextView result_remark;

	EditPsClickListener(final BillItemClickListener outer, final Integer signed, final String query_json_id, final TextView result_remark) {
		this.outer = outer;
		this.signed = signed;
		this.json = query_json_id;
		this.result_remark = result_remark;
	}

	@Override
	public final void onClick(final View v) {
		// Storing the dialog on the activity lets the OK handler read the typed text and close
		// this same dialog through that field.
		outer.activity.commonDialog = new CommonDialog(outer.activity);
		outer.activity.commonDialog.setTitle(R.string.edit_remark);
		outer.activity.commonDialog.getEditPsText().setVisibility(View.VISIBLE);
		outer.activity.commonDialog.setEditPsText(outer.activity.remark);
		outer.activity.commonDialog.getPanel().setVisibility(View.VISIBLE);
		outer.activity.commonDialog.getOkBtn().setVisibility(View.VISIBLE);
		// The sign, JSON and remark view are passed on so the OK handler can save and redisplay
		// without reading the bill again.
		outer.activity.commonDialog.getOkBtn().setOnClickListener(new EditPsOkClickListener(this, signed, json, result_remark));
	}

}
