/*
 * Downloads one file, described by the DownBean inside a DownLoaderBean, with resume, mirror
 * rotation, multi-threaded ranges and MD5 checks. run() calls executeDownload repeatedly with
 * repeatCount and acts on its status code: 1 finished, 6 already complete and verified, 4 stopped,
 * 7 request timed out, 2 error. executeDownload picks a request mode from path/md5 and the link's
 * host, opens the connection and checks any existing local file. It then splits the file into
 * ranges run by FileDownloadThread workers on the service pool and polls them once a second,
 * restarting dropped ranges and stopping slow or stalled ones. Server MD5 values live in
 * serverMd5Map, and timedOut is shared with RequestTimeoutTask through updateTimedOut.
 */
package com.welrerio.ge.service;

import android.content.pm.PackageManager;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.bean.DownLoadWrokManager;
import com.welrerio.ge.bean.DownLoaderBean;
import com.welrerio.ge.util.ComputationalUtil;
import com.welrerio.ge.util.FileDownloadThread;
import com.welrerio.ge.util.HTTPTools;
import com.welrerio.ge.util.MD5Util;
import com.welrerio.ge.util.NetWorkUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 继续下载和续点下载 方法
 */
final class DownloadTask implements Runnable {

	private final int stateIdle = 0;
	private final int stateRunning = 1;
	private final int stateRetry = 2;
	private final int stateStandby = 3;
	private final int stateContinue = 4;

	private final int typeLocalApk = 1;
	private final int typeApke = 2;
	private final int typeStandbyApk = 3;
	private final int typeStandbyMpk = 4;
	private final int typeMax = 5;

	final DownService service;
	// 存在一个元素
	private DownLoaderBean loaderBean = null;
	/**
	 * DownBean id to server MD5 (or null). Filled from the md5 given to the constructor, by
	 * verifyMd5(bean, url) and by FetchServerMd5Task; read by verifyMd5(bean, file) when a file is
	 * checked.
	 */
	private Map serverMd5Map = new HashMap();
	/**
	 * Gets the DownBean id with a null value at the start of every executeDownload call.
	 */
	private Map pendingMap = new HashMap();
	/**
	 * Read by DownBean id when the resolved URL fails the service's path filter.
	 */
	private Map lastLinkMap = new HashMap();
	/**
	 * Per-second byte counts for calcAverageSpeed, keyed "0" to "4" by tick number mod 5; cleared
	 * when the transfer stalls.
	 */
	private Map speedSamples = new HashMap();
	private int retryLimit = 15;
	/**
	 * Holds at most one entry, "url": the source of the fastest worker as last seen by
	 * checkThreads, preferred when a dropped range is restarted.
	 */
	private Map fastUrlMap = new HashMap();
	/**
	 * Passed to executeDownload as retry, so each attempt picks a different mirror; run() raises
	 * it only on errors while the network is up and gives up at maxRetries.
	 */
	private int repeatCount = 0;
	/**
	 * Counts 3-second waits in run() while the download network check fails; the task gives up at
	 * 10 (about 30 s). It is never reset, so waits add up over the whole task.
	 */
	private int waitCount = 0;
	/**
	 * 2048 bytes: a worker that moves fewer bytes than this in a 10-tick window is stopped by
	 * checkThreads. It is also the floor under which the 60% rule is not applied.
	 */
	private int minSpeedBytes = 1024 * 2;
	/**
	 * A range may be restarted this many times; one more restart aborts the whole attempt with
	 * status 2.
	 */
	private int maxErrorCount = 10;
	int maxRetries = 5;
	/**
	 * Connection of the current attempt; reset to null at the start of each executeDownload.
	 */
	HttpURLConnection connection = null;
	/**
	 * Read and written only through the synchronized updateTimedOut.
	 */
	private boolean timedOut = false;
	/**
	 * When path and md5 are both non-empty, the file is fetched from a standby host as host +
	 * path. The resume modes overwrite both with the values saved on the DownBean.
	 */
	private String path = null;
	private String md5 = null;
	/**
	 * How long the plain request (mode 0) may take before RequestTimeoutTask runs.
	 */
	private long timeoutMillis = 5000;

	/**
	 * Without path and md5, executeDownload chooses the mode from the link's host alone.
	 */
	public DownloadTask(DownService service, DownLoaderBean bean) {
		this.service = service;
		this.loaderBean = bean;
	}

	/**
	 * Gives a standby path and expected MD5, which makes executeDownload use standby mode 1 or 3
	 * and skip fetching the server MD5.
	 */
	public DownloadTask(DownService service, DownLoaderBean bean, String path, String md5) {
		this.service = service;
		this.loaderBean = bean;
		this.path = path;
		this.md5 = md5;
	}

