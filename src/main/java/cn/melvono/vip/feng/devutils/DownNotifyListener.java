/*
 * Receives DownService callbacks and routes progress, finish and error to the AppDownloader stored
 * under the bean id in AppDownloader.downloads. Beans with no entry are ignored, and the other
 * callbacks do nothing.
 */
package cn.melvono.vip.feng.devutils;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.bean.DownLoaderBean;
import com.welrerio.ge.service.DownListener;

/**
 * Hears DownService and updates the notification of the AppDownloader whose file it is.
 */
final class DownNotifyListener implements DownListener {

	public final void onVerifyMd5(DownBean bean) {
	}

	public final void onDownProgressChange(DownBean bean, int speed, int downSize, int fileSize) {
		AppDownloader downloader = (AppDownloader) AppDownloader.downloads.get(bean.getId());
		// Long arithmetic keeps downSize*100 from overflowing int: 3000000 of 12000000 bytes gives
		// the text 25% and a bar of 25. A fileSize of 0 is skipped, which avoids dividing by zero.
		if (downloader != null && fileSize > 0)
			downloader.showNotification(downSize * 100L / fileSize + "%",
					(int) (downSize * 100L / fileSize));
	}

	public final void onDownFinish(DownBean bean) {
		AppDownloader downloader = (AppDownloader) AppDownloader.downloads.get(bean.getId());
		if (downloader != null)
			downloader.install(bean.getSaveFile());
	}

	public final void onDownError(DownBean bean, int errorType) {
		AppDownloader downloader = (AppDownloader) AppDownloader.downloads.get(bean.getId());
		if (downloader != null)
			downloader.fail();
	}

	public final void onDownCancel(DownLoaderBean bean, int code) {
	}

	public final void onDownVerificationEggs(DownLoaderBean bean) {
	}
}
