/*
 * Displays each service rule bean as a row whose only bound content is the rule's title, shown in
 * the text_name view.
 */
package com.zalbero.rental.adapter;

import com.zalbero.rental.R;
import com.zalbero.rental.bean.ServiceRuleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ServiceRulesAdapter extends BaseQuickAdapter<ServiceRuleBean,BaseViewHolder> {

    public ServiceRulesAdapter() {
        super(R.layout.item_service_rule);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceRuleBean item) {
        helper.setText(R.id.text_name,item.getTitle());
    }
}
