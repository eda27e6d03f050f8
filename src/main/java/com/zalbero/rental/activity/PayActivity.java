/*
 * Creates a payment order and then requests payment for it over WeChat or Alipay, picked by the
 * radio button. While no order id is known, a tap goes to createOrder, whose success stores oid
 * and calls pay. Both requests share PayCallback, and each caller supplies only its own onSuccess.
 */
package com.zalbero.rental.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.S_RequestParams;
import com.zalbero.rental.view.CustomProgress;
import com.zalbero.rental.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:支付。无 "type" 的是确认订单页的租车订单(金额在 "price")；"type" 为 "2" 充值(选项 "id")、"3" 押金、
 * "4" 会员费，金额在 "money"。先由 m=pay.order 建单，再向所选渠道(微信/支付宝)发起支付。
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * oid is null until createOrder succeeds, and then stays set for the life of the activity.
     */
    private String type, oid;
    private RadioButton wechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("支付");
        titleBar.leftBack(this);
        wechat = (RadioButton) findViewById(R.id.pay_wechat);
        // A missing extra becomes "1", so every later "1".equals(type) check means a car order.
        type = getIntent().hasExtra("type") ? getIntent().getStringExtra("type") : "1";
        ((TextView) findViewById(R.id.pay_money)).setText("¥" + getIntent().getStringExtra("1".equals(type) ? "price" : "money"));
        findViewById(R.id.pay_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog stays up until a PayCallback failure path or pay's success hides it.
        CustomProgress.show(this, "加载中", true, null);
        // 订单已建好(上次支付未完成)时只重新发起支付
        if (oid == null) {
            createOrder();
        } else {
            pay();
        }
    }

    private void createOrder() {
        Intent intent = getIntent();
        // Car orders send the trip extras read as strings. Other types send the type and the "id"
        // extra, or "" when there is none.
        Map<String, String> params = "1".equals(type)
                ? S_RequestParams.payCarOrder(intent.getStringExtra("carid"), intent.getStringExtra("startTime"),
                intent.getStringExtra("endTime"), intent.getStringExtra("startCityId"), intent.getStringExtra("endCityId"))
                : S_RequestParams.payOrder(type, intent.hasExtra("id") ? intent.getStringExtra("id") : "");
        OkHttpUtils.post().url(BaseContent.GET_VIP_STATE).tag(this).params(params).build().execute(new PayCallback() {
            @Override
            void onSuccess(JSONObject jsonObject) throws JSONException {
                // pay() follows straight on, still under the same progress dialog.
                oid = jsonObject.getJSONObject("rst").getString("oid");
                pay();
            }
        });
    }

    private void pay() {
        // The channel is read at request time, so switching the radio button before a retry
        // changes where the same oid is paid.
        OkHttpUtils.post().url(wechat.isChecked() ? BaseContent.PAY_WECHAT : BaseContent.PAY_ALI).tag(this)
                .params(S_RequestParams.getOrderDetails(oid)).build().execute(new PayCallback() {
            @Override
            void onSuccess(JSONObject jsonObject) throws JSONException {
                CustomProgress.hideProgress();
                // Success only shows the server's message.
                showToast(jsonObject.getString("errmsg"));
            }
        });
    }

    /**
     * errno 非 0 时关闭进度框并提示其 errmsg(如支付渠道答复的"支付未完成")，订单保持未支付
     */
    private abstract class PayCallback extends StringCallback {
        /**
         * Runs only for errno "0"; each caller decides what success does.
         */
        abstract void onSuccess(JSONObject jsonObject) throws JSONException;

        @Override
        public void onError(Call call, Exception e, int id) {
            // Network failures hide the dialog, so the user can tap again.
            CustomProgress.hideProgress();
            showToast("网络请求超时");
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("errno").equals("0")) {
                    onSuccess(jsonObject);
                } else {
                    CustomProgress.hideProgress();
                    showToast(jsonObject.getString("errmsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
