/*
 * Toggles a company's favourite state when a row's background is clicked. The row model comes from
 * the parent CommonDeliveryListItemView, and the Company is found in companyByNumber by the item's
 * web ID. The company's fav flag and the model's selection are flipped together, the company is
 * saved, and the row is redrawn.
 */
package com.Sybero.Activity;

import android.view.View;

import com.Sybero.Common.CommonDeliveryListItemView;
import com.Sybero.Common.ListItemModel;
import com.Sybero.db.CompanyDao;
import com.Sybero.util.Company;

final class ChooseDeliveryFavToggleListener implements View.OnClickListener {
    final ChooseDeliveryActivity activity;

    ChooseDeliveryFavToggleListener(ChooseDeliveryActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CommonDeliveryListItemView commonDeliveryListItemView = (CommonDeliveryListItemView) view.getParent();
        ListItemModel listItemModel = commonDeliveryListItemView.getItem();
        // A web ID missing from companyByNumber yields null here, and the setFav call below then
        // throws.
        Company company = this.activity.companyByNumber.get(listItemModel.getEDItem().getWebID());
        if (listItemModel.isIsSelected()) {
            company.setFav(false);
            listItemModel.setIsSelected(false);
        } else {
            company.setFav(true);
            listItemModel.setIsSelected(true);
        }
        // Saving comes after both flags change, so the stored state matches what updateView draws.
        CompanyDao.updateCompany(this.activity.dbHelper, company);
        commonDeliveryListItemView.updateView();
    }
}
