/*
 * Queues billListLoader on the handler reached through two owner links from the click listener.
 * The load runs on that handler's thread.
 */
package com.Sybero.Activity;

final class RefreshSignedThread extends Thread {

	final FilterSignedClickListener host;

	RefreshSignedThread(FilterSignedClickListener filterSignedClickListener) {
		this.host = filterSignedClickListener;
	}

	@Override
	public final void run() {
		host.owner.owner.handler.post(host.owner.owner.billListLoader);
	}

}
