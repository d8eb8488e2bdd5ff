/*
 * Flips the auto-update preference and its pair of indicator images: the close control stores true
 * under "auto_update" in the private "auto_update_tag" preferences and shows the on image, while
 * the open control stores false and shows the off image.
 */
package com.Sybero.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class AutoUpdateClickListener implements View.OnClickListener {

	final ExpressMoreActivity activity;

	AutoUpdateClickListener(ExpressMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		// The ids map crosswise: the close control switches the flag on and the open control
		// switches it off; clicks from any other view change nothing.
		switch (v.getId()) {
		case R.id.auto_update_setting_close:
			final SharedPreferences _preferences = activity.getSharedPreferences("auto_update_tag", Context.MODE_PRIVATE);
			final SharedPreferences.Editor _editor = _preferences.edit();
			_editor.putBoolean("auto_update", true);
			_editor.commit();
			activity.autoUpdateOnImage.setVisibility(View.VISIBLE);
			activity.autoUpdateOffImage.setVisibility(View.GONE);
			break;

		case R.id.auto_update_setting_open:
			final SharedPreferences preferences = activity.getSharedPreferences("auto_update_tag", Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("auto_update", false);
			editor.commit();
			activity.autoUpdateOnImage.setVisibility(View.GONE);
			activity.autoUpdateOffImage.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

}
