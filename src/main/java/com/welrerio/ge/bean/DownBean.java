/*
 * Holds what the download code knows about one file. This covers where to fetch it (link), how to
 * name and place it (savePath, saveFileName, postfix, saveFile), the md5 values to check it
 * against, and its progress and outcome (progress, downloadSpeed, errorType, downState). It is a
 * plain mutable holder with no checks. egg and goldenEggsState have no setter, so they stay false
 * and 0.
 */
package com.welrerio.ge.bean;

import java.io.File;

/**
 * 一个要下载的文件
 */
public class DownBean {

	/**
	 * id and dataType together are the key FileDownloadThread uses to save thread positions in
	 * DownPositionDB.
	 */
	private String id;
	private String appid;
	private String link;
	// "1" apk, "2" mpk
	private String dataType;
	private boolean egg;
	private int goldenEggsState;
	private String absoluteMd5;
	private String absolutePath;
	/**
	 * An int holds at most 2^31-1 bytes, while progress is a long.
	 */
	private int size;
	private long progress;
	private int downloadSpeed;
	// 保存的目录
	private String savePath;
	private String saveFileName;
	private File saveFile;
	private int errorType;
	// ".apk" 或 ".mpk"
	private String postfix;
	private String localMd5;
	private String serverMd5;
	// 1 已下载完成
	private int downState;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public boolean isEgg() {
		return egg;
	}

	public int getGoldenEggsState() {
		return goldenEggsState;
	}

	public String getAbsoluteMd5() {
		return absoluteMd5;
	}

	public void setAbsoluteMd5(String absoluteMd5) {
		this.absoluteMd5 = absoluteMd5;
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public void setDownloadSpeed(int downloadSpeed) {
		this.downloadSpeed = downloadSpeed;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public String getSaveFileName() {
		return saveFileName;
	}

	public void setSaveFileName(String saveFileName) {
		this.saveFileName = saveFileName;
	}

	public File getSaveFile() {
		return saveFile;
	}

	public void setSaveFile(File saveFile) {
		this.saveFile = saveFile;
	}

	public int getErrorType() {
		return errorType;
	}

	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}

	public String getPostfix() {
		return postfix;
	}

	public void setPostfix(String postfix) {
		this.postfix = postfix;
	}

	public void setLocalMd5(String localMd5) {
		this.localMd5 = localMd5;
	}

	public void setServerMd5(String serverMd5) {
		this.serverMd5 = serverMd5;
	}

	public int getDownState() {
		return downState;
	}

	public void setDownState(int downState) {
		this.downState = downState;
	}
}
