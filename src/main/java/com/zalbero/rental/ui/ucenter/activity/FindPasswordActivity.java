/*
 * Resets a forgotten password through one onClick shared by two buttons. The code button calls
 * sendValidate, which asks BaseContent.SEND_PCODE for a code of type "2"; the submit button calls
 * resetPassword, which posts the phone, the code and the new password's MD5 to RESET_PASSWORD.
 * sendValidate records the phone the code was sent for (phoneValue) and the code from the reply
 * (validateValue). onClick lets a submit through only when the typed phone equals phoneValue and
 * the typed code equals validateValue. A successful reset finishes the screen.
 */
package com.zalbero.rental.ui.ucenter.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.Z_RequestParams;
import com.zalbero.rental.utils.LogUtils;
import com.zalbero.rental.utils.MD5Util;
import com.zalbero.rental.utils.ValidationUtil;
import com.zalbero.rental.view.CustomProgress;
import com.zalbero.rental.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码：手机号、验证码（type "2"）、新密码；成功后回到登录界面
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone;
    private EditText et_code;
    private EditText et_password;
    private Button bt_code;

    /**
     * Both stay empty until a code request succeeds. An empty phoneValue never equals a phone that
     * passed isPhoneNum, so a submit before then stops at the "请先获取验证码" check.
     */
    private String validateValue = "";
    private String phoneValue = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("找回密码");
        titleBar.leftBack(this);
        et_phone = (EditText) findViewById(R.id.find_password_phone);
        et_code = (EditText) findViewById(R.id.find_password_code);
        et_password = (EditText) findViewById(R.id.find_password_password);
        bt_code = (Button) findViewById(R.id.find_password_get_code);
        bt_code.setOnClickListener(this);
        findViewById(R.id.find_password_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons need a valid phone first; only submit goes on to the further checks.
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号！");
            return;
        }
        if (!ValidationUtil.isPhoneNum(phone)) {
            showToast("手机号格式不正确！");
            return;
        }
        if (v.getId() == R.id.find_password_get_code) {
            sendValidate();
            return;
        }
        // Changing the phone after getting a code forces a new code request.
        if (!TextUtils.equals(phoneValue, phone)) {
            showToast("请先获取验证码！");
            return;
        }
        if (TextUtils.isEmpty(et_code.getText().toString())) {
            showToast("请输入验证码！");
            return;
        }
        if (!ValidationUtil.isCaptcha(et_code.getText().toString())) {
            showToast("验证码格式不正确！");
            return;
        }
        if (TextUtils.isEmpty(et_password.getText().toString())) {
            showToast("请输入密码！");
            return;
        }
        if (!ValidationUtil.isPassword(et_password.getText().toString())) {
            showToast("密码格式不正确！");
            return;
        }
        // The match is checked after the format checks, so "12a4" gets the format message rather
        // than the mismatch one.
        if (!TextUtils.equals(validateValue, et_code.getText().toString())) {
            showToast("验证码不正确！");
            return;
        }
        resetPassword();
    }

    /**
     * 获取验证码，成功后倒计时60秒
     */
    private void sendValidate() {
        // The button stays unclickable during the request. It is enabled again on a network error,
        // on a non-zero errno, or when the countdown ends.
        bt_code.setClickable(false);
        CustomProgress.show(this, "获取中...", true, null);
        OkHttpUtils.post().url(BaseContent.SEND_PCODE)
                .params(Z_RequestParams.getSendCode("2", et_phone.getText().toString()))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        bt_code.setClickable(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========获取验证码", response);
                        CustomProgress.hideProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (TextUtils.equals("0", jsonObject.getString("errno"))) {
                                // Counts down 60000 ms in 1000 ms ticks; integer division shows
                                // 59999 ms as "59 s".
                                new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        bt_code.setText(millisUntilFinished / 1000 + " s");
                                    }

                                    @Override
                                    public void onFinish() {
                                        bt_code.setText("重发验证码");
                                        bt_code.setClickable(true);
                                    }
                                }.start();
                                // These are assigned after the timer starts. If "rst" or "code" is
                                // missing, the JSONException skips them and the errmsg toast while
                                // the countdown keeps running.
                                validateValue = new JSONObject(jsonObject.getString("rst")).getString("code");
                                phoneValue = et_phone.getText().toString();
                            } else {
                                bt_code.setClickable(true);
                            }
                            // errmsg is shown whether the request succeeded or not.
                            showToast(jsonObject.getString("errmsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void resetPassword() {
        CustomProgress.show(this, "提交中...", true, null);
        OkHttpUtils.post().url(BaseContent.RESET_PASSWORD)
                .params(Z_RequestParams.getResetPassword(phoneValue, et_code.getText().toString(), MD5Util.toMD5_32(et_password.getText().toString())))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========重置密码", response);
                        CustomProgress.hideProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The message is always shown, but the screen finishes only when errno
                            // is "0".
                            showToast(jsonObject.getString("errmsg"));
                            if (TextUtils.equals("0", jsonObject.getString("errno"))) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
