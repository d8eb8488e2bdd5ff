/*
 * Downloads one byte range with an HTTP Range request and writes it at the same offset of a shared
 * file, so several threads can fill one file side by side. After each buffer it advances
 * curPosition and saves it to DownPositionDB, so the stored position keeps up with the bytes
 * written. The volatile fields let other threads watch and stop it. setCancle ends the loop before
 * the next read, and finishedWord and then finished are set last in run.
 */
package com.welrerio.ge.util;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.service.DownService;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件的一段 (startPosition 到 endPosition，含两端)
 */
public class FileDownloadThread extends Thread {

	private static final int BUFFER_SIZE = 1024 * 8;
	private DownService service;
	private DownBean downBean;
	private int thread_id;
	private URL url;
	private File file;
	private long startPosition;
	private long endPosition;
	// 本次开始写的位置
	private long writePosition;
	private volatile long curPosition;
	// 线程已停止
	private volatile boolean finished = false;
	// 这一段已下载完
	private volatile boolean finishedWord = false;
	private volatile boolean cancle = false;

	public FileDownloadThread(DownService service, DownBean downBean, int threadId, URL url, File file, long startPos, long endPos,
			long writePos) {
		this.service = service;
		this.downBean = downBean;
		this.thread_id = threadId;
		this.url = url;
		this.file = file;
		this.startPosition = startPos;
		this.endPosition = endPos;
		this.writePosition = writePos;
		this.curPosition = startPos;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile raf = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Both ends are inclusive, so 0-1023 asks for 1024 bytes.
			conn.setRequestProperty("Range", "bytes=" + startPosition + "-" + endPosition);
			in = conn.getInputStream();
			raf = new RandomAccessFile(file, "rw");
			// Each thread seeks to its own start, so threads write to separate parts of the file
			// as long as they are given disjoint ranges.
			raf.seek(startPosition);
			byte[] buffer = new byte[BUFFER_SIZE];
			int len;
			while (!cancle && (len = in.read(buffer)) != -1) {
				raf.write(buffer, 0, len);
				curPosition += len;
				// One database write per buffer of up to 8 KB.
				service.downPositonDB.updateDownloadPosition(downBean.getId(), downBean.getDataType(), thread_id, curPosition);
			}
		} catch (Exception e) {
			service.excepDebugMsg(e);
		} finally {
			try {
				if (raf != null) {
					raf.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				service.excepDebugMsg(e);
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		// When every byte has arrived, curPosition ends one past the last byte: start 0 and end
		// 1023 reach 1024. A failed connection leaves curPosition at startPosition, so the range
		// then counts as done only if startPosition already equals endPosition.
		finishedWord = curPosition >= endPosition;
		finished = true;
	}

	public long getCurPosition() {
		return curPosition;
	}

	public long getEndPosition() {
		return endPosition;
	}

	public long getWritePosition() {
		return writePosition;
	}

	public int getThread_id() {
		return thread_id;
	}

	public URL getUrl() {
		return url;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean isFinishedWord() {
		return finishedWord;
	}

	public void setFinishedWord(boolean finishedWord) {
		this.finishedWord = finishedWord;
	}

	public void setCancle(boolean cancle) {
		this.cancle = cancle;
	}
}
