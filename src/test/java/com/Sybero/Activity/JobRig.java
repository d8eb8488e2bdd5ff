/*
 * Test helpers shared by the screen tests, all running under Robolectric with a paused main
 * looper. A test usually prepares state with carrierDb and sdCard, then starts a screen with
 * launch or start. Next it advances time with run, or polls with until, so that the app's
 * background threads and their posts to the main looper can finish. It then inspects the result
 * through dialog, text, click, next and str. Server is a JUnit rule that wraps StubServer and,
 * while it runs, makes network access from the main thread fail as it would on a device.
 */
package com.Sybero.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;

import com.Sybero.db.DBTools;
import com.Sybero.db.DatabaseHelper;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.rules.ExternalResource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.StubServer;

/** Shared steps of the screen tests: the stub server, the carrier DB, the looper, dialogs. */
final class JobRig {

	private JobRig() {
	}

	/** The prebuilt carrier database, installed the way the first launch does it. */
	static DatabaseHelper carrierDb() {
		// The database file must be copied into place before the helper is constructed, so that
		// the helper opens the prebuilt file rather than creating an empty one.
		DBTools.copyDatabaseFile(RuntimeEnvironment.getApplication(), false);
		return new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	/** A phone with its SD card in: the image loader caches logos and banners there. */
	static void sdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Starts a screen as the app does, with a plain intent. */
	static <T extends Activity> T launch(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() drives the activity through create, start and resume. run(300) then gives the
		// threads and posts started during those steps a first chance to run before the test
		// inspects the screen.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		run(300);
		return activity;
	}

	/** Lets the app's threads, timers and posted work run for about ms milliseconds. */
	static void run(long ms) {
		// Each step sleeps 20 ms of real time so that worker threads make progress, then advances
		// the paused main looper by 50 ms of virtual time. A call such as run(300) takes 6 steps:
		// about 120 ms of real time and 300 ms of looper time. A value that is not a multiple of
		// 50 rounds up, so run(120) takes steps at 0, 50 and 100, or 150 ms of looper time.
		for (long t = 0; t < ms; t += 50) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// The interruption is rethrown as an unchecked exception so that callers need no
				// throws clause.
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Runs until check holds, at most 30 s of real time: the app's threads post to the main looper when they get to it. */
	static boolean until(java.util.function.BooleanSupplier check) {
		// The deadline uses wall-clock time, not looper time, because the work being waited on
		// runs on real threads.
		long end = System.currentTimeMillis() + 30000;
		while (!check.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			// Each round is a single 50 ms step, so check is evaluated again after every step.
			run(50);
		}
		return true;
	}

	/**
	 * The stub server as a rule: started before each test, stopped after it. While it runs, the app meets the
	 * checks of a phone with its target SDK: a request made on the main thread fails with NetworkOnMainThreadException (the
	 * JVM's sockets know no StrictMode, but every request asks the ProxySelector on the thread that makes it), and a
	 * file:// link handed to another app throws FileUriExposedException.
	 */
	static final class Server extends ExternalResource {
		private StubServer server;
		/**
		 * The selector is captured when the rule object is constructed, before before() replaces
		 * it, so that after() can put the original back.
		 */
		private final ProxySelector plain = ProxySelector.getDefault();

		@Override
		protected void before() {
			server = StubServer.start();
			// The stub server is started first, then the two device checks are switched on;
			// after() undoes these steps in reverse order.
			StrictMode.enableDeathOnFileUriExposure();
			ProxySelector.setDefault(new ProxySelector() {
				@Override
				public List<Proxy> select(URI uri) {
					// The selector is consulted on the thread that opens the connection, so a
					// request made from the main looper's thread fails here before any socket is
					// opened. Requests from worker threads pass through to the original selector.
					if (Looper.getMainLooper().isCurrentThread())
						throw new NetworkOnMainThreadException();
					return plain.select(uri);
				}

				@Override
				public void connectFailed(URI uri, SocketAddress address, IOException e) {
					plain.connectFailed(uri, address, e);
				}
			});
		}

		@Override
		protected void after() {
			// Restoring the default selector and clearing the file-URI check keeps the next test
			// free of this test's settings.
			ProxySelector.setDefault(plain);
			StrictMode.disableDeathOnFileUriExposure();
			server.stop();
		}

		List<String> requests() {
			return server.requests();
		}

		List<Map<String, String>> feedback() {
			return server.feedback();
		}

		int port() {
			return server.port();
		}

		/** The servers stop answering: requests still go to the stub's port, where nothing listens now. */
		void refuse() {
			// The port has to be read before stop(). The http.proxyHost and http.proxyPort
			// properties then route plain HTTP requests to that port, where nothing is listening,
			// so the requests fail with a connection error.
			int port = server.port();
			server.stop();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
		}
	}

	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns null when no dialog has been shown or when the latest one has been dismissed, so
		// a test can assert that no dialog is open.
		return d != null && d.isShowing() ? d : null;
	}

	static String text(Dialog d, int id) {
		// Fails with a ClassCastException if id is not a TextView, and with a NullPointerException
		// if the dialog has no view with that id.
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static void click(Dialog d, int id) {
		View v = d.findViewById(id);
		// performClick would also fire on a view that is GONE, so the visibility check keeps a
		// test from passing through a button the user could not see.
		if (v.getVisibility() != View.VISIBLE)
			throw new AssertionError("button not shown: " + ((TextView) v).getText());
		v.performClick();
		// Gives the click's posted work and any thread it starts 100 ms of looper time to run.
		run(100);
	}

	static Intent next(Activity a) {
		// getNextStartedActivity removes the intent it returns, so each call sees only the
		// activities started after the previous call, or null if there are none.
		return shadowOf(a).getNextStartedActivity();
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
