package com.zalnovex.pipcamphotoeditor;

import android.graphics.Bitmap;

/**
 * Box blur over the pixels, a horizontal pass then a vertical one, each averaging the
 * 2 * radius + 1 pixels around a pixel (clamped at the edges). The input bitmap is left as it is.
 */
public class Asha_NativeBlurProcess {

	public Bitmap blur(Bitmap original, int radius) {
		int w = original.getWidth();
		int h = original.getHeight();
		int[] pixels = new int[w * h];
		original.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] temp = new int[w * h];
		pass(pixels, temp, w, h, 1, w, radius);
		pass(temp, pixels, h, w, w, 1, radius);
		Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		blurred.setPixels(pixels, 0, w, 0, 0, w, h);
		return blurred;
	}

	/** Blurs lines of length n, whose pixels lie step apart and whose starts lie next apart. */
	private static void pass(int[] in, int[] out, int n, int lines, int step, int next, int radius) {
		int count = 2 * radius + 1;
		for (int line = 0; line < lines; line++) {
			int start = line * next;
			int[] sum = new int[4];
			for (int i = -radius; i <= radius; i++) {
				add(sum, in[start + clamp(i, n) * step], 1);
			}
			for (int i = 0; i < n; i++) {
				out[start + i * step] = (sum[0] / count) << 24 | (sum[1] / count) << 16
						| (sum[2] / count) << 8 | sum[3] / count;
				add(sum, in[start + clamp(i + radius + 1, n) * step], 1);
				add(sum, in[start + clamp(i - radius, n) * step], -1);
			}
		}
	}

	private static void add(int[] sum, int pixel, int sign) {
		for (int c = 0; c < 4; c++) {
			sum[c] += sign * (pixel >>> (24 - 8 * c) & 0xff);
		}
	}

	private static int clamp(int i, int n) {
		return Math.max(0, Math.min(n - 1, i));
	}
}
