/*
 * Thread started by the unsigned filter. It posts the bill screen's billListLoader to its handler
 * so that the filtered list is redrawn.
 */
package com.Sybero.Activity;

	final class RefreshUnsignedThread extends Thread {
		final FilterUnsignedClickListener owner;

		RefreshUnsignedThread(FilterUnsignedClickListener owner) {
			this.owner = owner;
		}

		@Override
		public final void run() {
			owner.owner.owner.handler.post(owner.owner.owner.billListLoader);
		}
	}
