/*
 * Supplies a BaseQuickAdapter over String items that inflates item_member_cardintro for each row
 * through the single-layout constructor.
 */
package com.zalbero.rental.adapter;

import com.zalbero.rental.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MemeberCardintroAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    public MemeberCardintroAdapter() {
        super(R.layout.item_member_cardintro);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
