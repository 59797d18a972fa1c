/*
 * Adapts an array of drawable resource ids to an AdapterView. Each position shows the drawable
 * with that id, getItem returns the id itself, and the item id is the position.
 */
package asha.pip.cam.photo.views.maskableframelayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The frame grid: one image per thumbnail drawable id.
 */
public class Asha_All_adapter extends BaseAdapter {

	Context context;
	int[] thumbs;

	public Asha_All_adapter(Context context, int[] thumbs) {
		this.context = context;
		this.thumbs = thumbs;
	}

	public int getCount() {
		return thumbs.length;
	}

	public Object getItem(int position) {
		return thumbs[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is, on the assumption that it is an ImageView made here;
		// only its image is reset.
		ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
		image.setImageResource(thumbs[position]);
		return image;
	}
}
