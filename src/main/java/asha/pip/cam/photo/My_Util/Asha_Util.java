/*
 * Static helpers for the screens: start the gallery picker for a result, decode a content Uri into
 * a Bitmap, show short toasts and debug logs, write a finished bitmap to external storage, share
 * an image through a chooser and delete a file by its Uri string. save_bitmap publishes where it
 * wrote through the shared Asha_Constant.SAVE_URI.
 */
package asha.pip.cam.photo.My_Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.zalnovex.pipcamphotoeditor.Asha_Constant;
import com.zalnovex.pipcamphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Asha_Util {

	/**
	 * The picked image comes back to the activity's onActivityResult under requestCode, with its
	 * Uri as the result intent's data.
	 */
	public static void start_Gallary(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The stream is closed in finally even when decoding throws. decodeStream returns null rather
	 * than throwing when the data is not an image.
	 */
	public static Bitmap get_bitmap_from_uri(Context context, Uri uri) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	public static void show_Text(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void Log(String text) {
		android.util.Log.d("Asha_Util", text);
	}

	/**
	 * Writes the bitmap as a jpg into the app's folder on external storage, named by the time so
	 * that the newest sorts first in My Work, and sets Asha_Constant.SAVE_URI to it.
	 */
	public static void save_bitmap(Context context, Bitmap bitmap) {
		File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
		// mkdirs does nothing when the folder is already there.
		folder.mkdirs();
		File file = new File(folder, "Image_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 is the top JPEG setting. JPEG keeps no alpha, so transparent pixels lose
			// their transparency in the file.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			// SAVE_URI is set only after the write succeeds. On IOException it keeps its earlier
			// value and the error text appears as a toast.
			Asha_Constant.SAVE_URI = Uri.fromFile(file);
		} catch (IOException e) {
			show_Text(context, e.toString());
		}
	}

	public static void share_image_social(Context context, Uri uri) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		// The image travels as EXTRA_STREAM, and the chooser lets the user pick the receiving app.
		share.putExtra(Intent.EXTRA_STREAM, uri);
		context.startActivity(Intent.createChooser(share, "Share via"));
	}

	public static void delete_file(Context context, String uri) {
		// The string is parsed back to a Uri and the file at its path is deleted. The boolean
		// result is not checked, so a missing file passes silently.
		new File(Uri.parse(uri).getPath()).delete();
	}
}
