/*
 * Feeds a ListView of activity entries: setList swaps the backing list and refreshes, and getView
 * reuses row views through a tagged ViewHolder. It then loads the rounded thumbnail and writes the
 * title and a start-to-end date range. The divider is visible only under the last row.
 */
package com.zalbero.rental.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.BaseMethod;
import com.zalbero.rental.bean.FindFragmentBean;
import com.zalbero.rental.utils.glide.GlideRoundTransform;
import com.bumptech.glide.Glide;

import java.util.List;

public class ActivityFindAdapter extends BaseAdapter {
    /**
     * Null until setList is called; getCount reports 0 in that case, so no rows are built.
     */
    private List<FindFragmentBean> list;
    /**
     * Reassigned to the current row's holder on each getView call before it is used.
     */
    private ViewHolder holder;

    /**
     * Takes a raw List; elements are read as FindFragmentBean in getView.
     */
    public void setList(List list) {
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
            // With a null root, the inflated view gets no layout params from the parent ListView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_activity_adapter, null);
            holder = new ViewHolder(convertView);
            // The tag lets a recycled convertView give back its holder without repeating the view
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(parent.getContext()).load(BaseContent.getCompleteImageUrl(list.get(position).getThumb())).
                placeholder(R.drawable.icon_image).transform(new GlideRoundTransform(parent.getContext())).into(holder.activityImage);
        holder.activityText.setText(list.get(position).getTitle());
        // Both times use the pattern yyyy-MM-dd, giving "活动时间: <start> 至 <end>".
        holder.activityTime.setText("活动时间: " + BaseMethod.getDateTime
                (list.get(position).getStarttime(), "yyyy-MM-dd") + " 至 " + BaseMethod.getDateTime
                (list.get(position).getEndtime(), "yyyy-MM-dd"));
        // For a list of 3, only position 2 shows the divider; recycled rows are set back to GONE.
        holder.v_divider.setVisibility(position == list.size()-1?View.VISIBLE:View.GONE);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.activity_image)
        ImageView activityImage;
        @BindView(R.id.activity_text)
        TextView activityText;
        @BindView(R.id.activity_time)
        TextView activityTime;
        @BindView(R.id.item_find_activity_adapter_divider)
        View v_divider;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
