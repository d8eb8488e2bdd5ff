/*
 * Builds the reader hints in the constructor, but creates its looper and handler only when run
 * starts on the new thread. A latch makes getHandler wait until that handler exists, so the main
 * thread can ask for it right after start.
 */
package com.Sybero.BarDecode.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread the frames are decoded on, so the main thread stays free. Without formats it reads
 * the 1-D formats parcels carry and QR codes.
 */
final class DecodeThread extends Thread {

	private final Handler resultHandler;

	private final Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();

	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);

	private Handler handler;

	DecodeThread(Handler resultHandler, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.resultHandler = resultHandler;
		// Null and empty both fall back to the default list.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.CODE_128);
			decodeFormats.add(BarcodeFormat.CODE_39);
			decodeFormats.add(BarcodeFormat.CODE_93);
			decodeFormats.add(BarcodeFormat.ITF);
			decodeFormats.add(BarcodeFormat.CODABAR);
			decodeFormats.add(BarcodeFormat.EAN_13);
			decodeFormats.add(BarcodeFormat.EAN_8);
			decodeFormats.add(BarcodeFormat.UPC_A);
			decodeFormats.add(BarcodeFormat.UPC_E);
			decodeFormats.add(BarcodeFormat.QR_CODE);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		// Without a character set no CHARACTER_SET hint is given, and the reader picks its own.
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
	}

	Handler getHandler() {
		try {
			// If the wait is interrupted it ends early, and the handler may still be null.
			handlerInitLatch.await();
		} catch (InterruptedException e) {
			// continue
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(resultHandler, hints);
		// Counted down before loop(), because loop() does not return until QUIT arrives.
		handlerInitLatch.countDown();
		Looper.loop();
	}

}
