/*
 * Same fan-out pattern as DevListenerManager for plain strings: each dispatchMessage call reaches
 * every added MessageListener in insertion order.
 */
package cn.melvono.vip.feng.devlistener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageDispatcher {

	private List listeners = new ArrayList();

	public void addListener(MessageListener listener) {
		listeners.add(listener);
	}

	public void dispatchMessage(String msg) {
		// A listener added during dispatch makes the fail-fast iterator throw on its next step.
		Iterator iterator = listeners.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			MessageListener messageListener = (MessageListener) iterator
					.next();

			messageListener.onMessage(msg);
		}
	}
}
