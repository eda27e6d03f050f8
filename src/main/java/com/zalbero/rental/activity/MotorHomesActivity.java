/*
 * Shows one rental car's details and lets the user save it as a favourite or start a reservation.
 * onCreate settles the trip (city, return city, start and end in seconds) from the intent or from
 * defaults. getData then fills the banner, texts, feature grid, detail list and favourite state
 * from a single details request. The three more-rows fold sections open or closed, and the star
 * row posts a favourite request and shows the state the reply returns. The button posts a
 * reservation and, on success, opens ConfirmOrderActivity with the trip, the server's city names
 * and the parsed reservation bean.
 */
package com.zalbero.rental.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.adapter.DetailListAdapter;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.S_RequestParams;
import com.zalbero.rental.bean.BannerBean;
import com.zalbero.rental.bean.CarReserveBean;
import com.zalbero.rental.bean.CarsDetailsBean;
import com.zalbero.rental.holder.NetworkImageHolderView;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.zalbero.rental.view.CustomProgress;
import com.zalbero.rental.view.EaseTitleBar;
import com.zalbero.rental.view.ExpandLayout;
import com.zalbero.rental.view.NoScrollGridView;
import com.zalbero.rental.view.NoScrollListView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:房车详情; "carid", and from the car list "city" and "backcity" (ids), "starttime" and "endtime" (seconds).
 * Without them the reservation is in the home tab's selected city, from now to two days later; without "backcity"
 * the car goes back to the pick-up city.
 */
