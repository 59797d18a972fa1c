package asha.pip.cam.photo.views.maskableframelayout;

import com.zalnovex.pipcamphotoeditor.R;

/**
 * The picture-in-picture shapes, by index: the mask that cuts the hole, the frame that rims it and
 * the thumbnail in the frame grid. list holds the font names, each an asset fonts/<name>.ttf.
 */
public class Asha_Snippet {
	public static int[] iconImages = { R.drawable.mask1, R.drawable.mask2 };
	public static int[] frameImages = { R.drawable.frame1, R.drawable.frame2 };
	public static int[] frm_thumb = { R.drawable.thumb1, R.drawable.thumb2 };
	public static String[] list = { "DejaVuSansMono", "DejaVuSerif" };
}
