/*
 * Renders city names with styling that depends on selection. Selected cities get a blue bold span,
 * and the rest get a dark, normal-weight span. The text view's selected state also mirrors the
 * bean's flag.
 */
package com.zalbero.rental.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.zalbero.rental.R;
import com.zalbero.rental.bean.CityBean;
import com.zalbero.rental.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectRectCityAdapter extends BaseQuickAdapter<CityBean,BaseViewHolder> {
    public SelectRectCityAdapter() {
        super(R.layout.item_select_rentcity);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        // A null or empty name becomes an empty SpannableString, and the span ends below then fall
        // to 0, so setSpan gets a valid empty range.
        SpannableString strings = new SpannableString(TextUtils.isEmpty(item.getName()) ? "":item.getName());
        if (item.isSelected()){
            // Spans run from 0 to the name length and cover the whole text; for example, a
            // 2-character name gets spans over [0,2).
            strings.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.background_blue)), 0, TextUtils.isEmpty(item.getName()) ? 0:item.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            strings.setSpan(new StyleSpan(Typeface.BOLD), 0, TextUtils.isEmpty(item.getName()) ? 0:item.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            strings.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_black_121212)), 0, TextUtils.isEmpty(item.getName()) ? 0:item.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            strings.setSpan(new StyleSpan(Typeface.NORMAL), 0, TextUtils.isEmpty(item.getName()) ? 0:item.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.item_select_rentcity_tv,strings);
        // The view's selected state is set apart from the span colours, so both follow isSelected.
        helper.getView(R.id.item_select_rentcity_tv).setSelected(item.isSelected());
    }
}
