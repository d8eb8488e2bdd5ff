/*
 * Returns the tapped company to the calling screen. The row's EDItem supplies the name and EDCode,
 * which go into an intent as EDName and EDCode extras. The activity then sets that intent as its
 * result and finishes.
 */
package com.Sybero.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Sybero.Common.CommonDeliveryListItemView;
import com.Sybero.Common.ListItemModel;

final class ChooseDeliveryPickResultListener implements View.OnClickListener {
    final ChooseDeliveryActivity activity;

    ChooseDeliveryPickResultListener(ChooseDeliveryActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view sits inside the row, so the model is read from its parent.
        ListItemModel listItemModel = ((CommonDeliveryListItemView) view.getParent()).getItem();
        String name = listItemModel.getEDItem().getName();
        String eDCode = listItemModel.getEDItem().getEDCode();
        Bundle bundle = new Bundle();
        bundle.putString("EDName", name);
        bundle.putString("EDCode", eDCode);
        // The intent only carries the result; setResult does not start
        // ExpressDeliveryEDSearchActivity.
        Intent intent = new Intent(this.activity, ExpressDeliveryEDSearchActivity.class);
        intent.putExtras(bundle);
        // RESULT_OK: the caller receives a success result with the EDName and
        // EDCode extras.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
