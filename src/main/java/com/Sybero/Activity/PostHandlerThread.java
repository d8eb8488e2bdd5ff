package com.Sybero.Activity;

final class PostHandlerThread extends Thread {

	final FilterSignedClickListener host;

	PostHandlerThread(FilterSignedClickListener filterSignedClickListener) {
		this.host = filterSignedClickListener;
	}

	@Override
	public final void run() {
		host.owner.owner.handler.post(host.owner.owner.billListLoader);
	}

}
