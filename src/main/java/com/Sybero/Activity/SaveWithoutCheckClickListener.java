/*
 * Confirm handler of the network-error dialog. It closes the dialog and saves the bill with the
 * current remark, company code, trimmed last response and current time. The bill is saved with a
 * check flag of 0, and MainTabActivity is then opened for a result with request code 1.
 */
package com.Sybero.Activity;

import android.content.Intent;
import android.view.View;

	final class SaveWithoutCheckClickListener implements View.OnClickListener {
		final QueryExpressTask owner;

		SaveWithoutCheckClickListener(QueryExpressTask owner) {
			this.owner = owner;
		}

		@Override
		public final void onClick(View v) {
			owner.activity.dialog.CloseDialog();
			// 执行查询结果跳转
			String remark = owner.activity.hintView.getText().toString();
			String time = String.valueOf(System.currentTimeMillis());
			String cnum = owner.activity.companyCode;
			String text = owner.activity.lastResponse.trim();
			owner.activity.InsertDB(cnum, owner.activity.numberText,
					text, remark, 0, null, null, time, null);
			owner.activity.chooseDeliveryIntent = new Intent(owner.activity,
					MainTabActivity.class);
			owner.activity.startActivityForResult(owner.activity.chooseDeliveryIntent, 1);
		}
	}
