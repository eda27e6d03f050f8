/*
 * Binds plain strings to image-bucket rows; each row shows the string inside a fixed label with
 * parentheses and always uses the same upload icon.
 */
package com.zalbero.rental.adapter;

import com.zalbero.rental.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PullToRefreshAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public PullToRefreshAdapter() {
        super(R.layout.item_image_bucket);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_image_bucket_tv,"最近图片（"+item+"）").setImageResource(R.id.item_image_bucket_iv, R.drawable.icon_upload);
    }
}
