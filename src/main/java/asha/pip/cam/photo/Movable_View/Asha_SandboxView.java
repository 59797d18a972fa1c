/*
 * Keeps one Matrix that maps the bitmap onto the view. onTouchEvent updates that Matrix from
 * pointer movement and onDraw paints the bitmap through it. Each event stores its centre point,
 * finger spacing and finger angle in the last* fields, so each move applies only the change since
 * the previous event.
 */
package asha.pip.cam.photo.Movable_View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the photo through a transform: one finger moves it, two fingers scale and turn it.
 */
@SuppressLint("ViewConstructor")
public class Asha_SandboxView extends View {

	final Bitmap bitmap;
	final Matrix transform = new Matrix();
	/**
	 * Values from the previous event. lastDistance is 0 whenever fewer than two fingers were down,
	 * which turns off scaling and turning on the next move.
	 */
	float lastX, lastY, lastDistance, lastAngle;

	public Asha_SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, transform, null);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean two = event.getPointerCount() > 1;
		// With two fingers the anchor is their midpoint, so the picture follows the pair and
		// scales and turns about their centre.
		float x = two ? (event.getX(0) + event.getX(1)) / 2 : event.getX();
		float y = two ? (event.getY(0) + event.getY(1)) / 2 : event.getY();
		float distance = two ? (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)) : 0;
		float angle = two ? (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0))) : 0;
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			transform.postTranslate(x - lastX, y - lastY);
			// lastDistance > 0 keeps the scale factor from dividing by zero when the previous
			// event had one finger. For example, fingers 20 apart moving to 60 apart scale by 3.
			if (two && lastDistance > 0) {
				transform.postScale(distance / lastDistance, distance / lastDistance, x, y);
				transform.postRotate(angle - lastAngle, x, y);
			}
			invalidate();
		}
		if (action == MotionEvent.ACTION_POINTER_UP) {
			// The pointer that stays takes over; the next move starts from it.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			x = event.getX(stays);
			y = event.getY(stays);
			// Zero spacing makes the next move, now with one finger, skip scaling and turning.
			distance = 0;
		}
		// Every event records its values, down included, so the next move measures from here.
		// Returning true keeps the gesture's later events coming to this view.
		lastX = x;
		lastY = y;
		lastDistance = distance;
		lastAngle = angle;
		return true;
	}
}
