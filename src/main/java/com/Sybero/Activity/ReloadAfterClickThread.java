/*
 * Thread started by ReloadClickListener. It only posts the bill screen's billListLoader to its
 * handler.
 */
package com.Sybero.Activity;

	final class ReloadAfterClickThread extends Thread {
		final ReloadClickListener owner;

		ReloadAfterClickThread(ReloadClickListener owner) {
			this.owner = owner;
		}

		@Override
		public final void run() {
			owner.owner.handler.post(owner.owner.billListLoader);
		}
	}
