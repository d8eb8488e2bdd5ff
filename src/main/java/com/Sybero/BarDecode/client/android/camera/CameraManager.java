/*
 * A process-wide singleton, created by init and fetched by get. openDriver must come before
 * startPreview, and frame and focus requests only take effect while previewing. Each request
 * stores a handler and a message code in fields that the matching callback reads once and clears,
 * so every frame or focus result needs a new request. The framing rectangle is computed in screen
 * pixels and mapped once into preview pixels for the decoder.
 */
package com.Sybero.BarDecode.client.android.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * Holds the one camera of the scan screen: opens and closes it, starts and stops the preview,
 * hands single preview frames and auto-focus results to a handler, and keeps the framing
 * rectangle that the viewfinder draws and the decoder reads.
 */
public final class CameraManager {

	/**
	 * Delay before the focus result is delivered, which paces the repeated focus requests.
	 */
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	/**
	 * Stays null until init is called, so get returns null before that.
	 */
	private static CameraManager cameraManager;

	private final int screenWidth;

	private final int screenHeight;

	private Camera camera;

	/**
	 * Set on the first openDriver, so the preview size and the preview framing rectangle are
	 * chosen only once, even if the camera is reopened.
	 */
	private boolean initialized;

	private boolean previewing;

	private Rect framingRect;

	private Rect framingRectInPreview;

	private Handler previewHandler;

	private int previewMessage;

	private Handler autoFocusHandler;

	private int autoFocusMessage;

	/**
	 * Later calls keep the first instance, so the screen size is read only once per process.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
		}
		camera.setPreviewDisplay(holder);
		if (!initialized) {
			initialized = true;
			Camera.Parameters parameters = camera.getParameters();
			List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
			if (sizes != null) {
				// The sensor is landscape: match its long side to the screen's long side.
				int longSide = Math.max(screenWidth, screenHeight);
				int shortSide = Math.min(screenWidth, screenHeight);
				Camera.Size best = null;
				// Picks the size with the smallest sum of width and height differences. On an
				// 800x480 screen, 800x480 scores 0 and 640x480 scores 160, so 800x480 wins. On a
				// tie the earlier size is kept.
				for (Camera.Size size : sizes) {
					if (best == null
							|| Math.abs(size.width - longSide) + Math.abs(size.height - shortSide)
							< Math.abs(best.width - longSide) + Math.abs(best.height - shortSide)) {
						best = size;
					}
				}
				parameters.setPreviewSize(best.width, best.height);
				camera.setParameters(parameters);
			}
			Camera.Size preview = camera.getParameters().getPreviewSize();
			Rect rect = getFramingRect();
			// Scales each edge by preview size over screen size, with integer division. On an
			// 800x480 screen the frame is 220,60,580,420, and a 640x480 preview maps it to
			// 176,60,464,420.
			framingRectInPreview = new Rect(rect.left * preview.width / screenWidth,
					rect.top * preview.height / screenHeight,
					rect.right * preview.width / screenWidth,
					rect.bottom * preview.height / screenHeight);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			// Clears previewing so that a later openDriver and startPreview start the preview
			// again.
			previewing = false;
		}
	}

	public Camera getCamera() {
		return camera;
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clears the one-shot callback before stopping, so no frame arrives after the stop.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			// With the handlers dropped, a focus or frame callback still in flight delivers
			// nothing.
			previewHandler = null;
			autoFocusHandler = null;
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to handler as message what, with arg1/arg2 the preview width
	 * and height and obj the NV21 bytes.
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		// Ignored when the camera is closed or not previewing. The handler is kept until the frame
		// arrives.
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = what;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/** After the focus finishes, message what goes to handler AUTO_FOCUS_INTERVAL_MS later. */
	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusHandler = handler;
			autoFocusMessage = what;
			camera.autoFocus(autoFocusCallback);
		}
	}

	/** The square, centred on the screen, where a barcode is to be held; in screen pixels. */
	public Rect getFramingRect() {
		if (framingRect == null) {
			// Three quarters of the shorter screen side. A 480x800 screen gives side 360, left 60
			// and top 220.
			int side = Math.min(screenWidth, screenHeight) * 3 / 4;
			int left = (screenWidth - side) / 2;
			int top = (screenHeight - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/** The framing rectangle in preview-frame pixels; known once the driver has opened. */
	public Rect getFramingRectInPreview() {
		// Null until the first openDriver.
		return framingRectInPreview;
	}

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

		public void onPreviewFrame(byte[] data, Camera camera) {
			if (previewHandler != null) {
				Camera.Size size = camera.getParameters().getPreviewSize();
				// Sends the width, height and bytes, then clears the handler, so later frames are
				// ignored until the next request.
				previewHandler.obtainMessage(previewMessage, size.width, size.height, data)
						.sendToTarget();
				previewHandler = null;
			}
		}

	};

	private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

		public void onAutoFocus(boolean success, Camera camera) {
			if (autoFocusHandler != null) {
				// The success flag is boxed as the message object.
				autoFocusHandler.sendMessageDelayed(
						autoFocusHandler.obtainMessage(autoFocusMessage, success),
						AUTO_FOCUS_INTERVAL_MS);
				autoFocusHandler = null;
			}
		}

	};

}
