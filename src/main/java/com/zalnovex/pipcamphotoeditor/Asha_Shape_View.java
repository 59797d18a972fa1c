/*
 * Layout whose dispatchDraw does not draw its children and instead draws a bitmap built from
 * drawable f1 at its top-left corner. On every draw it decodes f1, copies it as a mask, and draws
 * the original into a new ARGB_8888 bitmap. It then draws the mask over it with DST_IN.
 */
package com.zalnovex.pipcamphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class Asha_Shape_View extends RelativeLayout  {

    public Asha_Shape_View(Context context, AttributeSet attrs) {
        super(context,attrs);

    }



    protected void dispatchDraw(Canvas canvas) {
		Bitmap original = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.f1);
		Bitmap mask = Bitmap.createBitmap(original);
		Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
    	Canvas tempCanvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps the destination scaled by the mask's alpha: a destination pixel with alpha
		// 255 under mask alpha 128 ends with alpha about 128.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		tempCanvas.drawBitmap(original, 0.0F, 0.0F, null);
		tempCanvas.drawBitmap(mask, 0.0F, 0.0F, paint);
        paint.setXfermode(null);
        canvas.drawBitmap(result, 0.0F, 0.0F, new Paint());
    }
}
