/*
 * Withdrawal screen that shows the balance from the intent extra "deposit" and lets the user enter
 * an amount, name and Alipay account, then posts them to the server. A TextWatcher on the amount
 * limits it to two decimal places, turns a lone dot into "0." and cuts a leading zero not followed
 * by a dot. It also swaps the form for an over-limit notice when the amount exceeds deposit. The
 * "all" button copies deposit into the field, and the submit button checks that all three fields
 * are non-empty before sending. On errno "0" it posts RefreshMyEvent on EventBus and finishes.
 */
package com.zalbero.rental.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.S_RequestParams;
import com.zalbero.rental.event.RefreshMyEvent;
import com.zalbero.rental.utils.LogUtils;
import com.zalbero.rental.view.CustomProgress;
import com.zalbero.rental.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyMoney extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.alipay_edit)
    EditText alipayEdit;
    @BindView(R.id.activity_get_my_money_ll)
    LinearLayout ll_view;
    @BindView(R.id.activity_get_my_money_tv_over)
    TextView tv_over;
    @BindView(R.id.bt_tixian)
    Button btTixian;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.button_all)
    TextView buttonAll;

    /**
     * Balance as a string from the intent. The amount watcher parses it as a float, and the "all"
     * button copies it into the field unchanged.
     */
    private String deposit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_my_money);
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("余额提现");
        deposit = getIntent().getStringExtra("deposit");
        tvTotalNumber.setText(deposit);
        buttonAll.setOnClickListener(this);
        btTixian.setOnClickListener(this);
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keep at most two decimal places
                if (s.toString().contains(".")) {
                    // Digits after the dot are length - 1 - index of the dot. For "12.345" that is
                    // 6 - 1 - 2 = 3, which is more than 2, so the text is cut at index + 3 to
                    // "12.34" and the cursor is moved to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // Calling setText here fires this watcher again with the shortened text.
                        // The local s is also replaced, so the checks below see the trimmed value.
                        etMoney.setText(s);
                        etMoney.setSelection(s.length());
                    }
                }
                // Only the exact text "." matches, since substring(0) is the whole string. It
                // becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etMoney.setText(s);
                    etMoney.setSelection(2);
                }

                // Text such as "05" starts with 0 and its second character is not a dot, so it is
                // cut back to "0" and the method returns before the limit check. Text such as
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etMoney.setText(s.subSequence(0, 1));
                        etMoney.setSelection(1);
                        return;
                    }
                }
                // Compares the amount with the balance as floats. With deposit "100", the input
                // "150" hides ll_view and shows tv_over. Empty text or any amount up to the
                // balance shows the form again.
                if (etMoney.length() != 0 && !(Float.parseFloat(etMoney.getText().toString()) <= Float.parseFloat(deposit))) {
                    ll_view.setVisibility(View.GONE);
                    tv_over.setVisibility(View.VISIBLE);
                } else {
                    ll_view.setVisibility(View.VISIBLE);
                    tv_over.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_all:
                // Fills in the full balance and puts the cursor at the end. The watcher then runs
                // on that text.
                etMoney.setText(deposit);
                etMoney.setSelection(etMoney.length());
                break;
            case R.id.bt_tixian:
                // Checks stop at the first empty field and show its toast. Only non-empty text is
                // required at this point.
                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    showToast("请输入提现金额");
                    return;
                }
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    showToast("请填写您的真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(alipayEdit.getText().toString())) {
                    showToast("请填写有效支付宝账号");
                    return;
                }
                getDetailData();
                break;
        }
    }


    //    我的收入，我要提现


    private void getDetailData() {
        // Sends the name, Alipay account, amount and a fixed "1" via S_RequestParams.getMyMoney.
        // Both callbacks hide the progress if it is still showing.
        CustomProgress.show(GetMyMoney.this, "加载中", true, null);
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=order.refund&v=1.1")
                .tag(this)
                .params(S_RequestParams.getMyMoney(nameEdit.getText().toString(), alipayEdit.getText().toString(), etMoney.getText().toString(), "1"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        // Every transport failure shows the same timeout message, whatever the
                        // exception was.
                        showToast("网络请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("============提现", response);
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // errmsg is shown for every parsed response. Only errno "0" triggers
                            // the refresh event and closes the screen.
                            showToast(jsonObject.getString("errmsg"));
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                EventBus.getDefault().post(new RefreshMyEvent());
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
