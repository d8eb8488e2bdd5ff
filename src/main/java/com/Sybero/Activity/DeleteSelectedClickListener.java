/*
 * Deletes the bills picked in selection mode and rebuilds the list. It removes each value of
 * selectedExpresses through the ORMLite DAO, leaves selection mode and closes the confirm dialog.
 * It then reloads every record into myExpresses and posts billListLoader through ReloadThread.
 * When no bills remain, it switches to the empty-state layout.
 */
package com.Sybero.Activity;

import android.view.View;

import com.Sybero.db.MyExpressDao;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.Iterator;
import java.util.Map;

	final class DeleteSelectedClickListener implements View.OnClickListener {
		final ExpressDeliveryMyBillActivity owner;

		DeleteSelectedClickListener(ExpressDeliveryMyBillActivity owner) {
			this.owner = owner;
		}

		@Override
		public final void onClick(View v) {
			// Only the map's values are passed to the DAO. An empty selection skips deletion but
			// still reloads the list.
			if (owner.selectedExpresses.size() > 0) {
				RuntimeExceptionDao dao = owner.dbHelper.getMyExpressDao();
				for (Iterator it = owner.selectedExpresses.entrySet()
						.iterator(); it.hasNext();) {
					@SuppressWarnings("rawtypes")
					Map.Entry pairs = (Map.Entry) it.next();
					dao.delete(pairs.getValue());
				}
			}
			owner.selectLayout.setVisibility(View.GONE);
			owner.selectToggle.setSelected(false);
			owner.selectToggle.setSelected(false);
			owner.commonDialog.CloseDialog();
			// 数据发生改变，重新从数据库中读取所有数据
			owner.billItems.clear();
			owner.myExpresses.clear();
			owner.myExpresses.addAll(MyExpressDao
					.getAllMyEdData(owner.dbHelper));
			new ReloadThread(this).start();
			// 如果在删除后数据为空，则显示空提醒图片
			if (owner.myExpresses.size() == 0) {
				owner.hintLayout.setVisibility(View.VISIBLE);
				owner.selectToggle.setVisibility(View.INVISIBLE);
				owner.billListLayout.setVisibility(View.INVISIBLE);
				owner.bottomBar.setVisibility(View.INVISIBLE);
			}
		}
	}
