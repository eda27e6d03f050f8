/*
 * Binds content entries to item_common_helper rows: the title, the keywords as the status text, a
 * combined view and comment count line, and a thumbnail loaded through Glide.
 */
package com.zalbero.rental.adapter;

import android.widget.ImageView;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.bean.ContentBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommonHelperAdapter extends BaseQuickAdapter<ContentBean,BaseViewHolder> {
    public CommonHelperAdapter() {
        super(R.layout.item_common_helper);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {
        // The count line follows the same "N学习 . M评论" pattern as CommonFindAdapter, while the
        // keywords are shown unchanged.
        helper.setText(R.id.common_content, item.getTitle())
                .setText(R.id.common_status, item.getKeywords())
                .setText(R.id.common_message, item.getSeenum() + "学习 . " + item.getCommentnum() + "评论");
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getThumb())).dontAnimate()
                .placeholder(R.drawable.icon_image).into((ImageView) helper.getView(R.id.common_image));
    }
}
