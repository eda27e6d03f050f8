package com.zalbero.rental.activity;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;

public class RechargeActivity extends BaseActivity {

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
