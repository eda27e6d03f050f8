/*
 * Shows a booking summary: the car's image, name and capacity, the pickup and return dates with
 * weekdays and times, the day count, both cities and the order amount. All of it comes from the
 * launching intent, including a serialized CarReserveBean. Submitting forwards the ids, times, day
 * count and amount to PayActivity and closes this screen, so Back from payment skips it.
 */
package com.zalbero.rental.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.BaseMethod;
import com.zalbero.rental.bean.CarReserveBean;
import com.zalbero.rental.view.EaseTitleBar;
import com.bumptech.glide.Glide;

/**
 * des:确认订单
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.date_left)
    TextView dateLeft;
    @BindView(R.id.time_left)
    TextView timeLeft;
    @BindView(R.id.layout_time_left)
    LinearLayout layoutTimeLeft;
    @BindView(R.id.altogether_days)
    TextView altogetherDays;
    @BindView(R.id.date_right)
    TextView dateRight;
    @BindView(R.id.time_right)
    TextView timeRight;
    @BindView(R.id.layout_time_right)
    LinearLayout layoutTimeRight;
    @BindView(R.id.the_money)
    TextView theMoney;
    @BindView(R.id.submit_order)
    TextView submitOrder;
    @BindView(R.id.from_city)
    TextView fromCity;
    @BindView(R.id.goto_city)
    TextView gotoCity;
    @BindView(R.id.cars_icon)
    ImageView carsIcon;
    @BindView(R.id.cars_name)
    TextView carsName;
    @BindView(R.id.cars_style)
    TextView carsStyle;
    @BindView(R.id.cars_number)
    TextView carsNumber;
    /**
     * AmountDays, startCity and endCity are displayed as received; startCityId, endCityId and
     * carid are only passed on to PayActivity.
     */
    private String carid, AmountDays, money, startCityId, endCityId, startCity, endCity;
    private long startTime, endTime;
    /**
     * Replaced in onCreate by the "bean" extra, which must be present because getOrderamout is
     * read right after.
     */
    private CarReserveBean bean = new CarReserveBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("确认订单");

        submitOrder.setOnClickListener(this);

        Intent intent = getIntent();
        carid = intent.getStringExtra("carid");
        startCityId = intent.getStringExtra("startCityId");
        endCityId = intent.getStringExtra("endCityId");
        AmountDays = intent.getStringExtra("AmountDays");
        // Missing time extras default to 0.
        startTime = intent.getLongExtra("startTime", 0);
        endTime = intent.getLongExtra("endTime", 0);
        startCity = intent.getStringExtra("startCity");
        endCity = intent.getStringExtra("endCity");
        bean = (CarReserveBean) intent.getSerializableExtra("bean");

        theMoney.setText(bean.getOrderamout());
        setBeanMessage();
        setInitialDate();
    }

    //填充车辆信息
    private void setBeanMessage() {
        Glide.with(ConfirmOrderActivity.this).load(BaseContent.getCompleteImageUrl(bean.getThumb())).placeholder(R.drawable.icon_image).into(carsIcon);
        carsName.setText(bean.getTitle());
        // The capacity line joins the bed count and the passenger count; for example, 2 and 4 give
        // "2个床位 · 乘坐4人".
        carsStyle.setText(bean.getBednum() + "个床位 · 乘坐" + bean.getPeople() + "人");
    }

    private void setInitialDate() {
        // The BaseMethod helpers take times as strings, so each long is joined with "" before
        // formatting. Month-day goes in the date row, and the weekday plus hour:minute goes in the
        // time row.
        String beginDate = BaseMethod.getDateTime(startTime + "", "MM-dd");
        dateLeft.setText(beginDate);
        timeLeft.setText(BaseMethod.getWeekOfDate(startTime + "") + " " + BaseMethod.getDateTime(startTime + "", "HH:mm"));
        dateRight.setText(BaseMethod.getDateTime(endTime + "", "MM-dd"));
        timeRight.setText(BaseMethod.getWeekOfDate(endTime + "") + "  " + BaseMethod.getDateTime(endTime + "", "HH:mm"));
        altogetherDays.setText(AmountDays + "天");
        fromCity.setText(startCity);
        gotoCity.setText(endCity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_order) {
            final Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("startCityId", startCityId);
            intent.putExtra("endCityId", endCityId);
            intent.putExtra("AmountDays", AmountDays);
            // The times arrive as long extras but are forwarded through String.valueOf, so they
            // reach PayActivity as String extras, not longs.
            intent.putExtra("startTime", String.valueOf(startTime));
            intent.putExtra("endTime", String.valueOf(endTime));
            intent.putExtra("carid", carid);
            intent.putExtra("price", bean.getOrderamout());
            startActivity(intent);
            // Finishing right after the launch removes this screen from the back stack.
            finish();
        }
    }

    /**
     * 状态栏颜色
     */
    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
