/*
 * Draws the scan overlay from the camera manager's framing rectangle on every redraw. The two
 * public methods switch between the empty frame and a decoded thumbnail and request a redraw.
 */
package com.Sybero.BarDecode.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.Sybero.R;
import com.Sybero.BarDecode.client.android.camera.CameraManager;

/**
 * Lies over the camera preview: shades everything outside the framing rectangle and draws the
 * frame, or, after a scan, the decoded image inside it.
 */
public final class ViewfinderView extends View {

	/**
	 * Thickness in pixels of each frame edge. The edges are drawn inward, inside the frame
	 * rectangle.
	 */
	private static final int FRAME_WIDTH = 4;

	private final Paint paint = new Paint();

	private final int maskColor;

	private final int frameColor;

	private Bitmap resultBitmap;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskColor = getResources().getColor(R.color.viewfinder_mask);
		frameColor = getResources().getColor(R.color.viewfinder_frame);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Read on every draw, so CameraManager.init must have run before this view is drawn.
		// getFramingRect builds the rectangle lazily.
		Rect frame = CameraManager.get().getFramingRect();
		int width = getWidth();
		int height = getHeight();
		paint.setColor(maskColor);
		// Four rectangles cover the mask. Full-width bands sit above and below the frame, and the
		// side strips run only between frame.top and frame.bottom, so no area is painted twice.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		if (resultBitmap != null) {
			// A null source rectangle scales the whole bitmap into the frame.
			canvas.drawBitmap(resultBitmap, null, frame, paint);
		} else {
			paint.setColor(frameColor);
			canvas.drawRect(frame.left, frame.top, frame.right, frame.top + FRAME_WIDTH, paint);
			canvas.drawRect(frame.left, frame.top, frame.left + FRAME_WIDTH, frame.bottom, paint);
			canvas.drawRect(frame.right - FRAME_WIDTH, frame.top, frame.right, frame.bottom, paint);
			canvas.drawRect(frame.left, frame.bottom - FRAME_WIDTH, frame.right, frame.bottom, paint);
		}
	}

	public void drawViewfinder() {
		resultBitmap = null;
		invalidate();
	}

	public void drawResultBitmap(Bitmap barcode) {
		resultBitmap = barcode;
		invalidate();
	}

}
