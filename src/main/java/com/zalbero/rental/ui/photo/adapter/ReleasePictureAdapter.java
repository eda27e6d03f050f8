/*
 * Shows the chosen pictures in a grid followed by one "add" tile, which is hidden once the limit
 * is reached. An entry starting with "url:" names a server image and is turned into a full address
 * by BaseContent.getCompleteImageUrl; any other entry is loaded as a local path.
 */
package com.zalbero.rental.ui.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseContent;
import com.bumptech.glide.Glide;

import java.util.List;

public class ReleasePictureAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> drr;
	private int size;

	/**
	 * Must be called before the adapter is first asked for views, as the inflater and drr are only
	 * set here.
	 */
	public void setData(Context mcontext, List<String> drr, int size) {
		inflater = LayoutInflater.from(mcontext);
		this.drr = drr;
		this.size = size;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One cell more than there are pictures: with 3 pictures there are 4 cells, and index 3 is
		// the add tile.
		return drr.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Callers work from position and drr, not from getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell is inflated only when there is no view to reuse; the holder stored in its tag
		// saves the lookup next time.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// a recycled cell may be the add tile that was hidden
		holder.image.setVisibility(View.VISIBLE);

		// The cell at index drr.size() is the add tile.
		if (position == drr.size()) {
			Glide.with(MyApplication.getInstance())
					.load(R.drawable.icon_upload)
					.dontAnimate()
					.placeholder(R.color.image_gray)
					.into(holder.image);
			// The add tile is hidden once the list is full, e.g. size 9 with 9 pictures.
			if (position == size) {
				holder.image.setVisibility(View.GONE);
			}
		} else {
			// The four-character prefix is stripped before the address is built: "url:a/b.jpg"
			// loads from "a/b.jpg".
			if ("url:".equals(drr.get(position).substring(0, 4))) {
				Glide.with(MyApplication.getInstance())
						.load(BaseContent.getCompleteImageUrl(drr.get(position).substring(4)))
						.dontAnimate()
						.placeholder(R.color.image_gray)
						.into(holder.image);
			} else {
				Glide.with(MyApplication.getInstance())
						.load(drr.get(position))
						.dontAnimate()
						.placeholder(R.color.image_gray)
						.into(holder.image);
			}
		}

		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
	}
}
