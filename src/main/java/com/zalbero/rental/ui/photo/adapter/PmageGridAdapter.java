/*
 * Shows images in the same grid cell layout as the multi-select grid, but for single picking. Each
 * cell only loads its image, and the number badge is hidden. Only the image reports clicks,
 * through the adapter's child-click listener.
 */
package com.zalbero.rental.ui.photo.adapter;

import android.widget.ImageView;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.ui.photo.bean.ImageItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PmageGridAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {
    public PmageGridAdapter(List<ImageItem> data) {
        super(R.layout.item_image_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ImageItem item) {
        // Reads the imagePath field directly; the shared placeholder and error drawables match the
        // multi-select grid.
        Glide.with(MyApplication.getInstance())
                .load(item.imagePath)
                .placeholder(R.color.image_gray)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .error(R.drawable.icon_empty)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Flags the item as failed to load; returning false lets Glide still apply
                        // the error drawable.
                        item.setError(true);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into((ImageView) baseViewHolder.getView(R.id.item_image_grid_iv));

        // The shared layout's number badge is hidden, because single picks show no order.
        baseViewHolder.setVisible(R.id.item_image_grid_tv_num, false)
                .addOnClickListener(R.id.item_image_grid_iv);
    }
}
