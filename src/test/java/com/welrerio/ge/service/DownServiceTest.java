/*
 * Exercises DownService on its own. setUp starts the stub server, creates the service, takes it
 * from its binder and installs a Recorder as both listeners. bean builds a DownBean that saves
 * into the app's cache directory. The service downloads on its own threads, so each test waits on
 * a latch that a Recorder callback counts down. Cases cover ranged downloads over several mirrors
 * with an MD5 check, stop and resume from saved positions, error types, and a restart when one
 * part keeps failing.
 */
package com.welrerio.ge.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.bean.DownLoaderBean;
import com.welrerio.ge.util.HTTPTools;
import com.welrerio.ge.util.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import stubs.StubServer;

/** DownService as the SDK's AppDownloader uses it: bind, set the listeners, startDown a DownBean. */
@RunWith(RobolectricTestRunner.class)
public class DownServiceTest {

	/**
	 * FAST is served as a file of over 3 MiB; SLOW is served slowly enough to be cancelled part
	 * way.
	 */
	private static final String FAST = "/apps/dltest.apk";
	private static final String SLOW = "/apps/dlslow.apk";

	private StubServer server;
	private DownService service;
	private final Recorder rec = new Recorder();

	@Before
	public void setUp() {
		server = StubServer.start();
		DownService created = Robolectric.buildService(DownService.class).create().get();
		// The listeners must be set before any startDown, because every callback and the loader
		// used for cancelling arrive through them.
		service = ((DownService.DownBinder) created.onBind(new Intent())).getService();
		service.listener = rec;
		service.ds_listener = rec;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void downloadsInRangesToSavePathAndVerifiesMd5() throws Exception {
		DownBean bean = bean("1", "http://apk1.down.example" + FAST);
		service.startDown(bean);
		// Waits up to a minute for onDownFinish, which arrives from the service's threads.
		assertTrue(rec.finished.await(60, TimeUnit.SECONDS));

		File saved = new File(bean.getSavePath(), bean.getSaveFileName());
		assertEquals(saved, bean.getSaveFile());
		// The saved file must match the served file, compared by the MD5 of the two streams.
		assertArrayEquals(md5(new URL(bean.getLink()).openStream()), md5(new FileInputStream(saved)));
		assertTrue(saved.length() > 3 * 1024 * 1024);
		// ranges spread over the rotated mirrors
		assertTrue(seen("http://apk1.down.example" + FAST) && seen("http://apk2.down.example" + FAST));
		// The last progress report must count the whole file.
		assertEquals(saved.length(), rec.last(rec.done));
		assertTrue(rec.states.contains("onDownFinishVerifySuccess"));
		// positions are cleared once the file is verified
		assertFalse(service.downPositonDB.isExist("1", "1"));
	}

	@Test
	public void downloadStoppedHalfWayResumesFromSavedPositions() throws Exception {
		DownBean bean = bean("2", "http://apk1.down.example" + SLOW);
		// The Recorder then cancels through the loader once more than a quarter, but not all, of
		// the file is done.
		rec.cancelAtProgress = true;
		service.startDown(bean);
		assertTrue(rec.cancelled.await(60, TimeUnit.SECONDS));
		// The count at the stop is kept, so the test can check that the resumed run starts from it
		// and not from zero.
		int doneAtStop = rec.last(rec.done);
		assertTrue(doneAtStop < rec.last(rec.total));

		rec.cancelAtProgress = false;
		// Marks where the second run's progress reports begin in done.
		int reports = rec.done.size();
		service.startDown(bean);
		assertTrue(rec.finished.await(60, TimeUnit.SECONDS));
		// the first report of the second run already counts what the first run saved
		assertTrue(rec.done.get(reports) >= doneAtStop);
		// the slow file's MD5 as the md5 service computes it (a plain GET would take 16 s)
		String served = HTTPTools.getInstance().sendPostRegData("http://md5service.example/md5.php",
				new String[] { "id", "appid", "url" }, new String[] { "2", "72", bean.getLink() });
		// The MD5 in the service's data.md5 must equal the saved file's MD5, which shows that the
		// parts from both runs joined whole.
		assertEquals(new JSONObject(served).getJSONObject("data").getString("md5"), MD5Util.GetFileMD5(bean.getSaveFile().getPath()));
	}

	@Test
	public void wrongSuffixOrMissingFileEndsInDownError() throws Exception {
		// none.apk is not served, and the error type is 1.
		service.startDown(bean("3", "http://apk1.down.example/apps/none.apk"));
		assertTrue(rec.failed.await(60, TimeUnit.SECONDS));
		assertEquals(Integer.valueOf(1), rec.errors.get(0));

		// A new latch, because the first one is spent; failed is volatile, so the service's
		// threads see the replacement.
		rec.failed = new CountDownLatch(1);
		service.startDown(bean("4", "http://apk1.down.example/img/101-logo.png"));
		assertTrue(rec.failed.await(60, TimeUnit.SECONDS));
		// requestUrl refuses a reply whose path fails downUrlFilter, as for any failed request: no error type is set
		assertEquals(Integer.valueOf(0), rec.errors.get(1));
	}

	@Test
	public void partFailingTooOftenStopsTheOtherPartsBeforeTheRetry() throws Exception {
		// one egg mirror (a single URL, three parts) whose middle part always fails and whose other parts come slowly
		final int size = 2 * 1024 * 1024;
		// Counts HEAD requests. Each one begins a round, so a value of 2 means the download was
		// started again.
		final AtomicInteger heads = new AtomicInteger();
		// Counts round-one ranged responses that are still being written.
		final AtomicInteger firstRoundOpen = new AtomicInteger();
		ExecutorService executor = Executors.newCachedThreadPool();
		HttpServer mirror = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mirror.setExecutor(executor);
		mirror.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) {
				String range = ex.getRequestHeaders().getFirst("Range");
				// The Range header reads bytes=from-to; skipping six characters passes the bytes=
				// prefix.
				long from = range == null ? -1 : Long.parseLong(range.substring(6, range.indexOf('-')));
				// The round is read before a HEAD increments it, so GETs that follow the first
				// HEAD see 1.
				int round = heads.get();
				try {
					if (ex.getRequestMethod().equals("HEAD")) {
						heads.incrementAndGet();
						ex.getResponseHeaders().set("Content-Length", String.valueOf(size));
						ex.sendResponseHeaders(200, -1);
					} else if (from < 0 || (from >= size / 3 && from < 2 * size / 3)) {
						ex.sendResponseHeaders(503, -1);
					} else {
						long to = Math.min(Long.parseLong(range.substring(range.indexOf('-') + 1)), size - 1);
						firstRoundOpen.addAndGet(round == 1 ? 1 : 0);
						try {
							ex.sendResponseHeaders(206, to - from + 1);
							OutputStream out = ex.getResponseBody();
							// Writes 8192 bytes every half second. A third of the file, about
							// 699050 bytes, takes 86 writes and some 43 seconds, so round one's
							// parts stay open across the restart.
							for (long i = from; i <= to; i += 8192) {
								out.write(new byte[(int) Math.min(8192, to + 1 - i)]);
								Thread.sleep(500);
							}
						} finally {
							// Runs whether the write completes or the client drops, so the count
							// returns to zero once round one's connections close.
							firstRoundOpen.addAndGet(round == 1 ? -1 : 0);
						}
					}
				} catch (Exception e) {
					// the client went away
				}
				ex.close();
			}
		});
		mirror.start();
		// Sets the proxy port to this mirror's port, so requests for apkegg.down.example reach
		// this handler; the heads assertions pass only if they do.
		System.setProperty("http.proxyPort", String.valueOf(mirror.getAddress().getPort()));
		try {
			service.startDown(bean("5", "http://apkegg.down.example/apps/parts.apk"));
			// Polls for up to 60 seconds, 600 times 100 ms, for the second HEAD.
			for (int i = 0; i < 600 && heads.get() < 2; i++) {
				Thread.sleep(100);
			}
			// the middle part failed more than ten times: the download starts again from the saved positions ...
			assertEquals(2, heads.get());
			// Three seconds give round one's parts time to stop; any part still writing keeps
			// firstRoundOpen above zero.
			Thread.sleep(3000);
			// ... and the first round's parts no longer write into the file
			assertEquals(0, firstRoundOpen.get());
		} finally {
			// Cancels through the last loader handed to the Recorder, so the restarted round stops
			// before the mirror goes away.
			rec.loader.setCancelDown(true);
			mirror.stop(0);
			executor.shutdownNow();
		}
	}

	private DownBean bean(String id, String link) {
		DownBean bean = new DownBean();
		bean.setId(id);
		// The appid is the id prefixed with 7, so id 2 gives 72, the appid sent to the md5
		// service.
		bean.setAppid("7" + id);
		bean.setLink(link);
		bean.setDataType("1");
		bean.setPostfix(".apk");
		bean.setSavePath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "down").getAbsolutePath());
		bean.setSaveFileName("app" + id + ".apk");
		return bean;
	}

	/**
	 * True when any request recorded by the stub server begins with the url; used to see which
	 * mirrors served ranges.
	 */
	private boolean seen(String url) {
		for (String request : server.requests()) {
			if (request.startsWith(url)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Digests the stream in 8192-byte blocks and closes it; each caller passes a newly opened
	 * stream.
	 */
	private static byte[] md5(InputStream in) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			digest.update(buffer, 0, len);
		}
		in.close();
		return digest.digest();
	}

	/**
	 * Callbacks arrive on the service's threads. The methods that touch the lists are
	 * synchronized, and the fields that are replaced or set from those threads are volatile.
	 */
	private static class Recorder implements DownListener, DownStateListener {
		volatile boolean cancelAtProgress;
		volatile DownLoaderBean loader;
		CountDownLatch finished = new CountDownLatch(1);
		CountDownLatch cancelled = new CountDownLatch(1);
		volatile CountDownLatch failed = new CountDownLatch(1);
		final List<Integer> done = new ArrayList<Integer>();
		final List<Integer> total = new ArrayList<Integer>();
		final List<Integer> errors = new ArrayList<Integer>();
		final List<String> states = new ArrayList<String>();

		/**
		 * Returns the newest value; it throws on an empty list, so it is called only after at
		 * least one report.
		 */
		synchronized int last(List<Integer> list) {
			return list.get(list.size() - 1);
		}

		public synchronized void onDownProgressChange(DownBean bean, int speed, int downSize, int fileSize) {
			done.add(downSize);
			total.add(fileSize);
			// Cancels once past a quarter but short of the end. For a 4194304-byte file, any count
			// from 1048577 to 4194303 triggers it.
			if (cancelAtProgress && downSize > fileSize / 4 && downSize < fileSize) {
				loader.setCancelDown(true);
			}
		}

		public void onDownFinish(DownBean bean) {
			finished.countDown();
		}

		/**
		 * Counts down whichever latch is current, which is why failed can be replaced between
		 * runs.
		 */
		public synchronized void onDownError(DownBean bean, int errorType) {
			errors.add(errorType);
			failed.countDown();
		}

		public void onDownCancel(DownLoaderBean bean, int code) {
			cancelled.countDown();
		}

		/**
		 * Keeps the DownLoaderBean passed when downloading begins; cancelling any run goes through
		 * it.
		 */
		public void onIntoDownloadMethod(DownLoaderBean bean) {
			loader = bean;
		}

		public synchronized void onDownFinishVerifySuccess(DownLoaderBean bean) {
			states.add("onDownFinishVerifySuccess");
		}

		/**
		 * These tests need none of the remaining callbacks, so they do nothing.
		 */
		public void onVerifyMd5(DownBean bean) {}
		public void onDownVerificationEggs(DownLoaderBean bean) {}
		public void onAppDownFirst(DownLoaderBean bean) {}
		public void onRequestDownStart(DownLoaderBean bean) {}
		public void onRequestDownSuccess(DownLoaderBean bean) {}
		public void onRequestDownTimeOut(DownLoaderBean bean) {}
		public void onRequestDownError(DownBean bean) {}
		public void onRequestStandbyDownStart(DownLoaderBean bean) {}
		public void onRequestStandbyDownSuccess(DownLoaderBean bean) {}
		public void onRequestStandbyDownError(DownBean bean) {}
		public void onRequestContinueDownStart(DownLoaderBean bean) {}
		public void onRequestContinueDownSuccess(DownLoaderBean bean) {}
		public void onRequestContinueDownError(DownBean bean) {}
		public void onRequestSourceStation(DownLoaderBean bean) {}
		public void onResetDown(DownLoaderBean bean) {}
		public void onDownFinish(DownLoaderBean bean) {}
		public void onDownCancle(DownLoaderBean bean) {}
	}
}
