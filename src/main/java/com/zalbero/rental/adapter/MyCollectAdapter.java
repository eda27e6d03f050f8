/*
 * Binds saved car entries to rows with a thumbnail, the title, a bed and passenger line, and the
 * price. In edit mode each row shows a left-hand selection area whose selected state mirrors the
 * item's select flag; setEdit switches that mode for all rows at once.
 */
package com.zalbero.rental.adapter;

import android.widget.ImageView;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.bean.MyCollectBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyCollectAdapter extends BaseQuickAdapter<MyCollectBean, BaseViewHolder> {

    /**
     * False by default, so the selection area starts hidden.
     */
    private boolean isEdit ;

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public MyCollectAdapter() {
        super(R.layout.item_my_collect);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectBean item) {
        helper.setVisible(R.id.left_select_layout,isEdit);
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getThumb()))
                .placeholder(R.drawable.icon_image).into((ImageView) helper
                .getView(R.id.consult_image));
        helper.setText(R.id.consult_content, item.getTitle())
                .setText(R.id.consult_message, item.getBednum() + "个床位 · 乘坐" + item.getPeople() + "人")
                .setText(R.id.car_price, item.getPrice())
                .addOnClickListener(R.id.left_select_layout);

        // Set on every bind so a recycled row doesn't keep another item's selected state.
        helper.getView(R.id.left_select_layout).setSelected(item.isSelect());
    }
}
