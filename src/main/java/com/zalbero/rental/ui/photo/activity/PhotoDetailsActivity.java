package com.zalbero.rental.ui.photo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.utils.zoom.ViewPagerFixed;

public class PhotoDetailsActivity extends BaseActivity {

    @BindView(R.id.activity_photo_details_rl)
    RelativeLayout rl_title;
    @BindView(R.id.activity_photo_details_tv_title)
    TextView tv_title;
    @BindView(R.id.activity_photo_details_tv_select)
    TextView tv_select;
    @BindView(R.id.activity_photo_details_vp)
    ViewPagerFixed mViewPager;
    @BindView(R.id.activity_photo_details_rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.activity_photo_details_btn)
    Button btn_commit;

    @OnClick({R.id.activity_photo_details_btn, R.id.activity_photo_details_rl_back, R.id.activity_photo_details_rl_select})
    public void onClick(View v) {
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