	/**
	 * One download attempt. retry picks mirrors and, at 4, the APKE source. Returns 1 when all
	 * ranges complete and 6 when a full local file already checks out. Returns 4 on cancel or a
	 * stop, 7 on a mode-0 timeout, and 2 on any error or lost network, which run() may retry.
	 */
	private int executeDownload(int retry) {
		DownBean downBean = loaderBean.getDownBean();
		downBean.setDownloadSpeed(0);
		connection = null;
		this.pendingMap.put(downBean.getId(), null);

		try {
			// 进入下载方法时调用
			if (null != service.ds_listener) {
				service.ds_listener.onIntoDownloadMethod(loaderBean);
			}
			// 这是一个标识 标志着 downbean元素 下载的类型 根据不同的类型去设置下载的方式
			int curDownType = 0;
			// Mode choice: with path and md5, an apk-host link or data type "1" gives 1, and an
			// mpk-host link or type "2" gives 3. Otherwise an apk-host link resumes as 2, an
			// mpk-host link resumes as 4, and anything else is 0 (resolve the short link). With
			// path and md5 but no match, the mode also stays 0.
			if ((md5 != null) && (path != null) && (md5.length() > 0) && (path.length() > 0)) {
				if (hostMatches(this.service.locallApkHost, downBean.getLink())) {
					curDownType = 1;// apk 备用地址下载
				} else if (hostMatches(this.service.locallMpkHost, downBean.getLink())) {
					curDownType = 3;// mpk 备用地址下载
				} else if (downBean.getDataType().equals("1")) {
					curDownType = 1;
				} else if (downBean.getDataType().equals("2")) {
					curDownType = 3;
				}
			} else if (hostMatches(this.service.locallApkHost, downBean.getLink())) {
				// apk 断点续下
				curDownType = 2;
			} else if (hostMatches(this.service.locallMpkHost, downBean.getLink())) {
				// mpk 断点续下
				curDownType = 4;
			} else {
				// 无法判断类型 直接请求下载地址
				curDownType = 0;
			}
			// 用来标志 下载开始 的方式
			service.debugMsg("下载状态类型为： " + curDownType);

			// 根据 下载状态类型 来做对应下载操作
			switch (curDownType) {
			case 0:// 请求下载地址 取得要下载的文件的长地址

				// Appends "-" plus the channel once: a link "…/x" with channel "c1" becomes
				// "…/x-c1". A link already containing the channel is left alone, so retries don't
				// append it again.
				if ((downBean.getLink() != null) && (null != service.Channel) && (!downBean.getLink().contains(service.Channel))) {
					downBean.setLink(downBean.getLink() + "-" + service.Channel);
				}

				final Timer timeoutTimer = new Timer();
				// RequestTimeoutTask receives this task and the timer. The shared flag is read
				// below through updateTimedOut(null) to tell success, plain error (2) and timeout
				// (7) apart.
				timeoutTimer.schedule(new RequestTimeoutTask(this, loaderBean, timeoutTimer), this.timeoutMillis);

				// 在请求 开始之前 调用
				if (null != service.ds_listener) {
					service.ds_listener.onRequestDownStart(loaderBean);
				}

				long sTime = System.currentTimeMillis();
				// 拿到连接对象
				connection = requestUrl(downBean, 0);

				// 未超时并且拿到连接对象
				if ((!updateTimedOut(null)) && (null != connection)) {
					if ((null != service.ds_listener) && (null != connection)) {
						service.debugMsg(downBean.getId() + " " + this.path + " 请求down成功");
						service.ds_listener.onRequestDownSuccess(loaderBean);
					}
					break;
				}
				// 未超时但请求出错，同其它请求方式一样重新下载
				if (!updateTimedOut(null)) {
					// Failed before any timeout: status 2 lets run() retry like the other modes.
					return 2;
				}
				// 请求超时的时候调用
				if (null != service.ds_listener) {
					service.ds_listener.onRequestDownTimeOut(loaderBean);
				}
				// 未超出超时时间时 线程挂起 1 秒
				if (System.currentTimeMillis() - sTime <= timeoutMillis) {
					Thread.sleep(1000);
				}
				return 7;
			case 1:// apk 备用地址下载
				// 当 是金蛋的时候根据重复次数选取不同的金蛋地址

				if (retry == 4) {// 请求apke
					// 采用apke方式
					downBean.setLink(service.APKE + this.path);
					service.debugMsg("apke备用地址下载：" + downBean.getLink());
				} else if (downBean.isEgg()) {
					downBean.setLink(service.locallEggHost[(retry % service.locallEggHost.length)] + this.path);
					service.debugMsg("apk备用地址下载→ 金蛋：" + downBean.getLink());
				} else {
					// 根据重复次数 取不同的下载地址
					downBean.setLink(service.locallApkHost[(retry % service.locallApkHost.length)] + this.path);
					service.debugMsg("apk备用地址下载→ 正常资源：" + downBean.getLink());
				}

				// 在备用地址请求开始之前 调用
				if (null != service.ds_listener) {
					service.ds_listener.onRequestStandbyDownStart(loaderBean);
				}
				// 拿到连接对象
				connection = requestUrl(downBean, 1);

				if ((null != service.ds_listener) && (null != connection)) {
					// 成功 → 请求 down
					// 备用地址
					service.debugMsg(downBean.getId() + " " + this.path + " 请求备用地址成功");
					service.ds_listener.onRequestStandbyDownSuccess(loaderBean);
				}
				break;
			case 2:
				// 断点续下
				if (null != service.ds_listener) {
					service.ds_listener.onRequestContinueDownStart(loaderBean);
				}
				// Resume mode: the link stays as saved, and md5/path are taken from the values an
				// earlier attempt stored on the bean, so the success path stores them back
				// unchanged.
				connection = requestUrl(downBean, 2);
				md5 = downBean.getAbsoluteMd5();
				path = downBean.getAbsolutePath();

				if ((null != service.ds_listener) && (null != connection)) {
					// 成功 → 请求 down
					service.ds_listener.onRequestContinueDownSuccess(loaderBean);
				}
				break;
			case 3:
				// The mpk standby mode always uses the first mpk host whatever the retry count. It
				// sends no success callback.
				downBean.setLink(service.locallMpkHost[0] + this.path);
				service.debugMsg("mpk备用地址下载→ 正常资源：" + downBean.getLink());
				if (null != service.ds_listener) {
					service.ds_listener.onRequestStandbyDownStart(loaderBean);
				}

				connection = requestUrl(downBean, 3);
				if ((service.ds_listener == null) || (null == connection)) {
					break;
				}
				service.debugMsg(downBean.getId() + " " + this.path + " 请求备用地址成功");
				break;
			case 4:
				// 断点续下
				if (null != service.ds_listener) {
					service.ds_listener.onRequestContinueDownStart(loaderBean);
				}
				connection = requestUrl(downBean, 4);
				md5 = downBean.getAbsoluteMd5();
				path = downBean.getAbsolutePath();

				if ((service.ds_listener == null) || (null == connection)) {
					break;
				}
				// 成功 → 请求 down
				service.ds_listener.onRequestContinueDownSuccess(loaderBean);
			}

			// If the request failed, connection is null and the next line throws. The catch below
			// turns that into status 2.
			if (!this.loaderBean.isCancelDown()) {
				URL url = connection.getURL();
				// 获取文件数据长度
				int fileSize = connection.getContentLength();

				downBean.setSize(fileSize);
				// 构建保存的文件 并创建
				File dataDir = new File(downBean.getSavePath());
				dataDir.mkdirs();
				String longUrl = url.toString();

				String urlPath = url.getPath();
				// Stores the resolved URL (after redirects), md5 and path on the bean so a later
				// resume (mode 2 or 4) can reuse them.
				downBean.setLink(longUrl);
				downBean.setAbsoluteMd5(this.md5);
				downBean.setAbsolutePath(this.path);
				// 请求要下载的文件 得到长地址
				service.debugMsg(downBean.getId() + " " + this.path + " 得到的长地址路径：" + urlPath);
				service.debugMsg(downBean.getId() + " " + this.path + " 得到的长地址: " + longUrl);
				// 请求 要下载的文件 的Content-Length
				service.debugMsg(downBean.getId() + " " + this.path + " 得到的数据大小：" + fileSize);
				// A rejected final path sets error type 1 when it points to a 404.html page and 4
				// otherwise. The throw ends the attempt with status 2.
				if (!service.downUrlFilter(urlPath)) {

					String oldUrl = (String) this.lastLinkMap.get(downBean.getId());
					if ((oldUrl != null) && (!oldUrl.equals(""))) {
						service.downUrlFilter(oldUrl);
					}
					if ((urlPath != null) && (urlPath.contains("404.html"))) {
						downBean.setErrorType(1);
					} else {
						downBean.setErrorType(4);
					}
					throw new Exception(downBean.getId() + "   " + "错误类型：后缀不匹配" + "\n"
							+ "请求地址：" + downBean.getLink() + "\n" + "返回的长地址为：" + longUrl);
				}

				String host = "http://" + url.getHost();

				if ((service.APKE.equals(host)) && (service.ds_listener != null)) {
					service.ds_listener.onRequestSourceStation(loaderBean);
				}
				// 创建文件对象
				File downFile = new File(dataDir, downBean.getSaveFileName());
				service.debugMsg(downBean.getId() + "   " + "存储文件地址："
						+ downFile.getAbsolutePath());
				downFile.createNewFile();
				downBean.setSaveFile(downFile);

				// Local length against server length. Equal and non-empty means the file may
				// already be whole: it is checked against a freshly fetched server MD5 and, if
				// that can't be fetched, by parsing it as an apk. A file longer than the server's,
				// or a mismatching MD5, is emptied and its saved positions reset. An empty file
				// resets the saved positions so stale offsets aren't reused.
				long downLength = downFile.length();
				// 判断本地文件是否已经完整
				if ((fileSize == downLength) && (downLength > 0)) {
					service.debugMsg(downBean.getId() + "   " + "本地已经存在，该文件："
							+ downFile.getAbsolutePath() + "\n" + ",正在进行md5验证");
					// 开始md5 验证
					if (this.service.listener != null) {
						this.service.listener.onVerifyMd5(downBean);
					}

					// md5验证开始…
					if (verifyMd5(downBean, longUrl)) {
						if (verifyMd5(downBean, downFile)) {
							return 6;// 验证成功直接返回
						}
						this.service.downPositonDB.resetData(downBean.getId(), downBean.getDataType());
						downFile.delete();
						downFile.createNewFile();
						downBean.setSaveFile(downFile);
						service.debugMsg("本地缓存数据文件已经损坏,清楚缓存，重新开始下载");
						if (null != service.ds_listener) {
							service.ds_listener.onResetDown(loaderBean);
						}
					} else if ((downBean.getPostfix().equals(".apk")) && (verifyApk(downFile))) {
						service.debugMsg(downBean.getId() + "   " + "该文件："
								+ downFile.getAbsolutePath() + "\n" + ",无法获取服务端，md5值仅做简单 apk验证");
						return 6;
					}
				} else if (downLength > fileSize) {
					this.service.downPositonDB.resetData(downBean.getId(), downBean.getDataType());
					downFile.delete();
					downFile.createNewFile();
					downBean.setSaveFile(downFile);
				} else if (downLength == 0L) {
					this.service.downPositonDB.resetData(downBean.getId(), downBean.getDataType());
				}

				// A given md5 is trusted as the server value. Otherwise it is fetched on the pool
				// thread without blocking the transfer, and only once per id.
				if ((this.md5 != null) && (this.path != null) && (this.md5.length() > 0) && (this.path.length() > 0)) {
					serverMd5Map.put(downBean.getId(), this.md5);
				} else {
					String serverMd5 = (String) serverMd5Map.get(downBean.getId());
					service.debugMsg(downBean.getId() + ":  获取服务端md5");

					if ((serverMd5 == null) || (serverMd5.equals(""))) {
						FetchServerMd5Task md5Task = new FetchServerMd5Task(this, downBean, longUrl);
						this.service.threadPoolExecutor.execute(md5Task);
					} else {
						service.debugMsg("md5 已经有了,别在找见哥了");
					}
				}

				String[] urlBackups = null;
				// Mirror list for the workers. Normal apk or mpk hosts give the same path on every
				// host of that group, the current one first; egg, APKE and unknown links have only
				// themselves.
				switch (getUrlType(longUrl)) {
				case 3:
					urlBackups = rotateMirrors(service.locallApkHost, longUrl);
					break;
				case 5:
					urlBackups = rotateMirrors(service.locallMpkHost, longUrl);
					break;
				case 1:
					urlBackups = new String[] { longUrl };
					break;
				case 2:
					urlBackups = new String[] { longUrl };
					break;
				case 4:
				default:
					urlBackups = new String[] { longUrl };
				}

				// Saved byte positions per range, read before any worker starts so they resume
				// where the last run stopped.
				long[] downLoadPosition = this.service.downPositonDB.getDownloadPositionById(downBean.getId(), downBean.getDataType());

				// 根据文件大小（MB）决定线程数
				int threadNum = 1;
				switch (getUrlType(longUrl)) {
				case 1:
				case 3:
				case 5:
					if (fileSize / 1024 / 1024 > 0) {
						if ((9 > fileSize / 1024 / 1024)) {
							threadNum = 3;
						} else if (fileSize / 1024 / 1024 > 10) {
							threadNum = 5;
						} else {
							threadNum = 1;
						}
					}
					break;
				case 2:
					threadNum = 1;
					break;
				case 4:
				default:
					threadNum = 1;
				}
				service.debugMsg("本次任务为：" + threadNum + " 线程," + urlBackups.length + " 点下载");

				// Rounded-up range size: fileSize 10 with 3 threads gives 4.
				int itemSize = 0;
				if (fileSize % threadNum == 0) {
					itemSize = fileSize / threadNum;
				} else {
					itemSize = fileSize / threadNum + 1;
				}

				DownLoadWrokManager[] downLoadList = new DownLoadWrokManager[threadNum];
				for (int threadId = 0; threadId < threadNum; threadId++) {
					// Range k starts at 1 + k*itemSize (range 0 at 0) and ends at (k+1)*itemSize,
					// capped at fileSize; the last range always ends at fileSize. For fileSize 10
					// and itemSize 4 this gives [0,4], [5,8] and [9,10]. A saved position at or
					// past the nominal start replaces the start.
					long temStartPosition = threadId == 0 ? 0 : 1 + threadId * itemSize;
					// 绝对的开始位置
					long startPosition = threadId == 0 ? 0 : 1 + threadId * itemSize;
					if (downLoadPosition[threadId] >= startPosition) {
						startPosition = downLoadPosition[threadId];
					}
					long endPosition = (threadId + 1) * itemSize;

					if (endPosition > fileSize) {
						endPosition = fileSize;
					}

					if (threadId == threadNum - 1) {
						endPosition = fileSize;
					}

					service.debugMsg(downBean.getId() + "   " + threadId
							+ " 号，线程下载到的数据大小为 -> " + (startPosition - temStartPosition) + "  tem_startPosition = "
							+ temStartPosition + "  startPosition =  " + startPosition + "    endPosition = "
							+ endPosition);

					// Range k on attempt r uses mirror (r+k) mod count, so the ranges spread over
					// mirrors and each retry shifts them one place.
					String urlStr = urlBackups[((retry + threadId) % urlBackups.length)];

					FileDownloadThread thread =

					new FileDownloadThread(service, downBean, threadId, new URL(urlStr), downFile, startPosition, endPosition, startPosition);

					downLoadList[threadId] = new DownLoadWrokManager(threadId, 0, thread);
					// 还有未下载的数据时启动线程
					if (endPosition > startPosition) {
						downLoadList[threadId].setOldPosition(startPosition);

						this.service.threadPoolExecutor.execute(downLoadList[threadId].getDownThread());
					} else {
						downLoadList[threadId].getDownThread().setFinishedWord(true);
					}
					service.debugMsg(downBean.getId() + "   " + threadId + "号线程，数据源  \n-> "
							+ urlStr + "\n");
				}

				// Added to every progress sum as a base; for 10 bytes over 3 ranges it is 1.
				int remainder = fileSize % threadNum;
				boolean networkstatus = NetWorkUtil.checkDownloadNetWork(service);
				long oldDownloadSize = 0L;
				boolean allFinished = false;
				int times = 0;
				long idleSeconds = 0L;
				// Polls once a second until every range is done, the download is cancelled or the
				// network check fails.
				while ((!allFinished) && (!this.loaderBean.isCancelDown()) && (networkstatus)) {
					this.loaderBean.setRunning(true);
					networkstatus = NetWorkUtil.checkDownloadNetWork(service);

					long downSize = remainder;
					times++;

					// Progress per range: range 0 counts its current position, and range k counts
					// its position minus range k-1's end. With range 0 ending at 4, range 1 at
					// position 7 counts 3 bytes.
					for (int threadId = 0; threadId < downLoadList.length; threadId++) {
						if (threadId == 0) {
							long threadDownSize = downLoadList[threadId].getDownThread().getCurPosition();
							downSize += threadDownSize;
							downLoadList[threadId].setCurPosition(downLoadList[threadId].getDownThread().getCurPosition());
						} else {
							long threadDownSize = downLoadList[threadId].getDownThread().getCurPosition() - downLoadList[(threadId - 1)].getDownThread().getEndPosition();
							downSize += threadDownSize;
							downLoadList[threadId].setCurPosition(downLoadList[threadId].getDownThread().getCurPosition());
						}
						if ((this.loaderBean.isCancelDown()) || (!NetWorkUtil.checkDownloadNetWork(service))) {
							continue;
						}
						// A worker is restarted only if it has stopped but its range is not marked
						// done. Cancelled, offline and still-running workers are skipped.
						if (!downLoadList[threadId].getDownThread().isFinished()) {
							continue;
						}

						if (downLoadList[threadId].getDownThread().isFinishedWord()) {
							continue;
						}

						// Positions are reread from storage so the new worker starts after the
						// last bytes the old one saved.
						long[] position = this.service.downPositonDB.getDownloadPositionById(downBean.getId(), downBean.getDataType());
						int thread_id = downLoadList[threadId].getDownThread().getThread_id();
						// Counts one restart for this range. Past maxErrorCount every worker is
						// cancelled and the attempt fails with status 2.
						downLoadList[thread_id].setErrorNumber(downLoadList[thread_id].getErrorNumber() + 1);
						if (downLoadList[thread_id].getErrorNumber() > this.maxErrorCount) {
							for (DownLoadWrokManager manager : downLoadList) {
								manager.getDownThread().setCancle(true);
							}
							throw new Exception(downBean.getId() + "   " + thread_id + " 号线程，错误次数太多了，算了吧，放弃！！等待下轮下载吧!\n引用的下载地址："
									+ downLoadList[thread_id].getDownThread().getUrl().toString());
						}

						// Same range formula as at start-up, with the end capped at fileSize.
						long startPosition = thread_id == 0 ? 0 : 1 + thread_id * itemSize;
						if (position[thread_id] >= startPosition) {
							startPosition = position[thread_id];
						}
						long endPosition = (thread_id + 1) * itemSize;
						if (endPosition > fileSize) {
							endPosition = fileSize;
						}

						if (startPosition < endPosition) {
							service.debugMsg(downBean.getId() + "   " + thread_id
									+ "号线程，错误次数： " + downLoadList[thread_id].getErrorNumber() + " 未完成分配的下载任务提前停止，现重新开启，继续下载..\n");
							String oldUrl = downLoadList[thread_id].getDownThread().getUrl().toString();
							// Takes the mirror after the worker's old one, wrapping round; an old
							// URL not in the list counts as index 0. The fastest known source
							// replaces it when one is recorded and differs from the old URL.
							String newUrl = urlBackups[((indexOfUrl(oldUrl, urlBackups) + 1) % urlBackups.length)];
							String fastUrl = (String) this.fastUrlMap.get("url");
							if ((fastUrl != null) && (fastUrl.length() > 0) && (!oldUrl.equals(fastUrl))) {
								newUrl = fastUrl;
								service.debugMsg(thread_id + "号线程，使用高速地址...\n");
							}

							service.debugMsg(downBean.getId() + "   " + thread_id + "号线程，数据源 \n-> " + newUrl
									+ "\n");

							FileDownloadThread thread = new FileDownloadThread(service, downBean, thread_id, new URL(newUrl), downFile, startPosition, endPosition, startPosition);

							downLoadList[thread_id].setOldPosition(startPosition);
							downLoadList[thread_id].setDownThread(thread);

							// Resetting downTimes restarts this range's 10-tick speed window in
							// checkThreads. The 500 ms pause spaces out restarts that fall in the
							// same tick.
							downLoadList[thread_id].setDownTimes(0);
							this.service.threadPoolExecutor.execute(downLoadList[thread_id].getDownThread());
							Thread.sleep(500L);
						} else {
							downLoadList[threadId].getDownThread().setFinishedWord(true);
						}
					}

					// True only when every range is marked done; the first unfinished range stops
					// the scan.
					for (int i = 0; i < downLoadList.length; i++) {
						if (!downLoadList[i].getDownThread().isFinishedWord()) {
							allFinished = false;
							break;
						}
						allFinished = true;
					}

					// Marks the record as state 2 and the bean as finished; the break leads to
					// status 1.
					if (allFinished) {
						this.service.downPositonDB.updateThreadState(2, downBean.getId(), downBean.getDataType());
						downBean.setDownState(1);

						break;
					}

					// On the first tick the sum becomes its own baseline, so the first speed
					// sample is 0.
					if (times == 1) {
						oldDownloadSize = downSize;
					}

					// Bytes gained since the last tick, clamped at 0 because restarted ranges can
					// lower the sum.
					int newBytes = (int) (downSize - oldDownloadSize);

					if (newBytes < 0) {
						newBytes = 0;
					}

					int speed = calcAverageSpeed(times, newBytes, this.speedSamples);

					checkThreads(downLoadList, this.fastUrlMap);

					service.debugMsg(downBean.getId() + " 下载速度：  " + ComputationalUtil.getDownloadSpeed(speed));

					// After 20 ticks in a row with no new bytes, every worker is cancelled and
					// marked stopped but not done, so the following ticks restart them from saved
					// positions. The speed samples and the fast-URL record are cleared as well.
					if (newBytes == 0) {
						idleSeconds += 1L;
						if (idleSeconds >= 20L) {
							for (int i = 0; i < downLoadList.length; i++) {
								Thread.sleep(100L);
								if (downLoadList[i] != null) {
									downLoadList[i].getDownThread().setCancle(true);
									downLoadList[i].getDownThread().setFinished(true);
									downLoadList[i].setDownTimes(0);
								}
							}
							idleSeconds = 0L;
							this.speedSamples.clear();
							this.fastUrlMap.clear();
							service.debugMsg(downBean.getId() + ": 等了 20秒了，还是没有数据，暂停之前的下载，重新开启");
						}
					} else {
						idleSeconds = 0L;
					}

					downBean.setProgress(downSize);
					downBean.setDownloadSpeed(speed);
					// 每一次得到下载
					// 的文件大小触发下载的最大值
					if (this.service.listener != null) {
						this.service.listener.onDownProgressChange(downBean, speed, (int) downSize, fileSize);
					}
					// The 1 s sleep makes each tick about one second, so the tick count is the
					// elapsed seconds and per-tick bytes are bytes per second.
					Thread.sleep(1000L);
					oldDownloadSize = downSize;
				}
				service.debugMsg(downBean.getId() + ": 消耗了：" + times + "秒");

				// Sends a final 100% progress report before status 1.
				if (downBean.getDownState() == 1) {
					if (this.service.listener != null) {
						this.service.listener.onDownProgressChange(downBean, 0, fileSize, fileSize);
					}

					return 1;
				}

				// Every exit stops all workers first. Cancel returns 4, lost network returns 2 so
				// run() waits and retries, and any other exit returns 4.
				if (this.loaderBean.isCancelDown()) {
					for (DownLoadWrokManager manager : downLoadList) {
						FileDownloadThread thread = manager.getDownThread();
						thread.setCancle(true);
						thread.setFinished(true);
					}return 4;
				}if (!networkstatus) {
					for (DownLoadWrokManager manager : downLoadList) {
						FileDownloadThread thread = manager.getDownThread();
						thread.setCancle(true);
						thread.setFinished(true);
					}
					return 2;
				}for (DownLoadWrokManager manager : downLoadList) {
					FileDownloadThread thread = manager.getDownThread();
					thread.setCancle(true);
					thread.setFinished(true);
				}return 4;

			}
			// Cancelled before the transfer started.
			return 4;
		} catch (Exception e) {
			// Any exception, including a null connection or a failed filter, ends the attempt with
			// status 2.
			service.excepDebugMsg(e);
		}

		return 2;
	}

