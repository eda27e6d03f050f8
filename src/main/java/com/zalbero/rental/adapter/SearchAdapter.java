/*
 * Shows each search content bean as one text row holding only its name, bound through the quick
 * adapter's convert callback.
 */
package com.zalbero.rental.adapter;

import com.zalbero.rental.R;
import com.zalbero.rental.bean.SearchContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchAdapter extends BaseQuickAdapter<SearchContentBean,BaseViewHolder> {

    public SearchAdapter() {
        super(R.layout.item_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchContentBean item) {
        helper.setText(R.id.item_search_text,item.getName());
    }
}
