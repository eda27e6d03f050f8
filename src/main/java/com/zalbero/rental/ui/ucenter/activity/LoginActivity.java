/*
 * Lets a user sign in either with a phone number and password or through QQ or WeChat via
 * ShareSDK, and both ways post to the same login endpoint. Phone login runs onClick, then
 * checkIsNullOrEmpty, then goLogin. Social login runs onClick, then login, then thirdlogin from
 * the LoginApi callback, and it relies on onClick having set loginType first. On errno "0" both
 * paths copy the fields of the response's rst object into the app's shared preferences, post a
 * LoginEvent and return to MainActivity with the mainIndex this screen was launched with.
 */
package com.zalbero.rental.ui.ucenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.Z_RequestParams;
import com.zalbero.rental.event.LoginEvent;
import com.zalbero.rental.ui.main.activity.MainActivity;
import com.zalbero.rental.utils.LogUtils;
import com.zalbero.rental.utils.MD5Util;
import com.zalbero.rental.utils.ValidationUtil;
import com.zalbero.rental.utils.thirdlogin.LoginApi;
import com.zalbero.rental.utils.thirdlogin.OnLoginListener;
import com.zalbero.rental.utils.thirdlogin.Tool;
import com.zalbero.rental.view.CustomProgress;
import com.zalbero.rental.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.activity_login_ll_extra)
    LinearLayout ll_extra;
    @BindView(R.id.activity_login_editText_username)
    EditText et_username1;
    @BindView(R.id.activity_login_editText_password)
    EditText et_password1;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    /**
     * Shared by every navigation branch and overwritten each time, so it only ever holds the most
     * recently built Intent.
     */
    private Intent intent;
    private InputMethodManager imm;
    /**
     * Assigned in thirdlogin from the platform name and read again inside that request's response
     * callback for the user id, nickname and avatar, so it must be set before the request is sent.
     */
    private Platform pf;
    private Platform pfWX;
    private Platform pfQQ;
    private String name;
    /**
     * Either "qq" or "wx", set in onClick before login starts; thirdlogin sends it as a request
     * parameter and forwards it to ThirdLoginActivity.
     */
    private String loginType;
    /**
     * Tab index passed through unchanged to MainActivity after a successful login of either kind.
     */
    private int mainIndex;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        titleBar.setTitle("登录");
        titleBar.leftBack(this);
        // Falls back to 0 when the launching Intent carries no "mainIndex" extra.
        mainIndex = getIntent().getIntExtra("mainIndex", 0);
        // ShareSDK is initialised before the Wechat and QQ objects are built; this screen uses
        // those objects only for their names and the Tool.canGetUserInfo check.
        ShareSDK.initSDK(this);
        pfWX = new Wechat(this);
        pfQQ = new QQ(this);
        imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {           // 处理空白区域点击事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        }
        return false;
    }

    /**
     * Register and reset-password both use request code 1001, so onActivityResult closes this
     * screen when either one returns result 1002.
     */
    @OnClick({R.id.activity_login_textView_goRegister, R.id.activity_login_textView_goPassword, R.id.activity_login_button_login,
            R.id.login_img_qq, R.id.login_img_weixin})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_login_textView_goRegister:                   // 跳转注册
                intent = new Intent(this, RegisterActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.activity_login_textView_goPassword:                   // 跳转重置密码
                intent = new Intent(this, FindPasswordActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.activity_login_button_login:                          // 登录
                // getCurrentFocus() is null when nothing has focus, and the keyboard-hiding call
                // is skipped in that case.
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                checkIsNullOrEmpty();
                break;
            case R.id.login_img_qq:                                        // QQ登录
                // loginType must be set here, before login(), because thirdlogin reads the field
                // later from an asynchronous callback.
                loginType = "qq";
                name = pfQQ.getName();
                // When Tool.canGetUserInfo rejects the platform, a toast asks the user to install
                // the QQ client and no login is started.
                if (Tool.canGetUserInfo(pfQQ)) {
                    login(name);
                } else {
                    showToast("请先安装QQ客户端！");
                }
                break;
            case R.id.login_img_weixin:                                    // 微信登录
                loginType = "wx";
                name = pfWX.getName();
                if (Tool.canGetUserInfo(pfWX)) {
                    login(name);
                } else
                    showToast("请安装微信客户端");
                break;

        }
    }

    /**
     * Checks run in a fixed order: empty phone, phone format, empty password, password format. The
     * first failure shows its toast and stops, so with both fields empty only the phone prompt
     * appears; goLogin runs only when all four checks pass.
     */
    private void checkIsNullOrEmpty() {
        if (TextUtils.isEmpty(et_username1.getText().toString())) {
            showToast("请输入手机号！");
        } else {
            if (ValidationUtil.isPhoneNum(et_username1.getText().toString())) {
                if (TextUtils.isEmpty(et_password1.getText().toString())) {
                    showToast("请输入密码！");
                } else {
                    if (ValidationUtil.isPassword(et_password1.getText().toString())) {
                        goLogin();
                    } else {
                        showToast("密码格式不正确！");
                    }
                }
            } else {
                showToast("手机号格式不正确！");
            }
        }

    }

    /**
     * 请求登录接口
     */
    private void goLogin() {
        // Both callbacks below hide this dialog before doing anything else, so it closes on both
        // success and error.
        CustomProgress.show(this, "登录中...", true, null);
        OkHttpUtils.post().url("https://housecar.example/api.php?m=login&v=1.1")
                .tag(this)
                .params(Z_RequestParams.getLoginParams(et_username1.getText().toString(), MD5Util.toMD5_32(et_password1.getText().toString())))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
                showToast("网络请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("==========登录", response);
                CustomProgress.hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // errno is compared as a string; "0" means success and any other value shows
                    // the server's errmsg.
                    if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                        showToast("登录成功！");
                        MyApplication.getInstance().getBaseSharePreference().saveUsername(et_username1.getText().toString());
                        // rst is read with getString and parsed again, which accepts rst whether
                        // it arrives as a nested object or as a JSON string. Any missing key in
                        // the saves below throws JSONException, which ends in the catch.
                        JSONObject rst = new JSONObject(jsonObject.getString("rst"));
                        MyApplication.getInstance().getBaseSharePreference().saveUserId(rst.getString("uid"));
                        MyApplication.getInstance().getBaseSharePreference().saveVipStatus(rst.getString("is_vip"));
                        MyApplication.getInstance().getBaseSharePreference().saveUUId(rst.getString("uuid"));
                        MyApplication.getInstance().getBaseSharePreference().saveAvatar(rst.getString("avatar"));
                        MyApplication.getInstance().getBaseSharePreference().saveRealname(rst.getString("realName"));
                        MyApplication.getInstance().getBaseSharePreference().saveUserSex(rst.getString("sex"));
                        MyApplication.getInstance().getBaseSharePreference().saveUserBirthday(rst.getString("birthday"));
                        MyApplication.getInstance().getBaseSharePreference().saveCertified(rst.getString("certified"));
                        MyApplication.getInstance().getBaseSharePreference().saveIsDriver(rst.getString("isdriver"));
                        // Subscribers get the LoginEvent before MainActivity is started.
                        EventBus.getDefault().post(new LoginEvent());
                        intent = new Intent(LoginActivity.this, MainActivity.class);
                        // CLEAR_TOP removes activities above an existing MainActivity in the task,
                        // and finish() closes this screen in either case.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("mainIndex", mainIndex);
                        startActivity(intent);
                        finish();
                    } else {
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("网络异常，请稍后重试");
                }
            }
        });
    }

    /**
     * 第三方登录
     */
    private void login(String name) {
        // Sets the platform by its ShareSDK name and registers a listener; when LoginApi reports a
        // login, thirdlogin is called with the platform name it gives, and true is returned.
        LoginApi api = new LoginApi();
        //设置登陆的平台后执行登陆的方法
        api.setPlatform(name);
        api.setOnLoginListener(new OnLoginListener() {
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                thirdlogin(platform);
                return true;
            }
        });
        api.login(this);
    }

    /**
     * 第三方登录
     */
    private void thirdlogin(String platform) {
        // Looks up the platform by the name LoginApi reported. Its stored user id, together with
        // loginType, forms the request; the action listener set here only logs errors.
        pf = ShareSDK.getPlatform(platform);
        pf.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("onError: ", platform.getDb().getUserId() + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        OkHttpUtils.post().url("https://housecar.example/api.php?m=login&v=1.1")
                .tag(this)
                .params(Z_RequestParams.getThirdLoginParams(loginType, pf.getDb().getUserId()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // No progress dialog is shown on this path, so there is nothing to hide.
                showToast("网络请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("==========登录", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                        showToast("登录成功！");
                        // The username is taken from the phone field, whatever text it holds at
                        // this point.
                        MyApplication.getInstance().getBaseSharePreference().saveUsername(et_username1.getText().toString());
                        JSONObject rst = new JSONObject(jsonObject.getString("rst"));
                        MyApplication.getInstance().getBaseSharePreference().saveUserId(rst.getString("uid"));
                        MyApplication.getInstance().getBaseSharePreference().saveVipStatus(rst.getString("is_vip"));
                        MyApplication.getInstance().getBaseSharePreference().saveUUId(rst.getString("uuid"));
                        MyApplication.getInstance().getBaseSharePreference().saveAvatar(rst.getString("avatar"));
                        MyApplication.getInstance().getBaseSharePreference().saveRealname(rst.getString("realName"));
                        MyApplication.getInstance().getBaseSharePreference().saveUserSex(rst.getString("sex"));
                        MyApplication.getInstance().getBaseSharePreference().saveUserBirthday(rst.getString("birthday"));
                        MyApplication.getInstance().getBaseSharePreference().saveCertified(rst.getString("certified"));
                        MyApplication.getInstance().getBaseSharePreference().saveIsDriver(rst.getString("isdriver"));
                        EventBus.getDefault().post(new LoginEvent());
                        intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("mainIndex", mainIndex);
                        startActivity(intent);
                        finish();
                    } else if ("4".equals(jsonObject.getString("errno"))){
                        Intent intent = new Intent(LoginActivity.this, ThirdLoginActivity.class);
                        intent.putExtra("id", pf.getDb().getUserId());
                        intent.putExtra("nickname", pf.getDb().get("nickname"));
                        intent.putExtra("avatar", pf.getDb().getUserIcon());
                        intent.putExtra("loginType", loginType);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("网络异常，请稍后重试");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1002 result from either screen opened with request code 1001 closes this screen as
        // well.
        if (requestCode == 1001 && resultCode == 1002) {
            finish();
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }

}
