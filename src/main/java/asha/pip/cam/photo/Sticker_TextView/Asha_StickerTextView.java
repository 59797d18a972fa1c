/*
 * Sets 30sp text with 8dp padding and a cyan stroke a quarter of that padding wide. The border is
 * drawn inside the view bounds while controls is true. The view moves itself by adding the
 * finger's travel to its translation. setControlsVisibility lets the owner leave the border out of
 * a drawing of the picture.
 */
package asha.pip.cam.photo.Sticker_TextView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text sticker: the text in the given typeface and colour, with a border (its controls) while it
 * is being edited. A drag moves it over the picture.
 */
@SuppressLint("AppCompatCustomView")
public class Asha_StickerTextView extends TextView {

	final Paint border = new Paint();
	boolean controls = true;
	float lastX, lastY;

	public Asha_StickerTextView(Context context) {
		super(context);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		// 8dp in pixels. For example, density 2 gives a pad of 16 and a 4px stroke.
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(pad / 4f);
		border.setColor(Color.CYAN);
	}

	public void setColor(int color) {
		setTextColor(color);
	}

	public void setControlsVisibility(boolean visible) {
		controls = visible;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (controls) {
			// A stroke is centred on the rectangle's edge, so insetting by half its width keeps
			// the whole line inside the view.
			float half = border.getStrokeWidth() / 2;
			canvas.drawRect(half, half, getWidth() - half, getHeight() - half, border);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// Raw screen coordinates are used because getX and getY are relative to the view,
			// which shifts as it moves. A drag from (10, 10) to (50, 30) adds 40 and 20.
			setTranslationX(getTranslationX() + event.getRawX() - lastX);
			setTranslationY(getTranslationY() + event.getRawY() - lastY);
		}
		// Recorded for every event, down included, so the first move measures from the touch-down
		// point.
		lastX = event.getRawX();
		lastY = event.getRawY();
		return true;
	}
}
