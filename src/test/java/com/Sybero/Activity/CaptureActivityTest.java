/*
 * Opens the scanner from the search screen's scan button, as a user would. CaptureActivity is
 * built from the captured for-result intent, and the preview surface callbacks are fired by hand
 * so the camera opens and previews. The scan test feeds synthetic NV21 frames through the shadow
 * camera until the activity finishes, then passes its result back to the search screen. The flash
 * test only checks camera parameters and the button's selection state.
 */
package com.Sybero.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.Sybero.BarDecode.client.android.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

/** Scanning a parcel's barcode from the search screen, through the camera, decoder and viewfinder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CaptureActivityTest {

	private ExpressDeliveryEDSearchActivity search;

	private ShadowActivity.IntentForResult scan;

	private CaptureActivity capture;

	private Camera camera;

	// The search screen fetches its banners on start.
	@Rule
	public final JobRig.Server server = new JobRig.Server();

	@Before
	public void openScannerFromSearch() {
		// The beep: the shadow media player only plays sources it has been told about.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			// Every source reports a 150 ms duration and no preparation delay, so the beep can be
			// prepared and played.
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(150, 0);
			}
		});
		search = Robolectric.buildActivity(ExpressDeliveryEDSearchActivity.class).setup().get();
		search.findViewById(R.id.scanbutton).performClick();
		scan = shadowOf(search).getNextStartedActivityForResult();
		// The search screen sends request code 2; receiveResult later answers this same intent.
		assertEquals(2, scan.requestCode);
		capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		// The fake surface never reports itself created; do what the device does.
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder()
				.getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// The camera comes from the CameraManager singleton that the surface callbacks opened, so
		// later frames and flash changes go through the same object.
		camera = CameraManager.get().getCamera();
		assertTrue(shadowOf(camera).isPreviewing());
	}

	@Test
	public void scannedNumberLandsInSearchField() throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] barcode = frame(size.width, size.height, "9876543210123");
		// A frame without a barcode is read and the next frame is asked for.
		shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, null));
		// Each pass sleeps, drains the main looper so that posted decode results and frame
		// requests run, and then offers the barcode frame again. The 20 s bound turns a decode
		// that never succeeds into a failed assertion instead of a hang.
		long end = System.currentTimeMillis() + 20000;
		while (!capture.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf(camera).invokePreviewCallback(barcode);
		}
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		Intent data = shadowOf(capture).getResultIntent();
		assertEquals("9876543210123", data.getStringExtra("res_code"));
		shadowOf(search).receiveResult(scan.intent, Activity.RESULT_OK, data);
		assertEquals("9876543210123",
				((EditText) search.findViewById(R.id.EDNumberEditText)).getText().toString());
	}

	@Test
	public void flashTogglesTorchAndCloseFinishes() {
		capture.findViewById(R.id.btn_flash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(capture.findViewById(R.id.btn_flash).isSelected());
		capture.findViewById(R.id.btn_flash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertFalse(capture.findViewById(R.id.btn_flash).isSelected());
		capture.findViewById(R.id.btn_close).performClick();
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
	}

	/** An NV21 preview frame: white, with a Code 128 barcode of text across its middle. */
	private static byte[] frame(int width, int height, String text) {
		// NV21 stores a full luma plane of width*height bytes followed by half as many chroma
		// bytes, so a 640x480 frame takes 460800 bytes; chroma 128 is neutral and luma 255 is
		// white.
		byte[] data = new byte[width * height * 3 / 2];
		Arrays.fill(data, (byte) 128);
		Arrays.fill(data, 0, width * height, (byte) 255);
		if (text != null) {
			BitMatrix bars = new Code128Writer().encode(text, BarcodeFormat.CODE_128,
					width * 3 / 4, height);
			// The code is asked to span three quarters of the width and is centred. For a 640-wide
			// frame and a 480-wide matrix, left is 80. Only luma bytes are darkened, so the bars
			// are black on white.
			int left = (width - bars.getWidth()) / 2;
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < bars.getWidth(); x++) {
					if (bars.get(x, y)) {
						data[y * width + left + x] = 0;
					}
				}
			}
		}
		return data;
	}

}
