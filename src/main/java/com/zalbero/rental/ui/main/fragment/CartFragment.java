package com.zalbero.rental.ui.main.fragment;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseFragment;

/**
 * 订单列表，列表内容由预订功能填充
 */
public class CartFragment extends BaseFragment {

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_cart;
    }
}
