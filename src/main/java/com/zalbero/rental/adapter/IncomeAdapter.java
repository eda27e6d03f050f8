/*
 * Binds payment records to income rows: the type, a formatted income time, and the amount with a
 * sign and colour chosen by the updown flag.
 */
package com.zalbero.rental.adapter;

import android.text.TextUtils;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseMethod;
import com.zalbero.rental.bean.PayBean;
import com.zalbero.rental.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IncomeAdapter extends BaseQuickAdapter<PayBean,BaseViewHolder> {
    public IncomeAdapter() {
        super(R.layout.item_income);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayBean item) {
        helper.setText(R.id.text_name, item.getType())
                .setText(R.id.text_time, BaseMethod.getStandardDate3(item.getIncometime()))
                .setText(R.id.text_content, (TextUtils.equals("1", item.getUpdown()) ? "＋ " :
                        "－ ") + item.getAmount())
                .setTextColor(R.id.text_content, UIUtils.getColor(TextUtils.equals("1", item
                        .getUpdown()) ? R.color.background_red : R.color.text_black_121212));
    }
}
