/*
 * Supplies a BaseQuickAdapter over String items that inflates item_common_helper for each row.
 */
package com.zalbero.rental.adapter;

import com.zalbero.rental.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BaseRecycleAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public BaseRecycleAdapter() {
        super(R.layout.item_common_helper);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
