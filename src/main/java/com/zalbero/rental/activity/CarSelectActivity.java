package com.zalbero.rental.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.view.EaseTitleBar;

public class CarSelectActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;
    @BindView(R.id.tab_layout1)
    LinearLayout tabLayout1;
    @BindView(R.id.tab_layout2)
    LinearLayout tabLayout2;
    @BindView(R.id.tab_layout3)
    LinearLayout tabLayout3;
    @BindView(R.id.tab_layout4)
    LinearLayout tabLayout4;
    @BindView(R.id.tab_layout5)
    LinearLayout tabLayout5;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tab_text)
    TextView tabText;
    @BindView(R.id.tab_image)
    ImageView tabImage;
    @BindView(R.id.layout_helper)
    LinearLayout layoutHelper;

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
