/*
 * Handler created in initialize that runs the posted visibility tasks; handleMessage ignores every
 * message, since its switch has only a default case.
 */
package cn.melvono.vip.feng.devmain;

import android.os.Handler;
import android.os.Message;

public class MainHandler extends Handler
{
	final DevInstance instance;

	public MainHandler(DevInstance instance)
	{
		this.instance = instance;
	}

	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			return;
		}
	}
}
