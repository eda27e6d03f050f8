/*
 * Shows a list of plain strings, one per item_choose_options row, by putting each string into that
 * row's text view.
 */
package com.zalbero.rental.adapter;

import com.zalbero.rental.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChooseOptionsAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    public ChooseOptionsAdapter() {
        super(R.layout.item_choose_options);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_choose_options_tv,item);
    }
}