	/**
	 * Moving average of the last five per-tick samples: each sample is stored under tick mod 5,
	 * then keys i mod 5 are read for i from the map size down to 1, and a missing key counts as 0.
	 * Speeds 100, 200 and 300 on ticks 1 to 3 average (300+200+100)/3 = 200.
	 */
	private synchronized int calcAverageSpeed(int times, int speed, Map samples) {
		long key = 0L;
		int average = 0;
		try {
			samples.put(String.valueOf(times % 5), Integer.valueOf(speed));
			int i = samples.size();int j = 0;
			int sum = 0;
			while ((i > 0) && (j < 10)) {
				key = i % 5;
				Integer sample = (Integer) samples.get(String.valueOf(key));
				if (sample == null) {
					this.service.debugMsg("************  ahahaahahahahahahah  ****i=" + i + "** times = " + times + "**********" + key);
					speed = 0;
				} else {
					speed = sample.intValue();
				}
				sum += speed;
				i--;
				j++;
			}
			average = sum / (j == 0 ? 1 : j);
		} catch (Exception exception) {
			this.service.debugMsg("出错的key = " + key);
			this.service.excepDebugMsg(exception);
		}
		return average;
	}

	private int getUrlType(String url) {
		int type;
		if (url.indexOf("apkegg") == 7) {
			this.service.debugMsg("下载地址类型为 （金蛋）： " + url);
			type = 1;
		} else if (url.indexOf("apke") == 7) {
			this.service.debugMsg("下载地址类型为 （apke）： " + url);
			type = 2;
		} else if (hostMatches(this.service.locallApkHost, url)) {
			this.service.debugMsg("下载地址类型为 （正常 apk ）： " + url);
			type = 3;
		} else if (hostMatches(this.service.locallMpkHost, url)) {
			this.service.debugMsg("下载地址类型为 （正常 Mpk ）： " + url);
			type = 5;
		} else {
			this.service.debugMsg("下载地址类型为 （未知）： " + url);
			type = 4;
		}
		return type;
	}

