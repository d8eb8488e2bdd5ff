/*
 * Holds DevListener objects in an ArrayList in the order they were added and forwards each notify
 * call to every one of them, in that order.
 */
package cn.melvono.vip.feng.devlistener;

import cn.melvono.vip.feng.devinfo.DevOnlyInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DevListenerManager {

	/**
	 * There is no duplicate check, so a listener added twice gets each event twice; a null entry
	 * throws NullPointerException when it is notified.
	 */
	private List listeners = null;

	public DevListenerManager() {
		listeners = new ArrayList();
	}

	public void notifyDevSucceed(int score) {
		// The loop walks the live list, so adding a listener from inside a callback makes the next
		// iterator step throw ConcurrentModificationException; with no listeners the method
		// returns at once.
		Iterator iterator = listeners.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			DevListener listener = (DevListener) iterator.next();

			listener.onDevSucceed(score);
		}
	}

	public void notifySingleInfo(DevOnlyInfo sinDevInfo) {
		Iterator iterator = listeners.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			DevListener listener = (DevListener) iterator.next();

			listener.onSingleInfo(sinDevInfo);
		}
	}

	public void addListener(DevListener listener) {
		listeners.add(listener);
	}

	public void notifyDevFailed(String msg) {
		Iterator iterator = listeners.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			DevListener listener = (DevListener) iterator.next();

			listener.onDevFailed(msg);
		}
	}

	public void notifyDumutipleInfo(List devInfos) {
		Iterator iterator = listeners.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			DevListener listener = (DevListener) iterator.next();

			listener.onDumutipleInfo(devInfos);
		}
	}
}
