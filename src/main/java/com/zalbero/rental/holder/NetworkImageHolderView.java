/*
 * Supplies ConvenientBanner pages: createView builds one center-cropped ImageView and keeps it in
 * the holder, and UpdateUI loads the banner's image into that same view with Glide, so createView
 * must run first.
 */
package com.zalbero.rental.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.bean.BannerBean;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * One banner page: an image loaded from the banner's img path.
 */
public class NetworkImageHolderView implements Holder<BannerBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // Center crop fills the page and cuts the edges of images with another aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerBean data) {
        Glide.with(context).load(BaseContent.getCompleteImageUrl(data.getImg())).into(imageView);
    }
}
