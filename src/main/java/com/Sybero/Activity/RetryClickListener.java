/*
 * Retries a bill's query: it cancels the result dialog if one is open, then passes the JSON
 * captured at tap time to the activity's upDateAsyncTask.
 */
package com.Sybero.Activity;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final BillItemClickListener outer;

	private final String json;

	RetryClickListener(final BillItemClickListener outer, final String query_json_id) {
		this.outer = outer;
		this.json = query_json_id;
	}

	@Override
	public final void onClick(final View v) {
		if (outer.activity.dialog != null) {
			outer.activity.dialog.cancel();
		}
		outer.activity.upDateAsyncTask(json);
	}

}
