/*
 * Collects feedback text and posts it to the GO_FEEDBACK endpoint, closing the screen only when
 * the server accepts it. onCreate wires the submit button to onClick. onClick checks the trimmed
 * text, shows a progress dialog and sends the request. Both callbacks hide the dialog before doing
 * anything else.
 */
package com.zalbero.rental.ui.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.Z_RequestParams;
import com.zalbero.rental.view.CustomProgress;
import com.zalbero.rental.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class MyFeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Feedback input, read again on each submit tap.
     */
    private EditText content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("意见反馈");
        titleBar.leftBack(this);
        content = (EditText) findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed so that input made only of spaces or line breaks counts as empty and is refused
        // before any request is made.
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入反馈内容");
            return;
        }
        CustomProgress.show(this, "提交中", true, null);
        OkHttpUtils.post().url(BaseContent.GO_FEEDBACK).tag(this)
                .params(Z_RequestParams.getFeedbackParams(text))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        showToast("网络请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.hideProgress();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The server's errmsg is shown on success and on failure alike. Only
                            // errno "0" closes the screen; otherwise the text stays so the user
                            // can try again.
                            showToast(obj.getString("errmsg"));
                            if (TextUtils.equals(obj.getString("errno"), "0")) {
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
