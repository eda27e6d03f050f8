/*
 * Lists city names, one per row, with a divider under every row but the last.
 */
package com.zalbero.rental.adapter;

import com.zalbero.rental.R;
import com.zalbero.rental.bean.CityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectCityAdapter extends BaseQuickAdapter<CityBean,BaseViewHolder> {

    public SelectCityAdapter() {
        super(R.layout.item_select_city);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        // The divider is hidden only when the adapter position equals the data size minus one; for
        // example, with 5 items, position 4 hides it.
        helper.setText(R.id.item_tv_city,item.getName())
             .setVisible(R.id.item_selectcity_line,helper.getAdapterPosition() != getData().size()-1);
    }
}
