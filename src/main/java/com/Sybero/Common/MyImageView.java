/*
 * Turns touches on an image into press feedback that two handlers animate. onTouchEvent decides
 * from where the finger lands whether the press scales or tilts the image. It sends message 1 to
 * the chosen handler on press and message 6 on release or cancel, and the handlers call applyScale
 * or applyRotation to draw each step. The package-private flags and scaleFactor hold the state
 * that this view shares with those handlers, which sit in the same package.
 */
package com.Sybero.Common;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Main-menu button. A press in the middle shrinks the image and a press near an edge tilts it;
 * the release brings it back. The ordinary View click is still delivered.
 */
public class MyImageView extends ImageView {

	boolean animationDone = true;
	boolean scaledDown = false;
	boolean clickCancelled = false;
	// true tilts about the x axis (press near the top or bottom edge)
	boolean rotateX = false;
	float scaleFactor = 0.9f;

	ClickListener clickListener;

	Handler scaleHandler = new ImageScaleHandler(this);
	Handler rotationHandler = new ImageRotationHandler(this);

	private Camera camera = new Camera();
	private int degree = 10;
	// -1 tilts the other way, so the pressed edge goes down
	private int direction = 1;
	private boolean scaling = true;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clickCancelled = false;
			// The touch point as a fraction of the view size, from 0 to 1 on each axis.
			float x = event.getX() / getWidth();
			float y = event.getY() / getHeight();
			// Only the middle half in both directions scales: a press at 0.5, 0.5 scales, and one
			// at 0.1, 0.5 tilts.
			scaling = x > 0.25f && x < 0.75f && y > 0.25f && y < 0.75f;
			if (scaling) {
				scaleHandler.sendEmptyMessage(1);
			} else {
				rotateX = Math.abs(y - 0.5f) > Math.abs(x - 0.5f);
				// The axis with the larger offset from the centre wins. At x 0.9, y 0.5 the image
				// turns about the y axis with direction 1, and at x 0.1 with direction -1. At x
				// 0.5, y 0.1 it turns about the x axis with direction 1.
				direction = (rotateX ? y < 0.5f : x > 0.5f) ? 1 : -1;
				rotationHandler.sendEmptyMessage(1);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getX() < 0 || event.getY() < 0 || event.getX() > getWidth()
					|| event.getY() > getHeight()) {
				clickCancelled = true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clickCancelled = true;
			// falls through: a cancelled press is released too
		case MotionEvent.ACTION_UP:
			if (scaling) {
				scaleHandler.sendEmptyMessage(6);
			} else {
				rotationHandler.sendEmptyMessage(6);
			}
			break;
		}
		// Handing the event on keeps the normal press and click handling of the view.
		return super.onTouchEvent(event);
	}

	/**
	 * Scales the given image matrix about the view's centre and shows it.
	 */
	void applyScale(Matrix matrix, float scale) {
		matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
		setImageMatrix(matrix);
	}

	/**
	 * Shows the image tilted by the given angles about the view's centre. The matrix is
	 * overwritten, so the angles are absolute.
	 */
	void applyRotation(Matrix matrix, float degreeX, float degreeY) {
		// save and restore make every call start from an untilted camera, so the angles never
		// build up from one call to the next.
		camera.save();
		camera.rotateX(degreeX * direction);
		camera.rotateY(degreeY * direction);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the centre to the origin before the camera transform and back afterwards makes
		// the tilt pivot on the view centre instead of its top-left corner.
		matrix.preTranslate(-getWidth() / 2f, -getHeight() / 2f);
		matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		setImageMatrix(matrix);
	}

	int getDegree() {
		return degree;
	}

}
