/*
 * Fills each news row with the title, the view and comment counts, and a thumbnail that Glide
 * loads from BaseContent.getCompleteImageUrl, with an icon shown as the placeholder.
 */
package com.zalbero.rental.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.bean.FindFragmentBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * ListView adapter for the news rows of the find tab, in the row layout of CommonFindAdapter. A
 * null list counts as empty.
 */
public class ConsultFindAdapter extends BaseAdapter {
    private List<FindFragmentBean> list;

    public void setList(List<FindFragmentBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Row views are reused, and only new ones are inflated. Every field is rewritten
            // below, so nothing from an earlier row remains.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_consult_adapter, parent, false);
        }
        // The count text is seenum + "学习 . " + commentnum + "评论"; for example, 12 and 3 give "12学习
        // . 3评论".
        FindFragmentBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.consult_content)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.consult_message)).setText(item.getSeenum() + "学习 . " + item.getCommentnum() + "评论");
        // dontAnimate sets the loaded image without a transition.
        Glide.with(parent.getContext()).load(BaseContent.getCompleteImageUrl(item.getThumb())).dontAnimate()
                .placeholder(R.drawable.icon_image).into((ImageView) convertView.findViewById(R.id.consult_image));
        return convertView;
    }
}
