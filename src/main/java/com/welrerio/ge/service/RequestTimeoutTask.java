/*
 * Runs once from a Timer. If the DownloadTask still has no connection, it logs and marks the
 * request as timed out. In either case it cancels its Timer, which then runs nothing more.
 */
package com.welrerio.ge.service;

import com.welrerio.ge.bean.DownLoaderBean;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 请求下载地址超时
 */
class RequestTimeoutTask extends TimerTask {

	private DownloadTask task;
	private DownLoaderBean loaderBean;
	private Timer timer;

	RequestTimeoutTask(DownloadTask task, DownLoaderBean loaderBean, Timer timer) {
		this.task = task;
		this.loaderBean = loaderBean;
		this.timer = timer;
	}

	@Override
	public void run() {
		if (task.connection == null) {
			task.service.debugMsg(loaderBean.getId() + " 号下载空间，请求下载地址超时");
			task.updateTimedOut(Boolean.TRUE);
		}
		timer.cancel();
	}
}
