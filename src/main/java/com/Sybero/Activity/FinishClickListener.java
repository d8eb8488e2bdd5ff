/*
 * Finishes the owning feedback activity on any click of the view this listener is attached to.
 */
package com.Sybero.Activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final FeedBackActivity activity;

	FinishClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}

}
