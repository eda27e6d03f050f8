/*
 * Shows the third-party profile passed in by the caller and lets the user either create a new
 * account or attach an existing one. onCreate reads "id", "nickname", "avatar" and "loginType"
 * from the launching intent, chooses the prompt for the "qq" and "wx" types, and loads the avatar
 * with a default placeholder. Both buttons pass id and loginType on as extras, to RegisterActivity
 * for a new account or to BindActivity for an existing one. RegisterActivity adds them to its
 * register request when id is non-empty.
 */
package com.zalbero.rental.ui.ucenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.view.CircleImageView;
import com.zalbero.rental.view.EaseTitleBar;
import com.bumptech.glide.Glide;

/**
 * 第三方登录参数
 */

public class ThirdLoginActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.activity_third_login_circleImageView)
    CircleImageView civ_portrait;
    @BindView(R.id.activity_third_login_textView_nickName)
    TextView tv_nickname;
    @BindView(R.id.activity_third_login_textView_content)
    TextView tv_content;
    @BindView(R.id.activity_third_login_button_register)
    Button bt_register;
    @BindView(R.id.activity_third_login_button_bind)
    Button bt_bind;

    /**
     * Set once in onCreate from intent extras; each is null when the caller did not supply that
     * extra.
     */
    private String id;
    private String nickname;
    private String avatar;
    private String loginType;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_login);
        ButterKnife.bind(this);
        titleBar.setTitle("联合登录");
        titleBar.leftBack(this);
        id = getIntent().getStringExtra("id");
        nickname = getIntent().getStringExtra("nickname");
        avatar = getIntent().getStringExtra("avatar");
        loginType = getIntent().getStringExtra("loginType");
        // The buttons are bound only as fields, with no annotation-based click binding, so the
        // activity registers itself as their listener here.
        bt_register.setOnClickListener(this);
        bt_bind.setOnClickListener(this);

        // Any other loginType, including null, leaves tv_content with the text it already had.
        if ("qq".equals(loginType)) {
            tv_content.setText("您正在使用QQ进行登录，请先关联已拥有的盘房车账号");
        } else if ("wx".equals(loginType)) {
            tv_content.setText("您正在使用微信进行登录，请先关联已拥有的盘房车账号");
        }

        // The placeholder shows while the avatar loads, and dontAnimate skips the transition into
        // the circular view.
        Glide.with(this).load(avatar).dontAnimate().placeholder(R.drawable.default_head).into(civ_portrait);
        tv_nickname.setText(nickname);

    }

    @Override
    public void onClick(View v) {

        // The shared intent field is overwritten on each tap; this screen is not finished, so it
        // stays below the opened one.
        switch (v.getId()) {
            case R.id.activity_third_login_button_register:
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("loginType", loginType);
                startActivity(intent);
                break;
            case R.id.activity_third_login_button_bind:
                intent = new Intent(this, BindActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("loginType", loginType);
                startActivity(intent);
                break;
        }
    }


    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