public class MotorHomesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.detail_banner)
    ConvenientBanner banner;
    @BindView(R.id.banner_position)
    TextView bannerPosition;
    @BindView(R.id.motor_homes_name)
    TextView motorHomesName;
    @BindView(R.id.car_price)
    TextView carPrice;
    @BindView(R.id.cars_type)
    TextView carsType;
    @BindView(R.id.layout_look_price)
    LinearLayout layoutLookPrice;
    @BindView(R.id.intro_text)
    TextView introText;
    @BindView(R.id.expand_text_layout)
    ExpandLayout expandTextLayout;
    @BindView(R.id.text_text)
    TextView textText;
    @BindView(R.id.text_image)
    ImageView textImage;
    @BindView(R.id.layout_text_more)
    RelativeLayout layoutTextMore;
    @BindView(R.id.noScroll_gridView)
    NoScrollGridView noScrollGridView;
    @BindView(R.id.expand_grid_Layout)
    ExpandLayout expandGridLayout;
    @BindView(R.id.grid_text)
    TextView gridText;
    @BindView(R.id.grid_image)
    ImageView gridImage;
    @BindView(R.id.layout_grid_more)
    RelativeLayout layoutGridMore;
    @BindView(R.id.noScroll_listView)
    NoScrollListView noScrollListView;
    @BindView(R.id.expand_list_Layout)
    ExpandLayout expandListLayout;
    @BindView(R.id.list_text)
    TextView listText;
    @BindView(R.id.list_image)
    ImageView listImage;
    @BindView(R.id.layout_list_more)
    RelativeLayout layoutListMore;
    @BindView(R.id.must_know_message)
    TextView mustKnowMessage;
    @BindView(R.id.layout_service)
    LinearLayout layoutService;
    @BindView(R.id.layout_star)
    LinearLayout layoutStar;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.layout_helper)
    LinearLayout layoutHelper;

    /**
     * Trip fields are settled in onCreate and sent unchanged by reserve(); the times are Unix
     * seconds.
     */
    private String carid, city, backcity;
    private long starttime, endtime;
    /**
     * Last favourite state shown; it is set only through showCollected.
     */
    private boolean collected;
    private VaryViewHelper helper;
    private DetailListAdapter detailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motor_homes);
        ButterKnife.bind(this);
        titleBar.setTitle("房车详情");
        titleBar.leftBack(this);
        carid = getIntent().getStringExtra("carid");
        city = getIntent().getStringExtra("city");
        starttime = getIntent().getLongExtra("starttime", 0);
        endtime = getIntent().getLongExtra("endtime", 0);
        // Same fallback as the car list uses: the city id stored as selected in preferences.
        if (TextUtils.isEmpty(city)) {
            city = MyApplication.getInstance().getBaseSharePreference().readSelectCityID();
        }
        backcity = getIntent().getStringExtra("backcity");
        // An empty return city means the car is returned where it was picked up.
        if (TextUtils.isEmpty(backcity)) {
            backcity = city;
        }
        // Only a zero start triggers the default window, from now to now plus 172800 seconds (2 ×
        // 24 × 60 × 60). A given start keeps the given end, even if that end is 0.
        if (starttime == 0) {
            starttime = System.currentTimeMillis() / 1000L;
            endtime = starttime + 2 * 24 * 60 * 60L;
        }
        // All three foldable sections start collapsed; toggle() flips them.
        expandTextLayout.initExpand(false);
        expandGridLayout.initExpand(false);
        expandListLayout.initExpand(false);
        // The detail list adapter receives the screen width in pixels.
        detailAdapter = new DetailListAdapter(this, getResources().getDisplayMetrics().widthPixels);
        noScrollListView.setAdapter(detailAdapter);
        layoutTextMore.setOnClickListener(this);
        layoutGridMore.setOnClickListener(this);
        layoutListMore.setOnClickListener(this);
        layoutService.setOnClickListener(this);
        layoutStar.setOnClickListener(this);
        button.setOnClickListener(this);
        helper = new VaryViewHelper(layoutHelper);
        getData();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each more-row toggles its own section and its own label.
        switch (v.getId()) {
            case R.id.layout_text_more:
                toggle(expandTextLayout, textText);
                break;
            case R.id.layout_grid_more:
                toggle(expandGridLayout, gridText);
                break;
            case R.id.layout_list_more:
                toggle(expandListLayout, listText);
                break;
            case R.id.layout_service:
                // Opens ServiceRuleActivity through BaseActivity's class-based startActivity.
                startActivity(ServiceRuleActivity.class);
                break;
            case R.id.layout_star:
                collect();
                break;
            case R.id.button:
                reserve();
                break;
            default:
                break;
        }
    }

    private void toggle(ExpandLayout layout, TextView text) {
        // Flips the section first, then labels it by its new state: expanded shows 收起 (collapse),
        // collapsed shows 展开 (expand).
        layout.toggleExpand();
        text.setText(layout.isExpand() ? "收起" : "展开");
    }

    private void getData() {
        helper.showLoadingView();
        OkHttpUtils.post().url(BaseContent.CARS_DETAILS).tag(this)
                .params(S_RequestParams.getCarIdParams(carid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request replaces the content with an error view whose tap
                        // repeats the whole load.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The content view is shown before errno is checked, so an error reply
                        // leaves the fields unfilled and only shows a toast.
                        helper.showDataView();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (!TextUtils.equals("0", object.getString("errno"))) {
                                showToast(object.getString("errmsg"));
                                return;
                            }
                            // getString throws on a missing key, so the first absent field stops
                            // the filling here and the later views keep what they had; the
                            // exception is only logged.
                            JSONObject rst = object.getJSONObject("rst");
                            setBanner(FastJsonUtils.getObjectsList(rst.getString("images"), BannerBean.class));
                            motorHomesName.setText(rst.getString("title"));
                            // Price is shown per day, e.g. a price of 580 gives ¥580/天.
                            carPrice.setText("¥" + rst.getString("price") + "/天");
                            // Joined as type · beds · seats, e.g. cartype X, bednum 4 and people 6
                            // give X · 4个床位 · 乘坐6人.
                            carsType.setText(rst.getString("cartype") + " · " + rst.getString("bednum") + "个床位 · 乘坐" + rst.getString("people") + "人");
                            introText.setText(rst.getString("content"));
                            // config is a JSON array of strings, copied into a plain array for a
                            // one-line ArrayAdapter in the grid.
                            JSONArray config = rst.getJSONArray("config");
                            String[] features = new String[config.length()];
                            for (int i = 0; i < features.length; i++) {
                                features[i] = config.getString(i);
                            }
                            noScrollGridView.setAdapter(new ArrayAdapter<>(MotorHomesActivity.this, android.R.layout.simple_list_item_1, features));
                            detailAdapter.setList(FastJsonUtils.getObjectsList(rst.getString("detail"), CarsDetailsBean.class));
                            mustKnowMessage.setText(rst.getString("notice"));
                            // optString yields "" for a missing iscollect, so only an explicit "1"
                            // shows the car as collected.
                            showCollected(TextUtils.equals("1", rst.optString("iscollect")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setBanner(final List<BannerBean> images) {
        // The counter starts at 1/N, or is blank when there are no images; e.g. five images show
        // 1/5.
        bannerPosition.setText(images.isEmpty() ? "" : "1/" + images.size());
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, images).setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the third page of five shows 3/5.
                bannerPosition.setText((position + 1) + "/" + images.size());
            }
        });
    }

    private void showCollected(boolean collected) {
        // The star row's selected state and its first child's text both follow the flag.
        this.collected = collected;
        layoutStar.setSelected(collected);
        ((TextView) layoutStar.getChildAt(0)).setText(collected ? "已收藏" : "收藏");
    }

    private void collect() {
        // Sends only the car id. The new state is read from the reply's rst.iscollect, not flipped
        // locally.
        OkHttpUtils.post().url(BaseContent.HANDLE_COLLECT).tag(this)
                .params(S_RequestParams.getCarIdParams(carid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (TextUtils.equals("0", object.getString("errno"))) {
                                showCollected(TextUtils.equals("1", object.getJSONObject("rst").getString("iscollect")));
                            }
                            // errmsg is shown on success and on failure alike; on failure the star
                            // stays as it was.
                            showToast(object.getString("errmsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void reserve() {
        // The progress dialog is hidden first thing in both callbacks.
        CustomProgress.show(this, "加载中...", true, null);
        // Sends the car and the trip settled in onCreate.
        OkHttpUtils.post().url(BaseContent.CARS_RESERVE).tag(this)
                .params(S_RequestParams.getCarReserve(carid, starttime, endtime, city, backcity))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.hideProgress();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (!TextUtils.equals("0", object.getString("errno"))) {
                                showToast(object.getString("errmsg"));
                                return;
                            }
                            JSONObject rst = object.getJSONObject("rst");
                            // rst is parsed into a bean and is also read directly for the pick-up
                            // and return city names.
                            CarReserveBean bean = FastJsonUtils.parseObject(rst.toString(), CarReserveBean.class);
                            Intent intent = new Intent(MotorHomesActivity.this, ConfirmOrderActivity.class);
                            intent.putExtra("carid", carid);
                            // City ids and the server's city names travel separately: ids under
                            // startCityId and endCityId, names under startCity and endCity.
                            intent.putExtra("startCityId", city);
                            intent.putExtra("endCityId", backcity);
                            intent.putExtra("startCity", rst.getString("takecity"));
                            intent.putExtra("endCity", rst.getString("backcity"));
                            intent.putExtra("AmountDays", bean.getDaysnum());
                            // Times stay long seconds under the keys startTime and endTime.
                            intent.putExtra("startTime", starttime);
                            intent.putExtra("endTime", endtime);
                            // putExtra takes a Serializable or a Parcelable here, so
                            // CarReserveBean must be one of them.
                            intent.putExtra("bean", bean);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Color resource that BaseActivity uses for the status bar.
     */
    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
