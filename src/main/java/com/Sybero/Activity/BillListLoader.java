/*
 * Rebuilds the activity's billItems from its myExpresses list, one BillItem per express carrying
 * company code and name, number, remark, latest JSON and signed state.
 */
package com.Sybero.Activity;

import com.Sybero.Common.BillItem;
import com.Sybero.util.MyExpress;

/**
 * 装载我的快递到billItems
 */
final class BillListLoader implements Runnable {

	final ExpressDeliveryMyBillActivity activity;

	BillListLoader(final ExpressDeliveryMyBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Clearing first makes each run replace the list rather than append duplicates.
		activity.billItems.clear();
		for(final MyExpress express : activity.myExpresses) {
			final BillItem billItem = new BillItem();
			billItem.setWebID(express.getCompanyNumber());
			billItem.setNum(express.getNumber());
			billItem.setName(express.getCompany().getName());
			billItem.setWord(express.getRemark());
			// 缓存快递状态信息
			billItem.setJson(express.getLastestJson());
			billItem.setSign(express.getSigned());

			activity.billItems.add(billItem);
		}
		// The null check lets this run before an adapter is attached; the count is bumped either
		// way.
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
		activity.count++;
	}
}
