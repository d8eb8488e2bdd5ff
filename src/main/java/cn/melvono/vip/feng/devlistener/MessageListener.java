/*
 * Single-callback receiver for strings sent through MessageDispatcher.dispatchMessage.
 */
package cn.melvono.vip.feng.devlistener;

public abstract interface MessageListener {
	public abstract void onMessage(String msg);
}
