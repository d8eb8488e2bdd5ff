/*
 * Thread started after a deletion. It only posts the bill screen's billListLoader to its handler
 * so that the list is rebuilt.
 */
package com.Sybero.Activity;

	final class ReloadThread extends Thread {
		final DeleteSelectedClickListener owner;

		ReloadThread(DeleteSelectedClickListener owner) {
			this.owner = owner;
		}

		@Override
		public final void run() {
			owner.owner.handler.post(owner.owner.billListLoader);
		}
	}
