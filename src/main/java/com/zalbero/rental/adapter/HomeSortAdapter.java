/*
 * Supplies a RecyclerView adapter over String items, inflating item_common_helper for each row
 * through BaseQuickAdapter's single-layout constructor.
 */
package com.zalbero.rental.adapter;

import com.zalbero.rental.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeSortAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    public HomeSortAdapter() {
        super(R.layout.item_common_helper);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
