/*
 * OK-button handler for the open-website dialog. It closes the list activity's dialog and then
 * opens the stored URL with an ACTION_VIEW intent, usually in a browser.
 */
package com.Sybero.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenWebSiteListener implements android.view.View.OnClickListener {
	final WebSiteItemClickListener itemClickListener;
	private final String websiteUrl;

	OpenWebSiteListener(WebSiteItemClickListener itemClickListener,String websiteUrl) {
		this.itemClickListener = itemClickListener;
		this.websiteUrl = websiteUrl;
	}

	@Override
	public final void onClick(View v) {
		itemClickListener.activity.dialog.CloseDialog();
		Intent intent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse(websiteUrl));
		itemClickListener.activity.startActivity(intent);
	}
}
