package com.Sybero.Activity;

import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
	final ExpressDeliverListsActivity activity;

	DialogCancelClickListener(final ExpressDeliverListsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			activity.dialog.CloseDialog();
			break;
		}
	}
}
