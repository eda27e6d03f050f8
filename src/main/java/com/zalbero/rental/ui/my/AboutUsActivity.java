/*
 * Shows the installed version name and checks the installed versionCode against the latest version
 * reported by VERSIONS_UPDATE. A higher server number is shown together with its update notes,
 * which are made visible only then; an equal or lower one shows the up-to-date text. A nonzero
 * errno shows the server's errmsg, and a network error shows a timeout toast.
 */
package com.zalbero.rental.ui.my;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.bean.VersionBean;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们：本机版本与服务器上的最新版本，有新版本时显示更新说明
 */
public class AboutUsActivity extends BaseActivity {

    private TextView newest, instructions;
    /**
     * Stays 0 if the package lookup fails, so any server version above 0 counts as newer.
     */
    private int versionCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("关于我们");
        titleBar.leftBack(this);
        newest = (TextView) findViewById(R.id.about_newest);
        instructions = (TextView) findViewById(R.id.about_instructions);
        try {
            // Flags 0 is enough, since only versionCode and versionName are read.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
            ((TextView) findViewById(R.id.about_version)).setText("当前版本：" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(BaseContent.VERSIONS_UPDATE).tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // errno "0" means rst holds the version record; other values show
                            // errmsg instead.
                            if (TextUtils.equals(obj.getString("errno"), "0")) {
                                VersionBean bean = FastJsonUtils.parseObject(obj.getString("rst"), VersionBean.class);
                                // versionNumber is text: compared as a number with the versionCode.
                                if (Integer.parseInt(bean.getVersionNumber()) > versionCode) {
                                    // Example: installed versionCode 5 with server "6" gives 6 >
                                    // 5, so 6 and its notes are shown; server "5" shows the
                                    // up-to-date text.
                                    newest.setText("发现新版本：" + bean.getVersionNumber());
                                    instructions.setText(bean.getUpdateInstructions());
                                    // Only this path makes the notes visible; the up-to-date
                                    // branch leaves them untouched.
                                    instructions.setVisibility(View.VISIBLE);
                                } else {
                                    newest.setText("已是最新版本");
                                }
                            } else {
                                showToast(obj.getString("errmsg"));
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
