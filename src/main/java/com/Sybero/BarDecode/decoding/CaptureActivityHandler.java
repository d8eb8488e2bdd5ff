/*
 * The constructor starts the decode thread, the preview, the first frame request and the focus
 * cycle, so CameraManager.openDriver must have run first. A state field stops the focus cycle once
 * a barcode is found or quitting has begun. quitSynchronously stops the camera, ends the decode
 * thread and waits for it, then drops any pending results.
 */
package com.Sybero.BarDecode.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.Sybero.Activity.CaptureActivity;
import com.Sybero.BarDecode.client.android.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * Runs the scan loop of CaptureActivity on the main thread: asks the camera for a frame, lets
 * the decode thread read it, asks for the next frame while nothing is found, and hands a found
 * barcode to the activity.
 */
public final class CaptureActivityHandler extends Handler {

	/**
	 * Message codes shared with DecodeHandler. DECODE and QUIT go to the decode thread, and the
	 * others come back here.
	 */
	static final int DECODE = 1;

	static final int QUIT = 2;

	static final int DECODE_SUCCEEDED = 3;

	static final int DECODE_FAILED = 4;

	static final int AUTO_FOCUS = 5;

	static final String BARCODE_BITMAP = "barcode_bitmap";

	/**
	 * Scan states: PREVIEW while searching, SUCCESS after a decode, DONE after quitting.
	 */
	private static final int PREVIEW = 0;

	private static final int SUCCESS = 1;

	private static final int DONE = 2;

	private final CaptureActivity activity;

	private final DecodeThread decodeThread;

	private int state;

	public CaptureActivityHandler(CaptureActivity activity,
			Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(this, decodeFormats, characterSet);
		decodeThread.start();
		state = PREVIEW;
		CameraManager.get().startPreview();
		// getHandler blocks until the decode thread has built its handler.
		CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
		CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case AUTO_FOCUS:
			// Focus is requested again only while searching, so the cycle stops after success or
			// quit.
			if (state == PREVIEW) {
				CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		case DECODE_SUCCEEDED:
			state = SUCCESS;
			Bitmap barcode = message.getData().getParcelable(BARCODE_BITMAP);
			activity.handleDecode((Result) message.obj, barcode);
			break;
		case DECODE_FAILED:
			state = PREVIEW;
			// Each failure asks for exactly one new frame, so decode attempts never overlap.
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			break;
		}
	}

	public void quitSynchronously() {
		state = DONE;
		CameraManager.get().stopPreview();
		Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
		try {
			// Once the thread has ended, no new result can be sent. Results already queued are
			// discarded by the removes below.
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

}
