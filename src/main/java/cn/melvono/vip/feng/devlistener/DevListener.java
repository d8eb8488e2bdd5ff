/*
 * Callback contract that DevListenerManager forwards to: a score on success, a failure message, a
 * list of infos, or one DevOnlyInfo.
 */
package cn.melvono.vip.feng.devlistener;

import cn.melvono.vip.feng.devinfo.DevOnlyInfo;

import java.util.List;

public abstract interface DevListener {

	void onDevSucceed(int score);

	public abstract void onDevFailed(String msg);

	void onDumutipleInfo(List infos);

	void onSingleInfo(DevOnlyInfo info);
}
