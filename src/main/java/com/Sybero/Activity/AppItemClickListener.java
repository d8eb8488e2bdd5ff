/*
 * Opens the tapped app entry: the adapter item at the clicked position supplies its APK URL, which
 * is parsed into an ACTION_VIEW intent and started from the owning activity, so the system picks
 * the app that handles the link.
 */
package com.Sybero.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.Sybero.Common.AppItem;

final class AppItemClickListener implements AdapterView.OnItemClickListener {

	final TaoBaoKeActivity activity;

	AppItemClickListener(final TaoBaoKeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> av, final View v, final int position, final long id) {
		final AppItem item = (AppItem) av.getItemAtPosition(position);
		final Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getApkUrl()));
		activity.startActivity(it);
	}
}