	/**
	 * Returns the last index whose entry equals url, or 0 when none does.
	 */
	private static int indexOfUrl(String url, String[] urls) {
		int index = 0;
		for (int j = 0; j < urls.length; j++) {
			if (url.equals(urls[j])) {
				index = j;
			}
		}
		return index;
	}

	/**
	 * Opens the link and accepts only HTTP 200 with a positive Content-Length and a final path the
	 * service filter allows. Any failure sets error type 1 for a 404, tells the listener which
	 * kind of request failed (by requestType, as in executeDownload's modes), and returns null.
	 */
	private HttpURLConnection requestUrl(DownBean bean, int requestType) {
		HttpURLConnection conn = null;
		try {
			this.service.debugMsg(bean.getId() + "    " + this.path + "  请求下载地址："
					+ bean.getLink());

			conn = NetWorkUtil.getNetWorkConnect(bean.getLink());

			this.service.debugMsg("666666666666666666666");

			int code = conn.getResponseCode();
			this.service.debugMsg(bean.getId() + "   " + this.path + "   服务器放回状态码：" + code);

			if ((code != HttpURLConnection.HTTP_OK) || (conn.getContentLength() <= 0) || (!this.service.downUrlFilter(conn.getURL().getPath()))) {
				if (code == HttpURLConnection.HTTP_NOT_FOUND) {
					bean.setErrorType(1);
				}
				throw new Exception(bean.getId() + ": 请求地址：" + bean.getLink() + "\n"
						+ "返回状态码：" + code + "数据长度：" + conn.getContentLength());
			}
		}
		catch (Exception exception) {
			this.service.excepDebugMsg(exception);
			if (this.service.ds_listener != null)
				switch (requestType) {
				case 0:
					this.service.ds_listener.onRequestDownError(bean);
					break;
				case 1:
				case 3:
					this.service.ds_listener.onRequestStandbyDownError(bean);
					break;
				case 2:
				case 4:
					this.service.ds_listener.onRequestContinueDownError(bean);
				}
			conn = null;
		}
		return conn;
	}

