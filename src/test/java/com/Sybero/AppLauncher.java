/*
 * Runs the app end to end on Robolectric instead of testing it. launch wraps run between the stub
 * server's start and stop. run picks the first activity and steps time in a loop. start builds
 * each activity through its full setup and draws it, and draw renders a view tree into a numbered
 * PNG. All drawings share the shot counter, so the file names record the order in which screens
 * and dialogs appeared.
 */
package com.Sybero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.StubServer;

/**
 * Starts the app the way the launcher icon does, on Robolectric (the app's host here); not a test.
 * Run it by name: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * It starts the stub server and points the app at it, mounts the external storage as on a phone with its SD card in
 * (Robolectric's default, removed, would leave the parcelapp folders and the image cache unmade), resolves the
 * manifest's MAIN/LAUNCHER activity (or the activity named by -Dlaunch.activity=full.class.Name), starts it, lets the looper and the timers
 * run for -Dlaunch.seconds (default 8) and follows every activity the app starts, drawing each screen
 * when it starts, each dialog it shows, and the screen in front at the end, to target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

	/**
	 * All images go under target/screens, which run creates first.
	 */
	private final File screens = new File("target/screens");
	/**
	 * Counts drawings; it is incremented before use, so the first file is 01.
	 */
	private int shot;

	@Test
	public void launch() throws Exception {
		StubServer server = StubServer.start();
		try {
			run();
		} finally {
			// Stopping in finally frees the stub server even when a start or a draw throws.
			server.stop();
		}
	}

	private void run() throws Exception {
		screens.mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		String name = System.getProperty("launch.activity", "");
		if (name.isEmpty()) {
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(app.getPackageName());
			List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
			// Uses the first activity in the app's own package that matches MAIN/LAUNCHER; an
			// empty result would throw here.
			intent = main.setClassName(app, found.get(0).activityInfo.name);
		} else {
			intent = new Intent().setClassName(app, name);
		}
		long seconds = Long.parseLong(System.getProperty("launch.seconds", "8"));
		Activity activity = start(intent);
		Dialog dialog = null;
		// Each step sleeps 20 ms of real time, which gives background threads time to run, and
		// advances the looper by 100 ms. Ten steps therefore make one simulated second, so the
		// default of 8 gives 80 steps.
		for (int step = 0; step < seconds * 10; step++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(app).getNextStartedActivity();
			// Only starts aimed at this package are built and followed; any other start is printed
			// and left alone.
			if (next != null && next.getComponent() != null
					&& next.getComponent().getPackageName().equals(app.getPackageName())) {
				activity = start(next);
			} else if (next != null) {
				System.out.println("launcher: the app asks the system for " + next);
			}
			Dialog latest = ShadowDialog.getLatestDialog();
			// A dialog is drawn once, when it first shows; comparing it with the last dialog drawn
			// skips it on later steps.
			if (latest != null && latest != dialog && latest.isShowing()) {
				dialog = latest;
				draw(latest.getWindow().getDecorView(), "dialog");
			}
		}
		draw(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
		System.out.println("launcher: " + activity.getClass().getName() + " is in front; screens in "
				+ screens.getAbsolutePath());
	}

	private Activity start(Intent intent) throws Exception {
		// Throws when the component is missing or names a class that is not an Activity on the
		// classpath.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("launcher: starting " + type.getName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Idling once after setup runs what the lifecycle posted, so the first drawing shows its
		// result.
		shadowOf(Looper.getMainLooper()).idle();
		draw(activity.getWindow().getDecorView(), type.getSimpleName());
		return activity;
	}

	private void draw(View root, String name) throws Exception {
		// A window that was never laid out has width zero. It is then laid out at 720 by 1280
		// pixels, which is 360 by 640 dp at xhdpi's factor of two, matching the Config qualifiers.
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 720, 1280);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("launcher: drew " + file);
	}
}
