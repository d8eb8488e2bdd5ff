/*
 * Check handler for company rows on the list activity. It records the chosen company's name and
 * web code in the "on_search" preferences and then opens the search screen with the code as the
 * "company" extra.
 */
package com.Sybero.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.Sybero.Common.EDItem;
import com.Sybero.Common.ItemCheckListener;

final class SearchItemCheckListener implements ItemCheckListener {
	final ExpressDeliverListsActivity activity;

	SearchItemCheckListener(final ExpressDeliverListsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemCheck(int i, boolean c) {
		// i indexes activity.items directly; a null entry makes the check a no-op.
		EDItem item = activity.items.get(i);
		if (item != null) {
			String webSiteName = item.getName();
			String webSiteCode = item.getWebID();
			SharedPreferences networkPreferences = activity
					.getSharedPreferences("on_search", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = networkPreferences.edit();
			editor.putString("name", webSiteName);
			editor.putString("web_code", webSiteCode);
			// commit writes synchronously, so the values are stored before the search screen
			// starts and can read them.
			editor.commit();
			Intent onSearchIntent = new Intent(activity, ExpressDeliveryEDSearchActivity.class);
			onSearchIntent.putExtra("company", webSiteCode);
			
			onSearchIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The same intent is both broadcast and used to start the activity, so receivers and
			// the new screen get the same "company" code.
			activity.sendBroadcast(onSearchIntent);
			activity.startActivity(onSearchIntent);
		}
	}
}
