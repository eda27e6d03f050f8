/*
 * Feeds a ListView of car detail images sized to the screen. Each row's image is set to the full
 * screen width. Its height comes from a size encoded in the URL when there is one; otherwise the
 * image is square. Rows are recycled through a tagged ViewHolder, and then the image is loaded
 * through Glide. screenWidth is fixed at construction, so the caller must pass the pixel width the
 * rows should fill.
 */
package com.zalbero.rental.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.bean.CarsDetailsBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class DetailListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Pixel width every image is stretched to; it is also the height for URLs without a size
     * suffix.
     */
    private int screenWidth;
    private List<CarsDetailsBean> list;

    /**
     * Reassigned on every getView call to the current row's holder.
     */
    private ViewHolder holder;

    /**
     * Replacing the list refreshes every row; a null list shows no rows.
     */
    public void setList(List<CarsDetailsBean> mList) {
        this.list = mList;
        notifyDataSetChanged();
    }

    public DetailListAdapter(Context context, int screenWidth) {
        this.context = context;
        this.screenWidth = screenWidth;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_listview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A URL that ends like "_750x500.jpg" gives the size. Width is read between the last "_" and
        // the last "x", height between that "x" and the last ".". On a 1080 screen this gives 1080
        // * 500 / 750 = 720. Any other URL shows square.
        if (list.get(position).getUrl() != null && list.get(position).getUrl().matches(".*_\\d+x\\d+\\.[^./]*")) {
            String url = list.get(position).getUrl();
            String width = url.substring(url.lastIndexOf("_") + 1, url.lastIndexOf("x"));
            String height = url.substring(url.lastIndexOf("x") + 1, url.lastIndexOf("."));

            // The existing params are changed and then set back so the view lays itself out again
            // at the new size.
            ViewGroup.LayoutParams params = holder.theImage.getLayoutParams();
            params.width = screenWidth;
            // Multiplying before dividing keeps integer precision. A zero width leaves the view's
            // previous height.
            if (Integer.parseInt(width) != 0) {
                params.height = screenWidth * Integer.parseInt(height) / Integer.parseInt(width);
            }
            holder.theImage.setLayoutParams(params);
        } else {
            // Recycled rows must be reset here; otherwise a square image would keep the height
            // from the last sized URL.
            ViewGroup.LayoutParams params = holder.theImage.getLayoutParams();
            params.width = screenWidth;
            params.height = screenWidth;
            holder.theImage.setLayoutParams(params);
        }
        // The raw URL, including any size suffix, is what gets expanded and loaded.
        Glide.with(context).load(BaseContent.getCompleteImageUrl(list.get(position).getUrl()))
                .placeholder(R.drawable.icon_image).into(holder.theImage);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.the_image)
        ImageView theImage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
