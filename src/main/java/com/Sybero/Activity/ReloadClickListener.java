/*
 * Confirm handler that closes the dialog and leaves selection mode. It empties both bill lists,
 * reloads every record from the database and posts the list loader through ReloadAfterClickThread.
 * No record is deleted here.
 */
package com.Sybero.Activity;

import android.view.View;

import com.Sybero.db.MyExpressDao;

	final class ReloadClickListener implements View.OnClickListener {
		final ExpressDeliveryMyBillActivity owner;

		ReloadClickListener(ExpressDeliveryMyBillActivity owner) {
			this.owner = owner;
		}

		@Override
		public final void onClick(View v) {
			owner.commonDialog.CloseDialog();
			owner.selectLayout.setVisibility(View.GONE);
			owner.selectToggle.setSelected(false);
			// 数据发生改变，重新从数据库中读取所有数据
			owner.billItems.clear();
			owner.myExpresses.clear();
			owner.myExpresses.addAll(MyExpressDao
					.getAllMyEdData(owner.dbHelper));
			new ReloadAfterClickThread(this).start();
		}
	}
