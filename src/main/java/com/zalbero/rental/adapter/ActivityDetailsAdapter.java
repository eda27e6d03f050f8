/*
 * Binds comment entries to article-detail rows: each row loads the avatar through Glide into a
 * circular view and fills in the name, the text and a formatted time. Only the row at position 1
 * shows the block labelled with the comment count, which callers set through setCommentNum.
 */
package com.zalbero.rental.adapter;

import android.text.TextUtils;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.BaseMethod;
import com.zalbero.rental.bean.CommentBean;
import com.zalbero.rental.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ActivityDetailsAdapter extends BaseQuickAdapter<CommentBean,BaseViewHolder> {

    /**
     * Shown after the comment label; it stays "0" until setCommentNum is called.
     */
    private String comnum = "0";

    public ActivityDetailsAdapter() {
        super(R.layout.item_article_details);
    }

    public void setCommentNum(String commentNum){
        comnum = commentNum;
        // Rebinds every visible row so the label picks up the new count.
        notifyDataSetChanged();
    }

    public String getCommentNum() {
        return comnum;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar())).dontAnimate()
                .placeholder(R.drawable.default_head).into((CircleImageView) helper.getView(R.id.item_article_details_avatar));
        helper.setText(R.id.item_article_details_nickname,item.getRealname())
                .setText(R.id.item_article_details_content,item.getContents())
                .setText(R.id.item_article_details_time,TextUtils.isEmpty(item.getInputtime()) ? "" : BaseMethod.getStandardDate2(item.getInputtime()))
                .setVisible(R.id.item_article_details_ll,helper.getAdapterPosition()==1)
                .setText(R.id.item_article_details_tv_num,"评论·" + comnum);
    }
}
