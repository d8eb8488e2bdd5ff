/*
 * Callbacks for the fate of one file: the md5 check, progress in bytes, finishing, an error with a
 * numeric type, cancellation of the slot, and an eggs check on the slot.
 */
package com.welrerio.ge.service;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.bean.DownLoaderBean;

/**
 * 下载文件的进度和结果
 */
public interface DownListener {

	void onVerifyMd5(DownBean bean);

	void onDownProgressChange(DownBean bean, int speed, int downSize, int fileSize);

	void onDownFinish(DownBean bean);

	// errorType: 1 404, 2 md5 验证失败, 4 后缀不匹配
	void onDownError(DownBean bean, int errorType);

	void onDownCancel(DownLoaderBean bean, int code);

	void onDownVerificationEggs(DownLoaderBean bean);
}
