/*
 * Binds a list of bitmaps to a RecyclerView. Each holder wraps a bare ImageView made at a fixed
 * 70dp square, and binding only swaps its bitmap. The list is kept by reference, so the adapter
 * shows later changes to it once it is told of them.
 */
package asha.pip.cam.photo.views.maskableframelayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The filter strip: one square image per filter bitmap.
 */
public class Asha_MyFiltterAdapter extends RecyclerView.Adapter<Asha_MyFiltterAdapter.Holder> {

	Context context;
	ArrayList<Bitmap> filters;

	public Asha_MyFiltterAdapter(Context context, ArrayList<Bitmap> filters) {
		this.context = context;
		this.filters = filters;
	}

	/**
	 * Adds nothing to ViewHolder; the image is reached through itemView.
	 */
	static class Holder extends RecyclerView.ViewHolder {
		Holder(ImageView view) {
			super(view);
		}
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView image = new ImageView(context);
		// 70dp in pixels, e.g. 140 at density 2.
		int size = (int) (70 * context.getResources().getDisplayMetrics().density);
		image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
		return new Holder(image);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		((ImageView) holder.itemView).setImageBitmap(filters.get(position));
	}

	@Override
	public int getItemCount() {
		return filters.size();
	}
}
