/*
 * Describes one download slot: the DownBean it carries, a cancel flag, and status values that have
 * setters only.
 */
package com.welrerio.ge.bean;

/**
 * 一个下载空间
 */
public class DownLoaderBean {

	private int id;
	// 为 null 时空闲
	private DownBean downBean;
	/**
	 * volatile, so a cancel written on one thread is seen at once by readers on other threads.
	 */
	private volatile boolean cancelDown;
	private boolean running;
	private int requestDownNum;

	public DownLoaderBean(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public DownBean getDownBean() {
		return downBean;
	}

	public void setDownBean(DownBean downBean) {
		this.downBean = downBean;
	}

	public boolean isCancelDown() {
		return cancelDown;
	}

	public void setCancelDown(boolean cancelDown) {
		this.cancelDown = cancelDown;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void setRequestDownNum(int requestDownNum) {
		this.requestDownNum = requestDownNum;
	}
}