	// 每 10 次检测一次各线程的速度，暂停过慢的线程并记录最快的数据源
	private void checkThreads(DownLoadWrokManager[] managers, Map fastUrls) {
		for (int i = 0; i < managers.length; i++) {
			int seconds = managers[i].getDownTimes();
			if (!managers[i].getDownThread().isFinishedWord()) {
				managers[i].setDownTimes(managers[i].getDownTimes() + 1);
			}

			if ((seconds != 0) && (seconds % 10 == 0)) {
				long curPosition = managers[i].getCurPosition();
				// Bytes this range moved since its window opened; oldPosition is set when the
				// worker starts or restarts and at the end of each window.
				long periodBytes = curPosition - managers[i].getOldPosition();
				this.service.debugMsg(i + " 号，下载时间已到 检测的时间  tempDownSize = " + periodBytes);
				if (periodBytes < this.minSpeedBytes) {
					this.service.debugMsg(i + " 号，下载速度不及格,未达到最小数据要求，暂停 → 来自每10秒的速度检测");
					managers[i].getDownThread().setFinished(true);
					managers[i].getDownThread().setCancle(true);
					managers[i].setDownTimes(0);
					long[] fastest = findFastestThread(managers);
					int fastestIndex = (int) fastest[1];
					String fastestUrl = managers[fastestIndex].getDownThread().getUrl().toString();
					this.service.debugMsg(fastestIndex + " 号下载最快，下载数据为：" + fastest[0] + "  数据源："
							+ fastestUrl);
					fastUrls.put("url", fastestUrl);
				} else {
					long[] fastest = findFastestThread(managers);
					int fastestIndex = (int) fastest[1];
					long fastestSpeed = fastest[0];
					String fastestUrl = managers[fastestIndex].getDownThread().getUrl().toString();

					this.service.debugMsg(fastestIndex + " 号下载最快，下载数据为：" + fastest[0] + "  数据源："
							+ fastestUrl);
					fastUrls.put("url", fastestUrl);

					if (i != fastestIndex) {
						String threadUrl = managers[i].getDownThread().getUrl().toString();
						int avgSpeed = (int) (periodBytes / seconds);
						// Example: if the fastest worker averages 10000 bytes per tick, the
						// threshold is 6000. A range that moved 30000 bytes in 10 ticks averages
						// 3000 and is stopped, unless it already uses the fastest URL or the
						// threshold is not above minSpeedBytes.
						int threshold = (int) (fastestSpeed * 0.6D);
						this.service.debugMsg("size * 0.6 = " + threshold + "     " + avgSpeed);
						if ((threshold > avgSpeed) && (threshold > this.minSpeedBytes) && (!fastestUrl.equals(threadUrl))) {
							this.service.debugMsg(i + " 号，下载速度不及格,平均速度小于最快线程的60%，暂停 → 来自每10秒的速度检测");
							managers[i].getDownThread().setFinished(true);
							managers[i].getDownThread().setCancle(true);
							// Lowered by one in advance because the main loop raises it on the
							// restart, so a stop for being slower than the others doesn't count
							// towards maxErrorCount.
							managers[i].setErrorNumber(managers[i].getErrorNumber() - 1);
							managers[i].setDownTimes(0);
							continue;
						}

						if (fastestUrl.equals(threadUrl)) {
							this.service.debugMsg(i + " 号，下载速度不及格,平均速度小于最快线程的60%，但是已经使用了最快的地址，无需暂停 → 来自每10秒的速度检测");
						} else if (this.minSpeedBytes > threshold) {
							this.service.debugMsg(i + " 号，下载速度不及格,平均速度小于最快线程的60%，但是大家下载其实都很慢，算了吧，继续下载");
						}
					}
					// Opens the next 10-tick window from the current position.
					managers[i].setOldPosition(curPosition);
				}
			}
		}
	}

