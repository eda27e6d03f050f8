/*
 * Shows images in a grid for multi-selection. Each cell gets a 1-based number showing its place in
 * the ordered list of selected paths (drr). The cell's state comes from the item's own selected
 * flag, while drr decides which number is shown. Clicks on the image and on the selection area are
 * reported as child clicks, so the caller can update drr and then call setData to redraw the grid.
 */
package com.zalbero.rental.ui.photo.adapter;

import android.graphics.Color;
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

public class ImageGridAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {
    /**
     * The order of the selected image paths sets the numbers shown on cells.
     */
    private List<String> drr;

    public ImageGridAdapter(List<ImageItem> data, List<String> drr) {
        super(R.layout.item_image_grid, data);
        this.drr = drr;
    }

    /**
     * Redraws every cell, because one deselection can shift the numbers of all later picks.
     */
    public void setData(List<String> drr) {
        this.drr = drr;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ImageItem item) {
        if (item.isSelected()) {
            // Compares paths one by one: with drr = [a, b, c], a selected item whose path is c
            // shows "3".
            for (int i = 0; i < drr.size(); i++) {
                if (item.getImagePath().equals(drr.get(i))) {
                    // 0x50000000 is black at alpha 0x50 (about 31%) as a dim overlay.
                    baseViewHolder.setText(R.id.item_image_grid_tv_num, (i + 1) + "").setBackgroundColor(R.id.item_image_grid_text, 0x50000000);
                    baseViewHolder.getView(R.id.item_image_grid_tv_num).setSelected(true);
                }
            }
        } else {
            // An unselected cell clears its number and overlay, since a recycled holder may still
            // show another item's state.
            baseViewHolder.setText(R.id.item_image_grid_tv_num, "").setBackgroundColor(R.id.item_image_grid_text, Color.TRANSPARENT);
            baseViewHolder.getView(R.id.item_image_grid_tv_num).setSelected(false);
        }

        // The image and the selection area are registered separately, so the click handler can
        // tell them apart by view id.
        baseViewHolder.addOnClickListener(R.id.item_image_grid_iv)
                .addOnClickListener(R.id.item_image_grid_rl);

        Glide.with(MyApplication.getInstance())
                .load(item.getImagePath())
                .placeholder(R.color.image_gray)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .error(R.drawable.icon_empty)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Marks the item as failed so other code can check it; returning false
                        // still lets Glide show the error drawable.
                        item.setError(true);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into((ImageView) baseViewHolder.getView(R.id.item_image_grid_iv));
    }
}
