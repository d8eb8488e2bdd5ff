/*
 * Opens the search screen and double-taps the number field to ask for voice input. When a speech
 * recognizer is registered, the screen shows a tip toast, starts the recognizer for a result and
 * fills the field with the returned digits. Without one it shows an exception tip. After OK it
 * downloads the voice app to external storage and offers to install it.
 */
package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Voice input of the number, or the offer to download the voice app. */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {

	@Rule
	public final Server server = new Server();
	ExpressDeliveryEDSearchActivity search;

	@Before
	public void setUp() {
		carrierDb();
	}

	/**
	 * Two down and up pairs at the same point with no delay between them make the double tap that
	 * both tests rely on to start voice input.
	 */
	void doubleTap() {
		search = launch(ExpressDeliveryEDSearchActivity.class);
		for (int i = 0; i < 2; i++) {
			long now = SystemClock.uptimeMillis();
			search.numberInput.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
			search.numberInput.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		}
	}

	@Test
	public void spokenNumberFillsTheField() {
		// Registering a component that answers ACTION_RECOGNIZE_SPEECH makes a recognizer
		// resolvable; the other test leaves it out and so takes the fallback path.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
				new ComponentName("com.example.voice", "com.example.voice.Recognizer"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
				new ComponentName("com.example.voice", "com.example.voice.Recognizer"),
				new android.content.IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
		doubleTap();
		assertEquals(str(R.string.wake_speech_tip), ShadowToast.getTextOfLatestToast());
		Intent ask = shadowOf(search).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());

		// From the results "快递单号" and "1023 4567 8901" the field ends up with the digits alone,
		// 102345678901, without the spaces.
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("快递单号", "1023 4567 8901")));
		shadowOf(search).receiveResult(ask, Activity.RESULT_OK, heard);
		assertEquals("102345678901", search.numberInput.getText().toString());
	}

	@Test
	public void withoutRecognizerTheVoiceAppIsDownloadedAndOffered() {
		doubleTap();
		Dialog tip = dialog();
		assertEquals(str(R.string.speech_recognize_exception_tip), text(tip, R.id.dialog_message));
		click(tip, R.id.dialog_btn_ok);
		assertFalse(tip.isShowing());

		// The offer is a second dialog shown after the download, so the wait must skip the tip,
		// which can still be the latest dialog.
		assertTrue(until(() -> dialog() != null && dialog() != tip));
		Dialog offer = dialog();
		assertEquals(str(R.string.download_voice_search_title), text(offer, R.id.dialog_title));
		assertTrue(server.requests().toString(), server.requests().stream().anyMatch(u -> u.endsWith("/android/voicesearch.apk")));
		// The saved apk must already have its full 524288 bytes when the offer appears.
		assertEquals(524288, new File("/sdcard/yicha138/voicesearch.apk").length());

		click(offer, R.id.dialog_btn_ok);
		// OK on the offer asks the system to view the downloaded file as a package archive, which
		// is how an install is requested.
		Intent install = next(search);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("/sdcard/yicha138/voicesearch.apk", install.getData().getPath());
	}
}
