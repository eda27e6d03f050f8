/*
 * Binds car listings to home rows: a center-cropped thumbnail loaded through Glide, the title, the
 * price as given, and a line with the bed and passenger counts.
 */
package com.zalbero.rental.adapter;

import android.widget.ImageView;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.bean.HomeCarsBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeListAdapter extends BaseQuickAdapter<HomeCarsBean,BaseViewHolder> {
    public HomeListAdapter() {
        super(R.layout.item_home_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCarsBean item) {
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getThumb()))
                .centerCrop().placeholder(R.drawable.icon_image).into((ImageView) helper
                .getView(R.id.car_image));
        helper.setText(R.id.car_name, item.getTitle())
                .setText(R.id.car_price, item.getPrice())
                .setText(R.id.cars_style, item.getBednum() + "个床位 · 乘坐" + item.getPeople() + "人");
    }
}
