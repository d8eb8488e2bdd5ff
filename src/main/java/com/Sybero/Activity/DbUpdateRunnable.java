/*
 * Copies a database file in through DBTools when none exists yet, then runs updateDb4Version111
 * with the activity's databaseHelper on every run.
 */
package com.Sybero.Activity;

import com.Sybero.db.DBTools;

final class DbUpdateRunnable implements Runnable {

	final SplashActivity activity;

	DbUpdateRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final boolean existFlag = DBTools.isExistsDBFile(activity);
		if (!existFlag) {
			DBTools.copyDatabaseFile(activity, false);
		}
		DBTools.updateDb4Version111(activity, activity.databaseHelper);
	}
}
