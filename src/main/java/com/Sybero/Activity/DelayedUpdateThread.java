/*
 * Thread that only schedules the main activity's checkRunnable on updateHandler after 1000 ms. The
 * check then runs on the handler's thread, not on this one.
 */
package com.Sybero.Activity;

	final class DelayedUpdateThread extends Thread {
		final CheckDatabaseUpdateTask owner;

		DelayedUpdateThread(CheckDatabaseUpdateTask owner) {
			this.owner = owner;
		}

		@Override
		public final void run() {
			owner.activity.updateHandler.postDelayed(owner.activity.checkRunnable, 1000);
		}
	}
