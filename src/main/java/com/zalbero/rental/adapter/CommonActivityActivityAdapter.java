/*
 * Binds activity entries for a RecyclerView to the same row layout that ActivityFindAdapter uses.
 * It fills in the title and a start-to-end date range, and loads the thumbnail with rounded
 * corners through Glide.
 */
package com.zalbero.rental.adapter;

import android.widget.ImageView;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.BaseMethod;
import com.zalbero.rental.bean.FindFragmentBean;
import com.zalbero.rental.utils.glide.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommonActivityActivityAdapter extends BaseQuickAdapter<FindFragmentBean,BaseViewHolder> {
    public CommonActivityActivityAdapter() {
        super(R.layout.item_find_activity_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindFragmentBean item) {
        // Both times are formatted as yyyy-MM-dd; no divider is toggled here, unlike
        // ActivityFindAdapter.
        helper.setText(R.id.activity_text, item.getTitle())
                .setText(R.id.activity_time, "活动时间: " + BaseMethod.getDateTime
                        (item.getStarttime(), "yyyy-MM-dd") + " 至 " + BaseMethod.getDateTime
                        (item.getEndtime(), "yyyy-MM-dd"));
        // dontAnimate turns off Glide's transition when the loaded image replaces the placeholder.
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getThumb())).dontAnimate()
                .placeholder(R.drawable.icon_image).transform(new GlideRoundTransform(mContext)).into((ImageView) helper.getView(R.id.activity_image));
    }
}
