/*
 * Fills the same card layout as the search results with car list beans: a Glide thumbnail, the
 * title, the price and a caption with bed and passenger counts.
 */
package com.zalbero.rental.adapter.fragment;

import android.widget.ImageView;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.bean.CarsListBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CarSelectAdapter extends BaseQuickAdapter<CarsListBean,BaseViewHolder> {
    public CarSelectAdapter() {
        super(R.layout.item_car_select_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarsListBean item) {
        // Relative thumb paths get the image base URL prepended, and a grey colour resource stands
        // in as the placeholder while centerCrop scales the image.
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getThumb()))
                .centerCrop()
                .placeholder(R.color.background_gray).into((ImageView) helper.getView(R.id.consult_image));
        helper.setText(R.id.consult_content,item.getTitle())
                .setText(R.id.car_price,item.getPrice())
                .setText(R.id.consult_message,item.getBednum()+"个床位 · 乘坐" + item.getPeople()+"人");
    }
}
