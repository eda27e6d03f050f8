/*
 * Binds order entries to order rows: title, pick-up and return cities, plate number, total amount
 * and a usage line. It then picks a status label and a fee caption from the order's status code.
 */
package com.zalbero.rental.adapter;

import android.text.TextUtils;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseMethod;
import com.zalbero.rental.bean.OrderBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FragmentCartAdapter extends BaseQuickAdapter<OrderBean,BaseViewHolder> {
    public FragmentCartAdapter() {
        super(R.layout.item_orders_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.order_text,item.getTitle())
                .setText(R.id.order_depart_city,"取车城市: " + item.getTakecity())
                .setText(R.id.order_get_city,"还车城市: " + item.getBackcity())
                .setText(R.id.license_plate_number,item.getTruecard())
                .setText(R.id.money_order,item.getAmounttotal())
                .setText(R.id.order_date_time, BaseMethod.getDateTime(item.getUsetime(),"MM-dd")
                        + " " + BaseMethod.getWeekOfDate(item.getUsetime()) + " " + BaseMethod
                        .getDateTime(item.getUsetime() ,"HH:mm") + "起,共" + item.getDaysnum() + "天");
        // Codes "0", "10" and "20" show as booked, in progress and settling, with the current-fee
        // caption. Any other value, null included, shows as completed with the actual-fee caption.
        if (TextUtils.equals("0", item.getStatue())) {
            helper.setText(R.id.the_money_text, "当前用车费用 :");
            helper.setText(R.id.order_status, "已预订");

        } else if (TextUtils.equals("10", item.getStatue())) {
            helper.setText(R.id.the_money_text, "当前用车费用 :");
            helper.setText(R.id.order_status, "进行中");
        } else if (TextUtils.equals("20", item.getStatue())) {
            helper.setText(R.id.the_money_text, "当前用车费用 :");
            helper.setText(R.id.order_status, "结算中");
        } else {
            helper.setText(R.id.the_money_text, "实际用车费用 :");
            helper.setText(R.id.order_status, "已完成");
        }
    }
}
