/*
 * Lives on the decode thread's looper and receives DECODE messages that carry the NV21 bytes, with
 * the preview size in arg1 and arg2. It crops the frame to the framing rectangle in preview
 * pixels, binarizes it and reads it with the hinted reader. It answers with DECODE_SUCCEEDED plus
 * a thumbnail, or with DECODE_FAILED. QUIT ends the looper, which lets the thread finish.
 */
package com.Sybero.BarDecode.decoding;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Sybero.BarDecode.client.android.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * Decodes one preview frame, inside the framing rectangle, on the decode thread and tells the
 * result handler whether a barcode was found.
 */
final class DecodeHandler extends Handler {

	private final Handler resultHandler;

	/**
	 * One reader per handler, used only on the decode thread. Its hints are set once in the
	 * constructor.
	 */
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();

	DecodeHandler(Handler resultHandler, Hashtable<DecodeHintType, Object> hints) {
		this.resultHandler = resultHandler;
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case CaptureActivityHandler.DECODE:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case CaptureActivityHandler.QUIT:
			Looper.myLooper().quit();
			break;
		}
	}

	private void decode(byte[] data, int width, int height) {
		// Null until openDriver has run, so frames must not be requested before that.
		Rect rect = CameraManager.get().getFramingRectInPreview();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
				rect.left, rect.top, rect.width(), rect.height(), false);
		Result rawResult = null;
		try {
			rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(
					new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// no barcode in this frame
		} finally {
			// Reset in finally so that state from this frame never carries into the next one,
			// whether or not a barcode was found.
			multiFormatReader.reset();
		}
		if (rawResult != null) {
			Message message = Message.obtain(resultHandler,
					CaptureActivityHandler.DECODE_SUCCEEDED, rawResult);
			Bundle bundle = new Bundle();
			// A thumbnail of the cropped area travels in the bundle under BARCODE_BITMAP, where
			// CaptureActivityHandler reads it.
			bundle.putParcelable(CaptureActivityHandler.BARCODE_BITMAP, Bitmap.createBitmap(
					source.renderThumbnail(), source.getThumbnailWidth(),
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(resultHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
		}
	}

}
