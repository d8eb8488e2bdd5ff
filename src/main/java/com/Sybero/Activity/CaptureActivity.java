/*
 * Camera barcode-scanning screen. It opens the camera through CameraManager once the preview
 * surface exists, and hands decoding to a CaptureActivityHandler. On a result it beeps, vibrates,
 * draws the decoded frame, and finishes with the trimmed text under res_code. onResume and
 * surfaceCreated can both start the camera, with hasSurface deciding which one does. onPause stops
 * the handler and closes the driver, so each resume starts afresh. A flash button toggles the
 * torch through the camera's flash mode, and a close button finishes without setting a result.
 */
package com.Sybero.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Sybero.BarDecode.client.android.ViewfinderView;
import com.Sybero.BarDecode.client.android.camera.CameraManager;
import com.Sybero.BarDecode.decoding.CaptureActivityHandler;
import com.Sybero.BarDecode.decoding.InactivityTimer;
import com.Sybero.Common.MyApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Vector;

/**
 * This activity opens the camera and scans for barcodes. It draws a
 * viewfinder, overlays the decoded bitmap when a scan is successful and
 * returns the decoded text as its result.
 * 
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		View.OnClickListener

{

	/**
	 * Notified on each decode and shut down in onDestroy.
	 */
	private InactivityTimer inactivityTimer;

	/**
	 * True between surfaceCreated and surfaceDestroyed. It decides whether onResume opens the
	 * camera at once or waits for the surface callback.
	 */
	private boolean hasSurface;

	/**
	 * Reset to null on every resume, together with characterSet, and passed to each new decode
	 * handler.
	 */
	private Vector<BarcodeFormat> decodeFormats;

	private String characterSet;

	private TextView statusView;

	private ViewfinderView viewfinderView;

	private MediaPlayer mediaPlayer;

	/**
	 * Recomputed on each resume, and false unless the ringer mode is normal.
	 */
	private boolean playBeep;

	private boolean vibrate;

	/**
	 * Non-null while decoding runs. onPause quits it and sets it to null, so the next initCamera
	 * builds a fresh one.
	 */
	private CaptureActivityHandler decodeHandler;

	private Button flashButton;

	private Button closeButton;

	/**
	 * Read from CameraManager when the flash button is pressed, and null until then.
	 */
	public Camera camera;

	/**
	 * The last decoded frame, kept so that onDestroy can recycle it.
	 */
	private Bitmap lastBitmap = null;

	/**
	 * Mirrors the torch state and the flash button's selected state.
	 */
	public boolean flashOn = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);

		setContentView(R.layout.capture);

		MyApplication.getInstance().addActivity(this); // add activity

		// CameraManager must be initialized here, before any initCamera call opens the driver.
		CameraManager.init(getApplication());

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		statusView = (TextView) findViewById(R.id.status_view);

		statusView.setVisibility(View.INVISIBLE);

		hasSurface = false;

		inactivityTimer = new InactivityTimer(this);

		flashButton = (Button) findViewById(R.id.btn_flash);

		closeButton = (Button) findViewById(R.id.btn_close);

		flashButton.setOnClickListener(CaptureActivity.this);

		closeButton.setOnClickListener(CaptureActivity.this);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		if (inactivityTimer != null) {

			inactivityTimer.shutdown();

		}

		if (lastBitmap != null && !lastBitmap.isRecycled()) {

			lastBitmap.recycle();

			lastBitmap = null;

		}

		if (camera != null) {

			camera.release();

		}

		if (mediaPlayer != null) {

			mediaPlayer.release();

			mediaPlayer = null;

		}

	}

	@Override
	protected void onPause() {

		super.onPause();

		MobclickAgent.onPause(this);

		// The decode handler is stopped before the driver is closed, so decoding ends before the
		// camera goes away.
		if (this.decodeHandler != null) {
			this.decodeHandler.quitSynchronously();
			this.decodeHandler = null;
		}

		CameraManager.get().closeDriver();

		// Closing the driver turns the torch off, so the button starts from off on return.
		flashOn = false;

		flashButton.setSelected(false);

	}

	@Override
	protected void onResume() {

		super.onResume();

		MobclickAgent.onResume(this);

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);

		SurfaceHolder surfaceHolder = surfaceView.getHolder();

		// If the surface already exists, the camera opens now; otherwise opening waits for
		// surfaceCreated.
		if (this.hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// The push-buffer surface type is what camera preview requires on older platform
			// versions.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		this.decodeFormats = null;
		this.characterSet = null;

		this.playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn off the beep for this session.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// The player is created once and kept across resumes, and onDestroy releases it.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// If the beep cannot be loaded, the player is dropped and handleDecode skips the
				// beep.
				mediaPlayer = null;
			}
		}
		this.vibrate = true;

	}

	/**
	 * A valid barcode has been found, so give an indication of success and show
	 * the results.
	 * 
	 * @param result
	 *            The contents of the barcode.
	 * @param barcode
	 *            A bitmap of the camera data which was decoded. 扫描成功后的跳转
	 */

	public void handleDecode(Result result, Bitmap barcode) {

		// Stored before drawing so onDestroy can recycle it after the viewfinder has shown it.
		this.lastBitmap = barcode;

		inactivityTimer.onActivity();

		this.viewfinderView.drawResultBitmap(lastBitmap);

		if (this.playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (this.vibrate) {

			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

			vibrator.vibrate(VIBRATE_DURATION);

		}

		Bundle mBundle = new Bundle();

		Intent newreturnintent = new Intent(CaptureActivity.this,
				ExpressDeliveryEDSearchActivity.class);

		// The trimmed text goes back to the caller: a scan of " 123 " returns "123".
		mBundle.putString("res_code", result.getText().trim());
		newreturnintent.putExtras(mBundle);
		setResult(RESULT_OK, newreturnintent);
		finish();

	}

	private void initCamera(SurfaceHolder surfaceHolder) {

		// An IOException or RuntimeException while opening leaves no decode handler, so nothing is
		// scanned until a later open succeeds.
		try {
			CameraManager.get().openDriver(
					surfaceHolder);

		} catch (IOException ioe) {

			return;
		} catch (RuntimeException e) {

			return;

		}
		// At most one handler exists per open cycle, because onPause sets it to null again.
		if (this.decodeHandler == null) {
			this.decodeHandler = new CaptureActivityHandler(this,
					this.decodeFormats, this.characterSet);
		}

	}

	public void drawViewfinder() {

		this.viewfinderView.drawViewfinder();

	}

	private static final long VIBRATE_DURATION = 200L;

	private static final float BEEP_VOLUME = 0.10f;

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */

	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {

		public void onCompletion(MediaPlayer mediaPlayer) {

			mediaPlayer.seekTo(0);

		}

	};

	/**
	 * Returns null while paused or before the camera has opened.
	 */
	public Handler getHandler() {

		return decodeHandler;

	}

	public ViewfinderView getViewfinderView() {

		return viewfinderView;

	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {

		// The guard keeps a repeated callback from opening the camera a second time.
		if (!hasSurface) {

			hasSurface = true;

			initCamera(holder);

		}

	}

	public void surfaceDestroyed(SurfaceHolder holder) {

		hasSurface = false;
	}

	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_close:

			finish();

			break;

		case R.id.btn_flash:

			// The camera is read from CameraManager on each press rather than once at creation.
			camera = CameraManager.get().getCamera();

			if (!flashOn) {

				turnOn();

			} else {

				turnOff();

			}

			break;

		default:

			break;

		}
	}

	/**
	 * Switches the flash to torch mode. flashOn and the button state change only if setParameters
	 * succeeds, so a failure leaves both showing off.
	 */
	public void turnOn() {

		if (!flashOn) {

			try {

				Camera.Parameters parameters = camera.getParameters();

				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

				camera.setParameters(parameters);

				flashOn = true;

				flashButton.setSelected(true);

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

	}

	/**
	 * Mirror of turnOn: a failure keeps flashOn true and the button selected.
	 */
	public void turnOff() {

		if (flashOn) {

			try {

				Camera.Parameters parameters = camera.getParameters();

				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

				camera.setParameters(parameters);

				flashOn = false;

				flashButton.setSelected(false);

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

	}

}
