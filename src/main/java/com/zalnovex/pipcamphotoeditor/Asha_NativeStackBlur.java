package com.zalnovex.pipcamphotoeditor;

import android.graphics.Bitmap;

public class Asha_NativeStackBlur {

	/**
	 * Process the given bitmap
	 * @return blurred bitmap
	 */
	public static Bitmap process(Bitmap bitmap, int radius) {
		// Delegates to Asha_NativeBlurProcess and returns whatever its blur produces.
		return new Asha_NativeBlurProcess().blur(bitmap, radius);
	}

}
