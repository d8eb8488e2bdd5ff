/*
 * Check handler for list rows that asks before opening a company's website. It formats the
 * open_website_alert string with the company name and URL and shows it in a dialog. OK hands the
 * URL to OpenWebSiteListener, and cancel goes to the activity's clickListener.
 */
package com.Sybero.Activity;

import android.util.Log;
import android.view.View;

import com.Sybero.Common.EDItem;
import com.Sybero.Common.ItemCheckListener;
import com.Sybero.util.CommonDialog;

final class WebSiteItemClickListener implements ItemCheckListener {
	final ExpressDeliverListsActivity activity;

	WebSiteItemClickListener(final ExpressDeliverListsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemCheck(int i, boolean c) {
		Log.w("@OnItemClickListener@", "website: " + i);
		// i indexes activity.items directly; a null entry makes the check a no-op.
		EDItem item = activity.items.get(i);
		if (item != null) {
			String webSite = item.getWebSite();
			String webSiteName = item.getName();
			String alertText = activity.getResources().getString(
					R.string.open_website_alert);
			Object[] alertTexts = { webSiteName, webSite };
			// The string resource must take two arguments in this order: name first, then site
			// URL.
			alertText = String.format(alertText, alertTexts);

			// A new dialog replaces the field each time, and OpenWebSiteListener closes it through
			// the same field.
			activity.dialog = new CommonDialog(activity);
			activity.dialog.setTitle(R.string.open_website);

			activity.dialog.getMessage().setVisibility(View.VISIBLE);
			activity.dialog.setMessage(alertText);

			activity.dialog.getPanel().setVisibility(View.VISIBLE);

			activity.dialog.getOkBtn().setVisibility(View.VISIBLE);
			activity.dialog.getOkBtn().setOnClickListener(
					new OpenWebSiteListener(WebSiteItemClickListener.this, webSite));
			activity.dialog.getCancelBtn().setVisibility(View.VISIBLE);
			activity.dialog.getCancelBtn().setOnClickListener(
					activity.clickListener);
		}
	}
}
