/*
 * Renders recent search entries as rows that show each bean's name.
 */
package com.zalbero.rental.adapter;

import com.zalbero.rental.R;
import com.zalbero.rental.bean.SearchContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchRecentAdapter extends BaseQuickAdapter<SearchContentBean,BaseViewHolder> {

    public SearchRecentAdapter() {
        super(R.layout.item_search_recent);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchContentBean item) {
        // Registers the row's icon as a child click target, so the host's item-child click
        // listener gets taps on it apart from row clicks.
        helper.setText(R.id.item_search_recent_tv,item.getName())
            .addOnClickListener(R.id.item_search_recent_iv);
    }
}
