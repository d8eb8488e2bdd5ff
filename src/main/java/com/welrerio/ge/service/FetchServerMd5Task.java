/*
 * Lets DownloadTask.verifyMd5 run on another thread by carrying the task, the file and the address
 * in a Runnable.
 */
package com.welrerio.ge.service;

import com.welrerio.ge.bean.DownBean;

/**
 * 获取服务端 md5
 */
class FetchServerMd5Task implements Runnable {

	private DownloadTask task;
	private DownBean bean;
	private String url;

	FetchServerMd5Task(DownloadTask task, DownBean bean, String url) {
		this.task = task;
		this.bean = bean;
		this.url = url;
	}

	@Override
	public void run() {
		task.verifyMd5(bean, url);
	}
}
