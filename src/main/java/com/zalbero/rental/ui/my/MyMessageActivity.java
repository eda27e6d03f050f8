package com.zalbero.rental.ui.my;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;

public class MyMessageActivity extends BaseActivity {

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
