/*
 * Pairs a FileDownloadThread with its thread id and some mutable counters. It does no work itself,
 * so each value means whatever its callers write into it.
 */
package com.welrerio.ge.bean;

import com.welrerio.ge.util.FileDownloadThread;

/**
 * 一个分段线程的记录
 */
public class DownLoadWrokManager {

	/**
	 * threadId has no getter here; the thread's own id can be read through
	 * getDownThread().getThread_id().
	 */
	private int threadId;
	// 上次测速以来的秒数
	private int downTimes;
	private FileDownloadThread downThread;
	/**
	 * Together with the seconds in downTimes, the two positions give a rate. Old 10240 and current
	 * 30720 after 2 seconds make 10240 bytes per second, which ComputationalUtil formats as
	 * 10.0KB/s.
	 */
	private long curPosition;
	private long oldPosition;
	private int errorNumber;

	public DownLoadWrokManager(int threadId, int downTimes, FileDownloadThread downThread) {
		this.threadId = threadId;
		this.downTimes = downTimes;
		this.downThread = downThread;
	}

	public FileDownloadThread getDownThread() {
		return downThread;
	}

	public void setDownThread(FileDownloadThread downThread) {
		this.downThread = downThread;
	}

	public long getCurPosition() {
		return curPosition;
	}

	public void setCurPosition(long curPosition) {
		this.curPosition = curPosition;
	}

	public long getOldPosition() {
		return oldPosition;
	}

	public void setOldPosition(long oldPosition) {
		this.oldPosition = oldPosition;
	}

	public int getErrorNumber() {
		return errorNumber;
	}

	public void setErrorNumber(int errorNumber) {
		this.errorNumber = errorNumber;
	}

	public int getDownTimes() {
		return downTimes;
	}

	public void setDownTimes(int downTimes) {
		this.downTimes = downTimes;
	}
}
