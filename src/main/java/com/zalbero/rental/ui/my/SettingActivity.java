/*
 * Settings screen whose only action logs the user out: it clears stored user data, posts a
 * LoginEvent and closes.
 */
package com.zalbero.rental.ui.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.event.LoginEvent;
import com.zalbero.rental.view.EaseTitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：退出登录
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("设置");
        titleBar.leftBack(this);
        findViewById(R.id.setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing comes before the event is posted, so subscribers that read user data
                // find it already gone.
                MyApplication.getInstance().removeUserAllinfomation();
                // MyFragment redraws from the now empty preferences: no name (hint 登录/注册), default avatar
                EventBus.getDefault().post(new LoginEvent());
                showToast("已退出登录");
                finish();
            }
        });
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
