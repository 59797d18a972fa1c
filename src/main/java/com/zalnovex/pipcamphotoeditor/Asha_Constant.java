package com.zalnovex.pipcamphotoeditor;

import android.net.Uri;

/**
 * State shared between the screens: the picked photo, where it came from ("cam" or "gal"), its
 * compressed copy and the last saved image.
 */
public class Asha_Constant {
	public static Uri SELECTED_IMAGE;
	public static Uri SAVE_URI;
	public static String id;
	public static String FILE_TEMP;
}