	/**
	 * Compares the file's MD5 with the stored server value, ignoring case, and records both values
	 * on the bean. With no server value an apk passes only if it parses and an mpk always passes.
	 * Any other mismatch fails.
	 */
	private boolean verifyMd5(DownBean bean, File file) {
		boolean verified = false;
		String serverMd5 = (String) this.serverMd5Map.get(bean.getId());
		String fileMd5 = MD5Util.GetFileMD5(file.getAbsolutePath());
		bean.setLocalMd5(fileMd5);
		bean.setServerMd5(serverMd5);
		this.service.debugMsg(bean.getId() + ": serverMd5 = " + serverMd5 + "\nfileMd5 = " + fileMd5 + "\n 旧版服务器传过来是 大小的就错了");
		if ((serverMd5 != null) && (fileMd5 != null) && (fileMd5.toLowerCase().equals(serverMd5.toLowerCase()))) {
			verified = true;
		} else {
			this.service.debugMsg("该文件：" + file.getAbsolutePath() + "\n" + ",无法获取服务端，md5值仅做简单 apk验证");
			if ((serverMd5 == null) && (bean.getPostfix().equals(".apk"))) {
				verified = verifyApk(file);
			}
			if ((serverMd5 == null) && (bean.getPostfix().equals(".mpk"))) {
				verified = true;
			}
		}
		return verified;
	}

