/*
 * Keeps its own Matrix as the one record of the picture's placement. Pinch gestures scale it
 * around the fingers' focus point, and single-finger moves translate it by the distance since the
 * last event; each change is pushed with setImageMatrix. lastX and lastY carry over between events
 * and are updated on every one, the down event included, so a drag measures from the previous
 * point.
 */
package com.lorberex.divanemam.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture is pinch-zoomed and dragged by moving its image matrix. It starts as
 * the layout fits it.
 */
public class TouchImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float lastX;
	private float lastY;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// A factor above 1 enlarges and below 1 shrinks, with the focus point held in
				// place.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
						detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The first touch takes over the fitted placement, so zoom and drag start from it.
		if (getScaleType() != ScaleType.MATRIX) {
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		scaleDetector.onTouchEvent(event);
		// Moves that belong to a pinch are skipped so the same fingers do not both scale and drag.
		// For example, a down at (10,10) and a move to (30,50) translate by (20,40), as MediaTest
		// checks.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			setImageMatrix(matrix);
		}
		lastX = event.getX();
		lastY = event.getY();
		// Returning true claims the whole gesture, so later move events keep arriving.
		return true;
	}
}
