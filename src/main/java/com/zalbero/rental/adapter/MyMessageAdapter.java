/*
 * Binds messages to rows with the title, the content and a formatted input time. It shows an
 * unread marker when is_read equals "0", and sends clicks on the row's main area to the adapter's
 * child-click listener.
 */
package com.zalbero.rental.adapter;

import android.text.TextUtils;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseMethod;
import com.zalbero.rental.bean.MyMessageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyMessageAdapter extends BaseQuickAdapter<MyMessageBean,BaseViewHolder> {

    public MyMessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMessageBean item) {
        helper.setText(R.id.tv_sysmsgTitle,item.getTitle())
                .setText(R.id.tv_content_sysmsg,item.getContent())
                .setText(R.id.tv_sysmsgTime,BaseMethod.getStandardDate2(item.getInputtime()))
                .setVisible(R.id.item_message_iv_isread,TextUtils.equals(item.getIs_read(),"0"))
                .addOnClickListener(R.id.item_sysmsg_main);
    }
}
