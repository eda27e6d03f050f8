/*
 * Shows one row per image album: its name, the number of images and a thumbnail of the album's
 * first image.
 */
package com.zalbero.rental.ui.photo.adapter;

import android.widget.ImageView;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.ui.photo.bean.ImageBucket;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImageBucketAdapter extends BaseQuickAdapter<ImageBucket, BaseViewHolder> {
    public ImageBucketAdapter(List<ImageBucket> data) {
        super(R.layout.item_image_bucket, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ImageBucket imageBucket) {
        // The divider is hidden only on the first row; the label reads name plus count, e.g.
        // "Camera(12)". Row clicks are reported through the adapter's child-click listener.
        baseViewHolder.setVisible(R.id.item_image_bucket_linearLayout_dividerLine, baseViewHolder.getAdapterPosition() != 0)
                .setText(R.id.item_image_bucket_tv, imageBucket.bucketName + "(" + imageBucket.count + ")")
                .addOnClickListener(R.id.item_image_bucket_ll);

        // Loading through the application context ties the request to the app's lifecycle rather
        // than to any activity.
        Glide.with(MyApplication.getInstance())
                .load(imageBucket.imageList.get(0).getImagePath())
                .placeholder(R.color.image_gray)
                .error(R.drawable.icon_empty)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .into((ImageView) baseViewHolder.getView(R.id.item_image_bucket_iv));
    }

}
