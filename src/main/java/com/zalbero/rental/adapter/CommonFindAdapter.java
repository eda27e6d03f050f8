/*
 * Binds consult entries to rows showing the title, a line that combines the view and comment
 * counts, and a thumbnail loaded through Glide with a placeholder.
 */
package com.zalbero.rental.adapter;

import android.widget.ImageView;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.bean.FindFragmentBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommonFindAdapter extends BaseQuickAdapter<FindFragmentBean,BaseViewHolder>{
    public CommonFindAdapter() {
        super(R.layout.item_find_consult_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindFragmentBean item) {
        // For seenum 12 and commentnum 3, the line reads "12学习 . 3评论".
        helper.setText(R.id.consult_content, item.getTitle())
                .setText(R.id.consult_message, item.getSeenum() + "学习 . " + item.getCommentnum() + "评论");
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getThumb())).dontAnimate()
                .placeholder(R.drawable.icon_image).into((ImageView) helper.getView(R.id.consult_image));
    }
}
