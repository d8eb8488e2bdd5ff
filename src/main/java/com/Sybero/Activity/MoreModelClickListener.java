/*
 * Switches on the common search model: clicking common_model_setting stores true under
 * "common_model" in the private "search_model" preferences and shows the on image instead of the
 * off image; other views are ignored.
 */
package com.Sybero.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class MoreModelClickListener implements View.OnClickListener {

	final ExpressMoreActivity activity;

	MoreModelClickListener(ExpressMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.common_model_setting:
			final SharedPreferences _preferences = activity.getSharedPreferences("search_model", Context.MODE_PRIVATE);
			final SharedPreferences.Editor _editor = _preferences.edit();
			_editor.putBoolean("common_model", true);
			// commit writes the change synchronously on this thread.
			_editor.commit();
			activity.commonModelOnImage.setVisibility(View.VISIBLE);
			activity.commonModelOffImage.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
}
