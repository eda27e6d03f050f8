package com.zalbero.rental.ui.main.activity;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;

public class MapActivity extends BaseActivity {

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
