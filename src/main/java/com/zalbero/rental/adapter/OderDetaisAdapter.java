/*
 * Inflates or reuses one fee row and writes the title and amount of the bean at that position
 * exactly as given, without formatting.
 */
package com.zalbero.rental.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.rental.R;
import com.zalbero.rental.bean.OrderDetailBean;

import java.util.List;

/**
 * ListView adapter for the fee rows of an order (rst.debit of order.orderDetail): name and amount
 * of each row. A null list counts as empty.
 */
public class OderDetaisAdapter extends BaseAdapter {
    private List<OrderDetailBean> list;

    public void setList(List<OrderDetailBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it changes whenever setList replaces the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view keeps its child views, and both texts are overwritten for the new
            // position.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_details_fee, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_order_details_fee_title)).setText(list.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.item_order_details_fee_amount)).setText(list.get(position).getAmount());
        return convertView;
    }
}
