package com.zalnovex.pipcamphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Asha_CompressorUtil {

	static final int MAX_SIZE = 1024;

	/**
	 * Decodes the photo scaled down by sampling until its larger side is at most MAX_SIZE, writes
	 * it as a JPEG to a temp file, stores that path in Asha_Constant.FILE_TEMP and returns it.
	 */
	public static String compressImage(Context context, String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("Cannot decode " + path);
		}
		File temp = new File(context.getCacheDir(), "temp.jpg");
		FileOutputStream out = new FileOutputStream(temp);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		Asha_Constant.FILE_TEMP = temp.getAbsolutePath();
		return Asha_Constant.FILE_TEMP;
	}
}
