package com.zalbero.rental.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.view.EaseTitleBar;
import com.zalbero.rental.view.ExpandLayout;
import com.zalbero.rental.view.NoScrollGridView;
import com.zalbero.rental.view.NoScrollListView;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class MotorHomesActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.detail_banner)
    ConvenientBanner banner;
    @BindView(R.id.banner_position)
    TextView bannerPosition;
    @BindView(R.id.motor_homes_name)
    TextView motorHomesName;
    @BindView(R.id.car_price)
    TextView carPrice;
    @BindView(R.id.cars_type)
    TextView carsType;
    @BindView(R.id.layout_look_price)
    LinearLayout layoutLookPrice;
    @BindView(R.id.intro_text)
    TextView introText;
    @BindView(R.id.expand_text_layout)
    ExpandLayout expandTextLayout;
    @BindView(R.id.text_text)
    TextView textText;
    @BindView(R.id.text_image)
    ImageView textImage;
    @BindView(R.id.layout_text_more)
    RelativeLayout layoutTextMore;
    @BindView(R.id.noScroll_gridView)
    NoScrollGridView noScrollGridView;
    @BindView(R.id.expand_grid_Layout)
    ExpandLayout expandGridLayout;
    @BindView(R.id.grid_text)
    TextView gridText;
    @BindView(R.id.grid_image)
    ImageView gridImage;
    @BindView(R.id.layout_grid_more)
    RelativeLayout layoutGridMore;
    @BindView(R.id.noScroll_listView)
    NoScrollListView noScrollListView;
    @BindView(R.id.expand_list_Layout)
    ExpandLayout expandListLayout;
    @BindView(R.id.list_text)
    TextView listText;
    @BindView(R.id.list_image)
    ImageView listImage;
    @BindView(R.id.layout_list_more)
    RelativeLayout layoutListMore;
    @BindView(R.id.must_know_message)
    TextView mustKnowMessage;
    @BindView(R.id.layout_service)
    LinearLayout layoutService;
    @BindView(R.id.layout_star)
    LinearLayout layoutStar;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.layout_helper)
    LinearLayout layoutHelper;

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
