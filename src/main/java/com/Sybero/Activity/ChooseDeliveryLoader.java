/*
 * Builds both company lists of ChooseDeliveryActivity from its companies. Each Company becomes an
 * EDItem that is indexed in companyByNumber and appended to companyItems. Each item then gets two
 * row views, one in companyContainer and one in favContainer, and the first index of each initial
 * letter is recorded. Rows in companyContainer use pickListener, and rows in favContainer use
 * favToggleListener, starting selected according to favNumberByName. The run ends by messaging
 * mainHandler, which closes the progress dialog.
 */
package com.Sybero.Activity;

import com.Sybero.Common.CommonDeliveryListItemView;
import com.Sybero.Common.EDItem;
import com.Sybero.Common.ListItemModel;
import com.Sybero.util.Company;

final class ChooseDeliveryLoader implements Runnable {
    final ChooseDeliveryActivity activity;

    ChooseDeliveryLoader(ChooseDeliveryActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only the views are cleared; companyItems and the position maps keep any earlier entries.
        this.activity.companyContainer.removeAllViews();
        this.activity.favContainer.removeAllViews();
        for (Company companieInfo : this.activity.companies) {
            // The map is keyed by number, so a later company with the same number replaces the
            // earlier one in the map, though both still get rows.
            this.activity.companyByNumber.put(companieInfo.getNumber(), companieInfo);
            EDItem edItem = new EDItem();
            edItem.setName(companieInfo.getName());
            edItem.setWebID(companieInfo.getNumber());
            edItem.setTel1(companieInfo.getContact());
            edItem.setWebSite(companieInfo.getUrl());
            edItem.setAddData1(companieInfo.getIdxChar());
            this.activity.companyItems.add(edItem);
        }
        for (int i = 0; i < this.activity.companyItems.size(); i++) {
            // Upper-cased first character of the index char; an empty index string makes substring
            // throw.
            String upperCase = this.activity.companyItems.get(i).getAddData1().toUpperCase().substring(0, 1);
            ListItemModel companyModel = new ListItemModel(this.activity.companyItems.get(i));
            ListItemModel favModel = new ListItemModel(this.activity.companyItems.get(i));
            companyModel.setSideType(0);
            companyModel.setListType(1);
            favModel.setSideType(1);
            favModel.setListType(2);
            // A row in favContainer starts selected when favNumberByName has an entry for the company
            // name.
            if (this.activity.favNumberByName.get(this.activity.companyItems.get(i).getName()) != null) {
                favModel.setIsSelected(true);
            } else {
                favModel.setIsSelected(false);
            }
            CommonDeliveryListItemView companyView = new CommonDeliveryListItemView(this.activity);
            CommonDeliveryListItemView favView = new CommonDeliveryListItemView(this.activity);
            companyView.setItem(companyModel);
            companyView.setOnBgClickListener(this.activity.pickListener);
            favView.setItem(favModel);
            favView.setOnBgClickListener(this.activity.favToggleListener);
            // Only the first index of each letter is stored: items with letters A, A, B give A at
            // 0 and B at 2. Both maps get equal values because both containers hold the same rows
            // in the same order.
            if (this.activity.letterPositions.get(upperCase) == null) {
                this.activity.letterPositions.put(upperCase, Integer.valueOf(i));
            }
            if (this.activity.favLetterPositions.get(upperCase) == null) {
                this.activity.favLetterPositions.put(upperCase, Integer.valueOf(i));
            }
            this.activity.companyContainer.addView(companyView);
            this.activity.favContainer.addView(favView);
        }
        // An empty message carries arg1 0, which is the case ChooseDeliveryHandler uses to close
        // the progress dialog.
        this.activity.mainHandler.sendEmptyMessage(0);
    }
}
