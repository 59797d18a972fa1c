/*
 * Backs a grid with a list of file paths. getView makes or reuses a 100dp square, centre-cropped
 * ImageView and asks the given ImageLoader to load the file into it. The adapter holds only the
 * paths and leaves the decoding to the loader.
 */
package com.zalnovex.pipcamphotoeditor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The My Work grid: one square image per saved file path, shown through Universal Image Loader.
 */
public class Asha_CreationAdapter extends BaseAdapter {

	Context context;
	ArrayList<String> imgList;
	ImageLoader imgLoader;

	public Asha_CreationAdapter(Context context, ArrayList<String> imgList, ImageLoader imgLoader) {
		this.context = context;
		this.imgList = imgList;
		this.imgLoader = imgLoader;
	}

	public int getCount() {
		return imgList.size();
	}

	public Object getItem(int position) {
		return imgList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Size and scale type are set only when a view is created; a recycled view keeps them.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			int size = (int) (100 * context.getResources().getDisplayMetrics().density);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		imgLoader.displayImage("file://" + imgList.get(position), image);
		return image;
	}
}