	// 从服务端获取 md5，出错时最多重试 5 次
	boolean verifyMd5(DownBean bean, String url) {
		// Posts id, appid and url to the MD5 service. Status 1 stores data.md5 and returns true,
		// and any other status stores null and returns false. Network or JSON errors retry; after
		// five failures it returns false and leaves the map as it was.
		boolean fetched = true;
		for (int i = 0; i < 5; i++) {
			try {
				String[] keys = { "id", "appid", "url" };
				String[] values = { bean.getId(), bean.getAppid(), url };

				String str = "http://md5service.example/md5.php";
				str = HTTPTools.getInstance().sendPostRegData(str, keys, values);

				this.service.debugMsg(bean.getId()
						+ ": appid → " + bean.getAppid() + "   获取服务端md5,结果：" + str);

				JSONObject json = new JSONObject(str);

				int status = json.getInt("status");
				if (status == 1) {
					str = json.getJSONObject("data").getString("md5");
					this.serverMd5Map.put(bean.getId(), str);
				} else {
					this.serverMd5Map.put(bean.getId(), null);
					fetched = false;
				}
				return fetched;
			} catch (Exception exception) {
				this.service.excepDebugMsg(exception);
			}

		}

		return false;
	}

	/**
	 * Valid when the package manager can read the archive's package info; any exception counts as
	 * invalid.
	 */
	private boolean verifyApk(File file) {
		boolean valid = false;
		try {
			if (this.service.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES) != null) {
				valid = true;
			}
		} catch (Exception exception) {
			this.service.excepDebugMsg(exception);
		}

