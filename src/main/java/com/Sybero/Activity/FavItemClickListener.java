/*
 * Handles taps in the favourites list. The entry titled with the query_choose_ed string opens
 * ChooseDeliveryActivity with addfav true. Any other entry opens ExpressDeliveryEDSearchActivity
 * with back true and the item's web ID as company.
 */
package com.Sybero.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.Sybero.Common.EDItem;

final class FavItemClickListener implements AdapterView.OnItemClickListener {
    final ExpressDeliverFavActivity activity;

    FavItemClickListener(ExpressDeliverFavActivity expressDeliverFavActivity) {
        this.activity = expressDeliverFavActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        EDItem eDItem = (EDItem) adapterView.getItemAtPosition(position);
        // Entries are told apart by their displayed title, so a company whose title equals that
        // string would open the chooser instead.
        if (eDItem.getTitle().equals(this.activity.getResources().getString(R.string.query_choose_ed))) {
            Intent intent = new Intent();
            intent.putExtra("addfav", true);
            intent.setClass(this.activity, ChooseDeliveryActivity.class);
            this.activity.startActivity(intent);
            return;
        }
        Intent searchIntent = new Intent();
        searchIntent.putExtra("back", true);
        searchIntent.putExtra("company", eDItem.getWebID());
        searchIntent.setClass(this.activity, ExpressDeliveryEDSearchActivity.class);
        this.activity.startActivity(searchIntent);
    }
}
