/*
 * Robolectric tests of drawing helpers: a blur over a bitmap that is half black and half white,
 * the compressor's sampling of a wide photo, and the shape view drawn at 100 by 100 and compared
 * against the f1 drawable. Each test builds its input in memory or in the app's cache folder, then
 * checks sizes or single pixels of the result.
 */
package com.zalnovex.pipcamphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DrawingTest {

	@Test
	public void stackBlurSpreadsEdgeAndKeepsInput() {
		Bitmap sharp = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		sharp.eraseColor(Color.BLACK);
		// Columns 10 to 19 are white and 0 to 9 black, so the edge lies between x 9 and x 10.
		for (int x = 10; x < 20; x++) {
			for (int y = 0; y < 10; y++) {
				sharp.setPixel(x, y, Color.WHITE);
			}
		}
		Bitmap blurred = Asha_NativeStackBlur.process(sharp, 3);
		assertEquals(20, blurred.getWidth());
		assertEquals(10, blurred.getHeight());
		// With radius 3 the pixels beside the edge mix both sides. Columns 0 and 19 lie more than
		// 3 away and stay pure. The last two checks confirm the input bitmap was left unchanged.
		assertNotEquals(Color.BLACK, blurred.getPixel(9, 5));
		assertNotEquals(Color.WHITE, blurred.getPixel(10, 5));
		assertEquals(Color.BLACK, blurred.getPixel(0, 5));
		assertEquals(Color.WHITE, blurred.getPixel(19, 5));
		assertEquals(Color.BLACK, sharp.getPixel(9, 5));
		assertEquals(Color.WHITE, sharp.getPixel(10, 5));
	}

	@Test
	public void compressorSamplesLargePhotoDownIntoTempFile() throws Exception {
		Bitmap large = Bitmap.createBitmap(3000, 40, Bitmap.Config.ARGB_8888);
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "large.jpg");
		large.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
		String temp = Asha_CompressorUtil.compressImage(RuntimeEnvironment.getApplication(), photo.getPath());
		// The returned path must be the one left in Asha_Constant.FILE_TEMP, and it must not
		// overwrite the input photo.
		assertEquals(Asha_Constant.FILE_TEMP, temp);
		assertNotEquals(photo.getPath(), temp);
		Bitmap small = BitmapFactory.decodeFile(temp);
		// compressImage doubles the sample while the larger side divided by the sample exceeds
		// 1024: 3000 at 1, 1500 at 2, then 750 at 4 stops. Decoding at sample 4 turns 3000 by 40
		// into 750 by 10.
		assertEquals(750, small.getWidth());
		assertEquals(10, small.getHeight());
	}

	@Test
	public void shapeViewDrawsF1() {
		Asha_Shape_View view = new Asha_Shape_View(RuntimeEnvironment.getApplication(), null);
		view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 100, 100);
		// Draws through EditImageTest's helper, which needs the view laid out as above.
		Bitmap drawn = EditImageTest.draw(view);
		Bitmap f1 = BitmapFactory.decodeResource(view.getResources(), R.drawable.f1);
		// Points outside f1's bounds must stay fully transparent (0); points inside must match f1
		// exactly.
		for (int[] p : new int[][] { { 32, 32 }, { 0, 0 }, { 60, 32 }, { 80, 80 } }) {
			int expected = p[0] < f1.getWidth() && p[1] < f1.getHeight() ? f1.getPixel(p[0], p[1]) : 0;
			assertEquals(expected, drawn.getPixel(p[0], p[1]));
		}
		// Also pins the colour at (32, 32), so the match above can't pass merely because f1 is
		// blank there.
		assertEquals(Color.rgb(255, 140, 0), drawn.getPixel(32, 32));
	}
}