		return valid;
	}

	/**
	 * Shared with RequestTimeoutTask. A null argument only reads, and synchronized keeps the timer
	 * thread's write visible to the download thread.
	 */
	synchronized boolean updateTimedOut(Boolean value) {
		if (value != null) {
			this.timedOut = value.booleanValue();
		}
		return this.timedOut;
	}

	/**
	 * Speed per range is (current position − write position) / downTimes, and 0 when downTimes is
	 * 0. Returns {top speed, index}; ties keep the lower index, and when all speeds are 0 the
	 * result is {0, 0}, pointing at range 0.
	 */
	private static long[] findFastestThread(DownLoadWrokManager[] managers) {
		long[] speeds = new long[managers.length];
		for (int i = 0; i < managers.length; i++) {
			int seconds = managers[i].getDownTimes();
			long curPosition = managers[i].getDownThread().getCurPosition();
			long writePosition = managers[i].getDownThread().getWritePosition();
			long downSize = curPosition - writePosition;
			if (seconds != 0) {
				speeds[i] = (downSize / seconds);
			}
		}
		long[] result = new long[2];
		for (int k = 0; k < speeds.length; k++) {
			if (result[0] < speeds[k]) {
				result[0] = speeds[k];
				result[1] = k;
			}
		}
		return result;
	}

	/**
	 * The path starts at the first "/" from index 10 on, past the scheme and the start of the
	 * host. Each trimmed host gets that path, and the entry equal to url is swapped to the front.
	 * For hosts A, B and C with url on B the result is B, A, C; with no match the order is
	 * unchanged.
	 */
	private static String[] rotateMirrors(String[] hosts, String url) {
		String[] mirrors = new String[hosts.length];
		String urlPath = url.substring(url.indexOf("/", 10),

		url.length());
		int i = 0;
		for (int j = 0; j < mirrors.length; j++) {
			mirrors[j] = hosts[j].trim() + urlPath;

			if (!mirrors[j].equals(url))
				continue;
			i = j;
		}

		if (i != 0) {
			String first = mirrors[i];
			mirrors[i] = mirrors[0];
			mirrors[0] = first;
		}

		return mirrors;
	}

	private boolean hostMatches(String[] hosts, String url) {
		boolean isSame = false;

		try {
			String host = "http://" + new URL(url).getHost();

			for (String apkHost : hosts) {
				this.service.debugMsg("host = " + host + "  address = " + apkHost);
				if (apkHost.equals(host)) {
					isSame = true;
					break;
				}
			}

		} catch (Exception e) {
			this.service.excepDebugMsg(e);
		}
		return isSame;
	}

	@Override
	public final void run() {
		try {
			// 拿到单个下载元素
			DownBean downBean = this.loaderBean.getDownBean();
			// The first-download callback fires only when no saved-position record exists for this
			// id and data type.
			if ((this.service.ds_listener != null) && (downBean != null)) {
				if (!this.service.downPositonDB.isExist(downBean.getId(), downBean.getDataType())) {
					this.service.ds_listener.onAppDownFirst(loaderBean);
				}
			}
			if ((downBean.getGoldenEggsState() != 0) && (this.service.listener != null)) {
				this.service.listener.onDownVerificationEggs(loaderBean);
			}

			int ret = 0;

			if (!loaderBean.isCancelDown()) {

				// Each pass runs one attempt and then either continues (a retry) or returns. The
				// code after the loop runs only if the download was cancelled before the first
				// attempt.
				while (true) {
					service.debugMsg(this.loaderBean.getId()
							+ " 号下载空间，下载开始下载，重复次数为："
							+ repeatCount);

					ret = executeDownload(repeatCount);
					// 从DownLoader的元素里面拿到DownBean的元素 表示一个文件的下载信息
					downBean = this.loaderBean.getDownBean();

					switch (ret) {
					case 1:
						this.service.debugMsg(this.loaderBean.getId()
								+ " 号下载空间，下载元素：" + downBean.getId() + " 完成,正在进行md5验证...");

						if (this.service.listener != null) {
							this.service.listener.onVerifyMd5(downBean);
						}

						if (null != service.ds_listener) {
							service.ds_listener.onDownFinish(loaderBean);
						}

						// Uses the server MD5 from the given md5, from the whole-file check or
						// from FetchServerMd5Task. A failure resets saved positions, cancels the
						// task and reports error type 2.
						if (verifyMd5(downBean, downBean.getSaveFile())) {
							this.service.debugMsg(this.loaderBean.getId()
									+ " 号下载空间，下载元素："
									+ downBean.getId() + " 完成，验证成功");
							this.service.downPositonDB.resetData(downBean.getId(), downBean.getDataType());

							// 设置状态为不忙碌
							loaderBean.setRunning(false);

							// 成功完成一个下载的时候调用
							if (this.service.listener != null) {
								this.service.listener.onDownFinish(downBean);
							}

							// 下载完成并验证成功
							if (null != service.ds_listener) {
								service.ds_listener.onDownFinishVerifySuccess(loaderBean);
							}

							// 完成做好清理数据
							loaderBean.setDownBean(null);
							loaderBean.setRequestDownNum(0);
							break;
						}

						this.service.downPositonDB.resetData(downBean.getId(), downBean.getDataType());
						this.service.debugMsg(this.loaderBean.getId()
								+ " 号下载空间，下载元素："
								+ downBean.getId() + " 完成，md5验证失败");
						loaderBean.setDownBean(null);
						loaderBean.setRequestDownNum(0);
						loaderBean.setRunning(false);
						loaderBean.setCancelDown(true);

						if (this.service.listener != null) {// 下载验证失败
							downBean.setErrorType(2);
							this.service.listener.onDownError(downBean, downBean.getErrorType());
						}
						break;
					// The local file was already whole and verified. Both finish callbacks fire
					// here, since executeDownload sent none.
					case 6:
						this.service.downPositonDB.resetData(downBean.getId(), downBean.getDataType());
						this.service.debugMsg(this.loaderBean.getId()
								+ " 号下载空间，下载元素："
								+ downBean.getId() + " 完成，验证成功");
						// 设置状态为不忙碌
						loaderBean.setRunning(false);
						if (this.service.listener != null) {//成功完成一个下载的时候调用
							this.service.listener.onDownFinish(downBean);
						}
						if (null != service.ds_listener) {
							service.ds_listener.onDownFinish(loaderBean);
							service.ds_listener.onDownFinishVerifySuccess(loaderBean);
						}
						loaderBean.setDownBean(null);
						loaderBean.setRequestDownNum(0);
						break;
					case 4:// 用户主动停止下载
						loaderBean.setRunning(false);
						if (this.service.listener != null) {// 下载用户停止
							this.service.listener.onDownCancel(loaderBean, 7);
						}
						if (null != service.ds_listener) {
							service.ds_listener.onDownCancle(loaderBean);
						}
						loaderBean.setDownBean(null);
						loaderBean.setRequestDownNum(0);
						break;
					// A timed-out request is not retried; the task ends after the log.
					case 7:// 没有任何回应，默认为超时
						this.service.debugMsg(this.loaderBean.getId()
								+ " 号下载空间，下载元素："
								+ (downBean != null ? downBean.getId() : null) + " 下载请求down超时");
						break;
					default:
						// With the network up, each error uses one of maxRetries (5) attempts,
						// retry values 0 to 4, the last of them on APKE. Without it, the task
						// waits 3 s without using an attempt, up to waitCount's limit.
						if (NetWorkUtil.checkDownloadNetWork(service)) {
							this.repeatCount += 1;
							// The bean is still set here; it is cleared only after the retry limit
							// is reached.
							String errorMessage = "下载错误类为："
							+ loaderBean.getDownBean().getErrorType()
							+ " 重复下载次数为: " + repeatCount
							+ "  资源id： " + loaderBean.getDownBean().getId();

							this.service.debugMsg(errorMessage);

							if (this.repeatCount < this.maxRetries) {
								continue;
							}
							loaderBean.setDownBean(null);
							loaderBean.setRequestDownNum(0);
							loaderBean.setRunning(false);
							loaderBean.setCancelDown(true);

							if (this.service.listener != null) {
								this.service.listener.onDownError(downBean, downBean.getErrorType());
							}

							this.service.debugMsg(errorMessage);
							break;
						}
						this.waitCount += 1;

						try {
							Thread.sleep(3000L);
						} catch (InterruptedException e) {
							// ignore
						}
						if (this.waitCount < 10) {
							continue;
						}
						loaderBean.setDownBean(null);
						loaderBean.setRequestDownNum(0);
						loaderBean.setRunning(false);
						loaderBean.setCancelDown(true);

						if (this.service.listener != null) {
							this.service.listener.onDownError(downBean, downBean.getErrorType());
						}
						break;
					}
					loaderBean.setRunning(false);
					return;
				}
			}

			// Cancelled before starting: reports a stop with code 7 and clears the slot.
			if (this.service.listener != null) {
				this.service.listener.onDownCancel(this.loaderBean, 7);
			}

			this.loaderBean.setRunning(false);
			this.loaderBean.setDownBean(null);
			this.loaderBean.setRequestDownNum(0);
		} catch (Exception e) {
			this.service.excepDebugMsg(e);
		}
	}
}
