/*
 * Shows one rental order. It reads the order id from the launching intent, fetches the order
 * detail from the server and fills the status, vehicle, pick-up and return, fee-row and payment
 * fields from the parsed reply. A VaryViewHelper over the helper layout switches between loading,
 * data and error views, and each error view retries the same fetch. The field bean, replaced on
 * every successful reply, feeds the title-bar phone dialog, and list, filled from its debit rows,
 * feeds the row dialog. The settle button is shown only for an in-progress order; it confirms,
 * then posts a settlement request, and on success broadcasts "order" on EventBus and closes the
 * screen.
 */
package com.zalbero.rental.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.adapter.OderDetaisAdapter;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.BaseMethod;
import com.zalbero.rental.base.S_RequestParams;
import com.zalbero.rental.bean.OrderDetailBean;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.dialog.DialogUtil;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.zalbero.rental.view.CustomProgress;
import com.zalbero.rental.view.EaseTitleBar;
import com.zalbero.rental.view.NoScrollListView;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.order_status_img)
    ImageView orderStatusImg;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.cars_image)
    ImageView carsImage;
    @BindView(R.id.cars_name)
    TextView carsName;
    @BindView(R.id.cars_style)
    TextView carsStyle;
    @BindView(R.id.cars_number)
    TextView carsNumber;
    @BindView(R.id.date_left)
    TextView dateLeft;
    @BindView(R.id.time_left)
    TextView timeLeft;
    @BindView(R.id.altogether_days)
    TextView altogetherDays;
    @BindView(R.id.date_right)
    TextView dateRight;
    @BindView(R.id.time_right)
    TextView timeRight;
    @BindView(R.id.from_city)
    TextView fromCity;
    @BindView(R.id.goto_city)
    TextView gotoCity;
    @BindView(R.id.preview_money)
    TextView previewMoney;
    @BindView(R.id.order_list)
    NoScrollListView orderList;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.order_date_time)
    TextView orderDateTime;
    @BindView(R.id.order_pay_style)
    TextView orderPayStyle;
    @BindView(R.id.button)
    LinearLayout button;
    @BindView(R.id.helper_layout)
    LinearLayout helperLayout;
    /**
     * Wraps helperLayout. It is created in onCreate after binding, because helperLayout is null
     * before ButterKnife.bind.
     */
    private VaryViewHelper helper;
    /**
     * Rows shown in orderList. The same list object is handed to the adapter, so a row position
     * indexes it directly in the item click handler.
     */
    private List<OrderDetailBean> list = new ArrayList<>();
    /**
     * Starts as an empty object and is replaced by each parsed response. The dial dialog can
     * therefore be opened before loading ends. The consult-number fallback applies when the order
     * has no tel.
     */
    private OrderDetailBean bean = new OrderDetailBean();
    private OderDetaisAdapter adapter;
    @BindView(R.id.total_money)
    TextView totalMoney;
    /**
     * Order id from the intent extra "oid". It is sent with both the detail request and the
     * settlement request, and is null if the extra is absent.
     */
    private String oid;

    @Override
    public int getStatusBarColor() {
        // Supplies BaseActivity with the colour resource for the status bar.
        return R.color.title_bar_bg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // Binding must follow setContentView, because the lookup searches the window's decor view.
        // Every @BindView field is null until this line.
        ButterKnife.bind(this);
        helper = new VaryViewHelper(helperLayout);
        adapter = new OderDetaisAdapter();
        orderList.setAdapter(adapter);
        button.setOnClickListener(this);
        oid = getIntent().getStringExtra("oid");
        titleBar.setTitle("订单详情");
        titleBar.leftBack(this);
        titleBar.setRightImageResource(R.drawable.right_phone);
        getDetailData();
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tel-or-consult choice is repeated in ok rather than captured here, so the
                // dialer receives whatever bean holds when the user confirms.
                DialogUtil.showCustomDialog(OrderDetailsActivity.this, !TextUtils.isEmpty(bean.getTel())?bean.getTel():MyApplication.getInstance().getBaseSharePreference().readConsultNumber(), "呼叫", "取消", new DialogUtil.MyCustomDialogListener() {

                    @Override
                    public void ok() {
                        // ACTION_DIAL only opens the dialer with the number filled in. The user
                        // still places the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (!TextUtils.isEmpty(bean.getTel())?bean.getTel():MyApplication.getInstance().getBaseSharePreference().readConsultNumber())));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    // Cancelling just closes the dialog.
                    @Override
                    public void no() {

                    }
                });

            }
        });
        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped row from list. Start and end times are formatted as month, day
                // and hours:minutes. Duration gets the 小时 suffix and mileage gets 公里, and the
                // amount is passed to the dialog unchanged. For example, a row with timeslong 3
                // and mileage 120 shows "3小时" and "120公里".
                String startTime = BaseMethod.getDateTime(list.get(position).getStarttime(), "MM月dd日 HH:mm");
                String endTime = BaseMethod.getDateTime(list.get(position).getEndtime(), "MM月dd日 HH:mm");
                String time = list.get(position).getTimeslong()+"小时";
                String miles = list.get(position).getMileage()+"公里";
                String number = list.get(position).getAmount();
                DialogUtil.ShowOrderDetailDialog(OrderDetailsActivity.this,startTime,endTime,time,miles,number);
            }
        });
    }

    private void getDetailData() {
        // Each call, including a retry from the error view, starts by showing the loading view.
        helper.showLoadingView();
        // tag(this) marks the request with this activity so it can be cancelled by tag. The params
        // carry the order id.
        OkHttpUtils.post().url("https://rental-api.example/api.php?m=order.orderDetail&v=1.1")
                .tag(this)
                .params(S_RequestParams.getOrderDetails(oid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any network or HTTP failure replaces the content with the error view,
                        // and tapping it calls this method again.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getDetailData();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The data view is shown before parsing. A non-zero errno therefore leaves
                        // the screen showing whatever was bound before.
                        helper.showDataView();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // errno comes back as a string, and only "0" counts as success. The
                            // order fields live under rst.
                            if (jsonObject.getString("errno").equals("0")) {
                                bean = FastJsonUtils.parseObject(jsonObject.getString("rst"), OrderDetailBean.class);
                                // Status codes: "0" is booked, "10" in progress, "20" settling,
                                // and any other value, null included, completed. Only "10" shows
                                // the settle button. For example, statue "20" gives the underway
                                // icon, 结算中 and a hidden button.
                                if (TextUtils.equals("0", bean.getStatue())) {
                                    orderStatusImg.setImageResource(R.drawable.icon_underway);
                                    orderStatus.setText("已预订");
                                    button.setVisibility(View.GONE);
                                } else if (TextUtils.equals("10", bean.getStatue())) {
                                    orderStatusImg.setImageResource(R.drawable.icon_underway);
                                    orderStatus.setText("进行中");
                                    button.setVisibility(View.VISIBLE);
                                } else if (TextUtils.equals("20", bean.getStatue())) {
                                    orderStatusImg.setImageResource(R.drawable.icon_underway);
                                    orderStatus.setText("结算中");
                                    button.setVisibility(View.GONE);
                                } else {
                                    orderStatusImg.setImageResource(R.drawable.icon_complete);
                                    orderStatus.setText("已完成");
                                    button.setVisibility(View.GONE);
                                }
                                // car is a JSON string nested inside rst. A missing key among
                                // thumb, title, bednum, people or truecard throws, and the error
                                // view is shown.
                                JSONObject carObject = new JSONObject(bean.getCar());
                                Glide.with(OrderDetailsActivity.this)
                                        .load(BaseContent.getCompleteImageUrl(carObject.getString("thumb")))
                                        .placeholder(R.drawable.icon_image)
                                        .into(carsImage);
                                carsName.setText(carObject.getString("title"));
                                carsStyle.setText(carObject.getString("bednum") + "个床位 · 乘坐" + carObject.getString("people") + "人");
                                carsNumber.setText("车牌号: " + carObject.getString("truecard"));
                                // Pick-up (usetime) goes on the left and return (repaytime) on the
                                // right. Each is split into a month-day line and a line with the
                                // weekday plus hours:minutes.
                                dateLeft.setText(BaseMethod.getDateTime(bean.getUsetime(), "MM-dd"));
                                timeLeft.setText(BaseMethod.getWeekOfDate(bean.getUsetime()) + "  " + BaseMethod.getDateTime(bean.getUsetime(), "HH:mm"));
                                dateRight.setText(BaseMethod.getDateTime(bean.getRepaytime(), "MM-dd"));
                                timeRight.setText(BaseMethod.getWeekOfDate(bean.getRepaytime()) + "  " + BaseMethod.getDateTime(bean.getRepaytime(), "HH:mm"));
                                altogetherDays.setText(bean.getDaysnum() + "天");
                                fromCity.setText(bean.getTakecity());
                                gotoCity.setText(bean.getBackcity());
                                previewMoney.setText(bean.getMaybemoney());
                                // debit is a JSON array of fee rows parsed with the same bean
                                // class. list and the adapter change only when it yields at least
                                // one row, so an empty or missing debit leaves the previous rows
                                // in place.
                                List<OrderDetailBean> debit = FastJsonUtils.getObjectsList(bean.getDebit(), OrderDetailBean.class);
                                if (debit != null && debit.size() > 0) {
                                    list.clear();
                                    list.addAll(debit);
                                    adapter.setList(list);
                                }
                                totalMoney.setText(bean.getAmouttotal());
                                orderNumber.setText(bean.getOrderNo());
                                orderDateTime.setText(BaseMethod.getDateTime(bean.getPlacetime(), "yyyy/MM/dd HH:mm"));
                                // paymode "0" shows 未支付 and "1" shows 支付宝. Every other value, null
                                // included, shows 微信.
                                orderPayStyle.setText(TextUtils.equals("0", bean.getPaymode()) ? "未支付" : TextUtils.equals("1", bean.getPaymode()) ? "支付宝" : "微信");
                            }
                        } catch (JSONException e) {
                            // A malformed reply gets the error view, whose tap loads again.
                            e.printStackTrace();
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getDetailData();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the settle button is routed here; other ids fall through.
        switch (v.getId()){
            case R.id.button:
                // Settlement needs a second confirmation. ok starts gotoPay, and no does nothing.
                DialogUtil.showCustomDialog2(this, "确定结算么?", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
                    @Override
                    public void ok() {
                        gotoPay();
                    }

                    @Override
                    public void no() {

                    }
                });
                break;
        }
    }

    private void gotoPay() {
        // The progress dialog stays up until one of the callbacks below hides it.
        CustomProgress.show(OrderDetailsActivity.this, "加载中", true, null);
        OkHttpUtils.post().url("https://rental-api.example/api.php?m=order.settlement&v=1.1")
                .tag(this)
                .params(S_RequestParams.gotoPay(oid,""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Hides the dialog only if it is still showing, so a dialog already
                        // dismissed is not touched again.
                        if(CustomProgress.dialogIshowing()){
                            CustomProgress.hideProgress();
                        }
                        // Every failure, not just a timeout, shows the same timed-out toast. The
                        // screen stays open for another try.
                        showToast("网络请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(CustomProgress.dialogIshowing()){
                            CustomProgress.hideProgress();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On errno "0" the server message is shown and the String "order" is
                            // posted, so EventBus subscribers to String events can refresh; then
                            // the activity closes. Any other errno, or a malformed reply, leaves
                            // the screen open with no message.
                            if(jsonObject.getString("errno").equals("0")){
                                showToast(jsonObject.getString("errmsg"));
                                EventBus.getDefault().post("order");
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
