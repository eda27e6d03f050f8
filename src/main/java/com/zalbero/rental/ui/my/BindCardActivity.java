/*
 * Binds a membership card. The user enters a card number and a holder name, onClick validates
 * them, and bindCard posts them to the server. When errno is "0", a RefreshMyEvent is posted on
 * the default EventBus so subscribers can refresh, and the screen finishes. For every parsed
 * response, the server's errmsg is shown as a toast.
 */
package com.zalbero.rental.ui.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.S_RequestParams;
import com.zalbero.rental.event.RefreshMyEvent;
import com.zalbero.rental.view.CustomProgress;
import com.zalbero.rental.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindCardActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.vip_card_number)
    EditText vipCardNumber;
    @BindView(R.id.vip_card_holder)
    EditText vipCardHolder;
    @BindView(R.id.bind_card_button)
    Button bindCardButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);
        ButterKnife.bind(this);
        titleBar.setTitle("绑定旅居卡");
        titleBar.leftBack(this);
        // Only the bind button is registered here, so the activity's onClick always means
        // "submit".
        bindCardButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed before each check. The card number must be exactly 13
        // characters, so " 1234567890123 " passes and a 12-character entry is rejected. The holder
        // name only has to be non-empty.
        if (TextUtils.isEmpty(vipCardNumber.getText().toString().trim())){
            showToast("请输入会员卡号");
            return;
        }
        if (vipCardNumber.getText().toString().trim().length()!=13){
            showToast("请输入正确的会员卡号");
            return;
        }
        if (TextUtils.isEmpty(vipCardHolder.getText().toString().trim())){
            showToast("姓名不能为空");
            return;
        }
        bindCard();
    }

    private void bindCard(){
        // The dialog is shown before the request, and both callbacks hide it only if it is still
        // showing.
        CustomProgress.show(this,"加载中",true,null);
        OkHttpUtils.post().url("https://rental-api.example/api.php?m=my.bindcard&v=1.1").tag(this)
                .params(S_RequestParams.BindVipCard(vipCardHolder.getText().toString().trim(),vipCardNumber.getText().toString().trim()))
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (CustomProgress.dialogIshowing()){
                            CustomProgress.hideProgress();
                        }
                        showToast("网络请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (CustomProgress.dialogIshowing()){
                            CustomProgress.hideProgress();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On success, finish() is called, and the toast on the next line still
                            // runs for both success and failure. A JSONException is only printed,
                            // so a malformed reply leaves the user with no message.
                            if (jsonObject.getString("errno").equals("0")){
                                EventBus.getDefault().post(new RefreshMyEvent());
                                finish();
                            }
                            showToast(jsonObject.getString("errmsg"));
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
