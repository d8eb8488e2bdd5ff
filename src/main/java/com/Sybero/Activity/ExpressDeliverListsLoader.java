/*
 * Converts the activity's companies into EDItems appended to items. It then records in positions
 * the first index of each upper-cased initial letter, refreshes the adapter when one exists and
 * signals updateHandler.
 */
package com.Sybero.Activity;

import com.Sybero.Common.EDItem;
import com.Sybero.util.Company;

final class ExpressDeliverListsLoader implements Runnable {
    final ExpressDeliverListsActivity activity;

    ExpressDeliverListsLoader(ExpressDeliverListsActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        for (Company company : this.activity.companies) {
            EDItem edItem = new EDItem();
            edItem.setName(company.getName());
            edItem.setWebID(company.getNumber());
            edItem.setTel1(company.getContact());
            edItem.setWebSite(company.getUrl());
            edItem.setAddData1(company.getIdxChar());
            this.activity.items.add(edItem);
        }
        for (int i = 0; i < this.activity.items.size(); i++) {
            String upperCase = this.activity.items.get(i).getAddData1().toUpperCase().substring(0, 1);
            // The first index wins: index chars b, B and c give B at 0 and C at 2, since case is
            // folded first.
            if (this.activity.positions.get(upperCase) == null) {
                this.activity.positions.put(upperCase, Integer.valueOf(i));
            }
        }
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
        // arg1 stays 0 in an empty message, so this closes the progress dialog.
        this.activity.updateHandler.sendEmptyMessage(0);
    }
}
