/*
 * Runs the phone-number sign-up screen: the user enters a number, requests a verification code,
 * then submits the code and a password. A watcher on the username field recolours the code button
 * and shows or hides the clear icon on each edit, and onClick routes taps from every bound view.
 * sendValidate stores the code and number from a successful response in validateValue and
 * usernameValue, and the register checks compare against those two fields, so a code must be
 * fetched for the current number before registering can pass. A successful registration saves the
 * returned ids and starts MainActivity. A 60-second MyCount timer keeps the code button locked
 * after a successful request, and onDestroy cancels it.
 */
package com.zalbero.rental.ui.ucenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.activity.CommonWebActivity;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.Z_RequestParams;
import com.zalbero.rental.ui.main.activity.MainActivity;
import com.zalbero.rental.utils.LogUtils;
import com.zalbero.rental.utils.MD5Util;
import com.zalbero.rental.utils.UIUtils;
import com.zalbero.rental.utils.ValidationUtil;
import com.zalbero.rental.view.CustomProgress;
import com.zalbero.rental.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.activity_register_editText_username)
    EditText et_username;
    @BindView(R.id.activity_register_img_delete)
    ImageView img_delete;
    @BindView(R.id.activity_register_editText_validate)
    EditText et_validate;
    /**
     * Request-code button; its label doubles as the countdown display, and its clickable flag
     * blocks a new request while one is in flight or the countdown runs.
     */
    @BindView(R.id.activity_register_button_getValidate)
    Button bt_validate;
    @BindView(R.id.activity_register_editText_password)
    EditText et_password;
    /**
     * Its selected state records whether the agreement is accepted; the register checks refuse to
     * continue when it is not selected.
     */
    @BindView(R.id.activity_register_imageView_agree)
    ImageView iv_agree;

    /**
     * Obtained in onCreate and used to hide the soft keyboard from touches and button taps.
     */
    private InputMethodManager imm;

    /**
     * Code from the last successful code request; it stays empty until then and is compared with
     * the typed code during registration.
     */
    private String validateValue = "";
    /**
     * Number the code belongs to, read from the field when the response arrives rather than when
     * the request was sent; registration requires the field to still equal it, so editing the
     * number afterwards forces a new request.
     */
    private String usernameValue = "";

    /**
     * Binds views first, because the title bar, checkbox and watcher setup all use bound fields,
     * then sets the initial UI state.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        titleBar.setTitle("注册");
        titleBar.leftBack(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The agreement starts accepted, so registration passes this check unless the user
        // untoggles it.
        iv_agree.setSelected(true);

        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            // Three states: a number isPhoneNum accepts gives a blue code button and a visible
            // clear icon; non-empty text it rejects, such as a partly typed number, gives a gray
            // button with the icon; empty text hides the icon and leaves the button gray.
            @Override
            public void afterTextChanged(Editable s) {
                if (ValidationUtil.isPhoneNum(et_username.getText().toString())) {
                    bt_validate.setTextColor(UIUtils.getColor(R.color.background_blue));
                    img_delete.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(et_username.getText().toString())) {
                    bt_validate.setTextColor(UIUtils.getColor(R.color.text_gray));
                    img_delete.setVisibility(View.VISIBLE);
                } else {
                    img_delete.setVisibility(View.GONE);
                    bt_validate.setTextColor(UIUtils.getColor(R.color.text_gray));
                }

            }


        });

    }

    /**
     * Activity touch handling only sees touches no view consumed, so a press on blank space hides
     * the keyboard of the focused view and consumes the event; other touches return false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        }
        return false;
    }

    /**
     * Single handler for the six ids in the annotation, dispatched by view id.
     */
    @OnClick({R.id.activity_register_button_getValidate, R.id.activity_register_img_delete, R.id.activity_register_imageView_agree, R.id.activity_register_textView_agreement, R.id.activity_register_button_register, R.id.activity_register_textView_goLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_register_button_getValidate:
                // The keyboard is hidden before validation, whether or not the checks that follow
                // pass.
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Empty input and bad format are checked separately so each gets its own toast.
                if (TextUtils.isEmpty(et_username.getText().toString())) {
                    showToast("请输入手机号！");
                    return;
                }
                if (!ValidationUtil.isPhoneNum(et_username.getText().toString())) {
                    showToast("手机号格式不正确！");
                    return;
                }
                // Reached only when the field holds a number isPhoneNum accepts.
                sendValidate();
                break;
            case R.id.activity_register_img_delete:
                et_username.setText("");
                img_delete.setVisibility(View.GONE);
                bt_validate.setTextColor(UIUtils.getColor(R.color.text_gray));
                break;
            case R.id.activity_register_imageView_agree:
                // Flips the accepted flag that the register checks read.
                if (iv_agree.isSelected()) {
                    iv_agree.setSelected(false);
                } else {
                    iv_agree.setSelected(true);
                }
                break;
            case R.id.activity_register_textView_agreement:
                // Opens the agreement page in the shared web screen through its "title" and "url"
                // extras.
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("title", "服务协议及隐私条款");
                intent.putExtra("url", "http://api.example/api.php?m=h5&v=1.1&mid=8&id=1&f=userAgreement");
                startActivity(intent);
                break;
            // Checks run in a fixed order, and the first one that fails shows its toast and
            // returns; the number match runs before the code is examined, and the code comparison
            // runs only after code and password pass their format checks.
            case R.id.activity_register_button_register:
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (TextUtils.isEmpty(et_username.getText().toString())) {
                    showToast("请输入手机号！");
                    return;
                }
                if (!ValidationUtil.isPhoneNum(et_username.getText().toString())) {
                    showToast("手机号格式不正确！");
                    return;
                }
                // usernameValue is set only by a successful code request, so this also stops
                // registration before any code was fetched, because an empty string never equals a
                // valid number; example: a code fetched for one number, then the field edited to
                // another, fails here.
                if (!TextUtils.equals(usernameValue, et_username.getText().toString())) {
                    showToast("请先获取验证码！");
                    return;
                }
                if (TextUtils.isEmpty(et_validate.getText().toString())) {
                    showToast("请输入验证码！");
                    return;
                }

                if (!ValidationUtil.isCaptcha(et_validate.getText().toString())) {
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
                // Compares the typed code with the one stored from the code response.
                if (!TextUtils.equals(validateValue, et_validate.getText().toString())) {
                    showToast("验证码不正确！");
                    return;
                }
                if (!iv_agree.isSelected()) {
                    showToast("请先阅读并接受《服务协议及隐私条款》！");
                    return;
                }
                goRegister();
                break;
            case R.id.activity_register_textView_goLogin:
                // Closes this screen without registering.
                finish();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendValidate() {
        // Disabled before the request so a repeat tap cannot start a second one; it is re-enabled
        // on network error, a non-zero errno or bad JSON, but after success only the countdown's
        // onFinish re-enables it.
        bt_validate.setClickable(false);
        CustomProgress.show(this, "获取中...", true, null);
        // The request is tagged with this activity; Z_RequestParams.getSendCode builds its body
        // from "1" and the entered number.
        OkHttpUtils.post().url("https://api.example/api.php?m=login.send_pcode&v=1.1")
                .params(Z_RequestParams.getSendCode("1", et_username.getText().toString()))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        bt_validate.setClickable(true);
                        showToast("网络请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========获取验证码", response);
                        CustomProgress.hideProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String errno = jsonObject.getString("errno");
                            // An errno of "0" means success; "rst" is read as a string and parsed
                            // again into an object holding "code".
                            if (TextUtils.equals("0", errno)) {
                                // The countdown starts before "rst" is parsed, so it is already
                                // running if the parse below fails.
                                timer();
                                JSONObject object = new JSONObject(jsonObject.getString("rst"));
                                validateValue = object.getString("code");
                                usernameValue = et_username.getText().toString();
                                showToast(jsonObject.getString("errmsg"));
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                                et_username.setEnabled(true);
                                bt_validate.setClickable(true);
                            }

                        } catch (JSONException e) {
                            // Any malformed body or missing key lands here, including a success
                            // reply without "rst" or "code"; the button is made clickable again.
                            e.printStackTrace();
                            showToast("网络异常，请稍后重试");
                            bt_validate.setClickable(true);
                        }
                    }
                });
    }


    /**
     * Drives the code button during the lockout; CountDownTimer calls onTick about once per
     * interval on the thread that started it, and calls onFinish when the total time runs out.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            // 参数millisInFuture表示总时间，参数countDownInterval表示间隔时间
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            bt_validate.setTextColor(getResources().getColor(R.color.background_blue));
            bt_validate.setSelected(false);
            bt_validate.setText("重发验证码");
            bt_validate.setClickable(true);
            et_username.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            // Integer division gives whole seconds left; for example 42,700 ms shows "42 s".
            bt_validate.setText(millisUntilFinished / 1000 + " s");
            bt_validate.setTextColor(UIUtils.getColor(R.color.text_black_121212));
        }
    }


    /**
     * Kept only so onDestroy can cancel it; otherwise ticks would keep updating the views of a
     * destroyed activity.
     */
    private MyCount myCount;

    private void timer() {
        // 60,000 ms in 1,000 ms steps gives roughly one label update per second for a minute.
        myCount = new MyCount(60000, 1000);
        myCount.start();
    }

    /**
     * 注册
     */
    private void goRegister() {
        CustomProgress.show(this, "注册中...", true, null);
        // The password is passed through MD5Util.toMD5_32 before it goes into the request
        // parameters.
        Map<String, String> params = Z_RequestParams.getRegister(et_username.getText().toString(), et_validate.getText().toString(), MD5Util.toMD5_32(et_password.getText().toString()));
        // 从QQ/微信登录界面来注册时，绑定该账号
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            // A non-empty "id" extra comes from ThirdLoginActivity, which also sets "loginType";
            // these are merged into the same map, so one request carries both the registration and
            // the third-party fields.
            params.putAll(Z_RequestParams.getThirdLoginParams(getIntent().getStringExtra("loginType"), getIntent().getStringExtra("id")));
        }
        OkHttpUtils.post().url("https://api.example/api.php?m=login.register&v=1.1")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        // Unlike the code request, no button was disabled for this request, so
                        // only the progress dialog needs clearing.
                        showToast("网络请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========注册", response);
                        CustomProgress.hideProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String errno = jsonObject.getString("errno");
                            // On success the returned "uid" and "uuid" are saved through the
                            // application's preference helper before any navigation, so the next
                            // screen can read them.
                            if (TextUtils.equals("0", errno)) {
                                showToast(jsonObject.getString("errmsg"));
                                JSONObject object = new JSONObject(jsonObject.getString("rst"));
                                MyApplication.getInstance().getBaseSharePreference().saveUserId(object.getString("uid"));
                                MyApplication.getInstance().getBaseSharePreference().saveUUId(object.getString("uuid"));
                                // Result 1002 is set before finish, so a caller that started this
                                // screen for a result receives it.
                                setResult(1002);
                                Intent intent =new Intent(RegisterActivity.this, MainActivity.class);
                                // MainActivity starts with the clear-top, single-top and
                                // clear-task flags and a "mainIndex" of 0, and this screen then
                                // finishes.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("mainIndex", 0);
                                startActivity(intent);
                                finish();
                            } else {
                                // A non-zero errno only shows the server message; the entered
                                // values stay for another attempt.
                                showToast(jsonObject.getString("errmsg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("网络异常，请稍后重试");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // myCount stays null when no code request ever succeeded.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
