/*
 * Fills ExpressDeliverFavActivity's favItems from favCompanies. Only companies marked fav are
 * kept, under their short names, and a final entry titled with the query_choose_ed string is
 * appended before the adapter is told to refresh.
 */
package com.Sybero.Activity;

import com.Sybero.Common.EDItem;
import com.Sybero.util.Company;

final class ExpressDeliverFavLoader implements Runnable {
    final ExpressDeliverFavActivity activity;

    ExpressDeliverFavLoader(ExpressDeliverFavActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        for (Company company : this.activity.favCompanies) {
            if (company.isFav()) {
                EDItem edItem = new EDItem();
                edItem.setName(company.getShortName());
                edItem.setWebID(company.getNumber());
                edItem.setTel1(company.getContact());
                edItem.setWebSite(company.getUrl());
                edItem.setAddData1(company.getIdxChar());
                this.activity.favItems.add(edItem);
            }
        }
        // This entry always ends the list; FavItemClickListener compares an item's title with the
        // same string to tell it apart.
        EDItem chooseItem = new EDItem();
        chooseItem.setName(this.activity.getResources().getString(R.string.query_choose_ed));
        this.activity.favItems.add(chooseItem);
        this.activity.adapter.notifyDataSetChanged();
    }
}
