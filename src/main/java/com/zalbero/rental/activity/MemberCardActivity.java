/*
 * Membership card detail screen. It posts the user's id parameters to the card-detail endpoint,
 * then fills in the validity period, the day count and the card explanation. getDetailData runs
 * once from onCreate and again from each error-view retry. The loading, error and data states are
 * swapped over the scroll view by helper. Tapping the card's link text opens the wallet screen
 * through a click listener that the binding class attaches.
 */
package com.zalbero.rental.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseMethod;
import com.zalbero.rental.base.S_RequestParams;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.zalbero.rental.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberCardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.activity_member_card_tv_time)
    TextView activityMemberCardTvTime;
    @BindView(R.id.activity_member_card_tv)
    TextView activityMemberCardTv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.activity_member_card)
    LinearLayout activityMemberCard;

    /**
     * Switches the scroll view between loading, error and content states; it is created in
     * onCreate before the first request.
     */
    private VaryViewHelper helper;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.all_days)
    TextView allDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_card);

        ButterKnife.bind(this);

        titleBar.setTitle("盘房车旅居卡");
        titleBar.leftBack(this);
        // Must be created before getDetailData, which calls showLoadingView on it at once.
        helper = new VaryViewHelper(scrollView);

        getDetailData();
    }

    /**
     * The binding class attaches this method as the click handler for that view, wrapped so that
     * rapid repeat taps are dropped.
     */
    @OnClick(R.id.activity_member_card_tv)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_member_card_tv:
                startActivity(IncomeActivity.class);
                break;
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }

    private void getDetailData() {
        // The loading view covers the content until one of the callbacks replaces it.
        helper.showLoadingView();
        OkHttpUtils.post().url("https://housecar.example/api.php?m=my.vipdetail&v=1.1").tag(this)
                .params(S_RequestParams.putUuIdParams()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The retry handler reloads the whole request, loading view included.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDetailData();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Content is shown before parsing. When errno is not "0", nothing is
                        // filled in and the layout's default texts stay visible.
                        helper.showDataView();

                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getString("errno").equals("0")) {
                                JSONObject rst = jo.getJSONObject("rst");

                                // Both timestamps are formatted with the same date pattern and
                                // joined by " － " into one range line.
                                activityMemberCardTvTime.setText(BaseMethod.getDateTime(rst.getString("bindtime"), "yyyy.MM.dd")
                                        + " － " + BaseMethod.getDateTime(rst.getString("expiretime"), "yyyy.MM.dd"));

                                // A blank count shows "0天". For example, "30" is shown as "30天".
                                allDays.setText(TextUtils.isEmpty(rst.getString("number")) ? "0天"
                                        : (rst.getString("number") + "天"));
                                textView.setText(rst.getString("vipexplain"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unlike a non-zero errno, malformed or incomplete JSON replaces the
                            // content with a retryable error view.
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getDetailData();
                                }
                            });
                        }
                    }
                });

    }
}
