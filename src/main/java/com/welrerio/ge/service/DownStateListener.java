/*
 * Callbacks that follow a download slot through each stage. They cover entering the download
 * method and requesting the primary, standby and continue addresses with their success, timeout or
 * error. They also cover falling back to the source station, reset, finish, verification and
 * cancel. The error callbacks receive the DownBean, and the rest receive the slot.
 */
package com.welrerio.ge.service;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.bean.DownLoaderBean;

/**
 * 下载空间的各个状态
 */
public interface DownStateListener {

	void onIntoDownloadMethod(DownLoaderBean bean);

	void onAppDownFirst(DownLoaderBean bean);

	void onRequestDownStart(DownLoaderBean bean);

	void onRequestDownSuccess(DownLoaderBean bean);

	void onRequestDownTimeOut(DownLoaderBean bean);

	void onRequestDownError(DownBean bean);

	void onRequestStandbyDownStart(DownLoaderBean bean);

	void onRequestStandbyDownSuccess(DownLoaderBean bean);

	void onRequestStandbyDownError(DownBean bean);

	void onRequestContinueDownStart(DownLoaderBean bean);

	void onRequestContinueDownSuccess(DownLoaderBean bean);

	void onRequestContinueDownError(DownBean bean);

	void onRequestSourceStation(DownLoaderBean bean);

	void onResetDown(DownLoaderBean bean);

	void onDownFinish(DownLoaderBean bean);

	void onDownFinishVerifySuccess(DownLoaderBean bean);

	void onDownCancle(DownLoaderBean bean);
}
