package com.zalnovex.pipcamphotoeditor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * Stands in for the device's media store, for one image: its file path, and its content URI.
 */
public class Media extends ContentProvider {
	String path;

	static Media setup() {
		return Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	public boolean onCreate() {
		return true;
	}

	/** The scan of a file that an intent hands on: the file gets a content URI of its own. */
	public Bundle call(String method, String arg, Bundle extras) {
		path = arg;
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/1"));
		return out;
	}

	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.ImageColumns.DATA });
		cursor.addRow(new Object[] { path });
		return cursor;
	}

	public String getType(Uri uri) {
		return "image/jpeg";
	}

	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
