/*
 * Logs in with a phone number and password and, in the same request, binds the third-party account
 * given by the intent extras "loginType" and "id". onClick checks the fields in order and then
 * posts the merged parameters to BaseContent.LOGIN. On errno "0" it stores the fields of "rst" in
 * the shared preferences, posts a LoginEvent and returns to MainActivity.
 */
package com.zalbero.rental.ui.ucenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.Z_RequestParams;
import com.zalbero.rental.event.LoginEvent;
import com.zalbero.rental.ui.main.activity.MainActivity;
import com.zalbero.rental.utils.LogUtils;
import com.zalbero.rental.utils.MD5Util;
import com.zalbero.rental.utils.ValidationUtil;
import com.zalbero.rental.view.CustomProgress;
import com.zalbero.rental.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定已有账号：用手机号和密码登录，同时把QQ/微信的openid（intent的"id"、"loginType"）绑定到该账号
 */
public class BindActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone;
    private EditText et_password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("绑定账号");
        titleBar.leftBack(this);
        et_phone = (EditText) findViewById(R.id.bind_phone);
        et_password = (EditText) findViewById(R.id.bind_password);
        findViewById(R.id.bind_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is final because the response callback saves it as the username.
        final String phone = et_phone.getText().toString();
        String password = et_password.getText().toString();
        // The checks run in order; the first failure shows its toast and nothing is sent.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号！");
        } else if (!ValidationUtil.isPhoneNum(phone)) {
            showToast("手机号格式不正确！");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码！");
        } else if (!ValidationUtil.isPassword(password)) {
            showToast("密码格式不正确！");
        } else {
            // The password travels only as its 32-hex MD5. The third-party parameters are merged
            // into the same map, so putAll lets them win on any key that both sets share.
            Map<String, String> params = Z_RequestParams.getLoginParams(phone, MD5Util.toMD5_32(password));
            params.putAll(Z_RequestParams.getThirdLoginParams(getIntent().getStringExtra("loginType"), getIntent().getStringExtra("id")));
            // The progress dialog is hidden in both callbacks.
            CustomProgress.show(this, "绑定中...", true, null);
            // The request is tagged with this activity so it can be cancelled by that tag.
            OkHttpUtils.post().url(BaseContent.LOGIN).tag(this).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure only hides the progress dialog; no message is shown and
                    // the form can be submitted again.
                    CustomProgress.hideProgress();
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.e("==========绑定登录", response);
                    CustomProgress.hideProgress();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // errno is compared as the string "0"; any other value shows the server's
                        // errmsg and stops here.
                        if (!TextUtils.equals(jsonObject.getString("errno"), "0")) {
                            showToast(jsonObject.getString("errmsg"));
                            return;
                        }
                        showToast("登录成功！");
                        // "rst" is read as a string and parsed again. Each getString throws
                        // JSONException if its key is missing, which skips the remaining saves,
                        // the event and the navigation after the earlier saves have already run.
                        JSONObject rst = new JSONObject(jsonObject.getString("rst"));
                        MyApplication.getInstance().getBaseSharePreference().saveUsername(phone);
                        MyApplication.getInstance().getBaseSharePreference().saveUserId(rst.getString("uid"));
                        MyApplication.getInstance().getBaseSharePreference().saveVipStatus(rst.getString("is_vip"));
                        MyApplication.getInstance().getBaseSharePreference().saveUUId(rst.getString("uuid"));
                        MyApplication.getInstance().getBaseSharePreference().saveAvatar(rst.getString("avatar"));
                        MyApplication.getInstance().getBaseSharePreference().saveRealname(rst.getString("realName"));
                        MyApplication.getInstance().getBaseSharePreference().saveUserSex(rst.getString("sex"));
                        MyApplication.getInstance().getBaseSharePreference().saveUserBirthday(rst.getString("birthday"));
                        MyApplication.getInstance().getBaseSharePreference().saveCertified(rst.getString("certified"));
                        MyApplication.getInstance().getBaseSharePreference().saveIsDriver(rst.getString("isdriver"));
                        // Tells EventBus subscribers that the login state has changed.
                        EventBus.getDefault().post(new LoginEvent());
                        Intent intent = new Intent(BindActivity.this, MainActivity.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is
                        // brought forward and the activities above it are finished, so the login
                        // screens close.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
