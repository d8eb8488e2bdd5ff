/*
 * OK handler for the no-result dialog. When a company had been chosen, it clears the company code,
 * number input, remark hint and companyName. It always closes the dialog.
 */
package com.Sybero.Activity;

import android.view.View;

	final class ClearInputClickListener implements View.OnClickListener {
		final QueryExpressTask owner;

		ClearInputClickListener(QueryExpressTask owner) {
			this.owner = owner;
		}

		@Override
		public final void onClick(View v) {
			if (owner.activity.companyName != null) {
				owner.activity.companyCode = "";
				owner.activity.numberInput.setText("");
				owner.activity.hintView.setText("");
				owner.activity.companyName = null;
			}
			owner.activity.dialog.CloseDialog();
		}
	}
