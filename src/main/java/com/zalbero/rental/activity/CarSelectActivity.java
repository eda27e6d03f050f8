/*
 * Shows a paged, filterable list of rental cars for one city and trip window, and opens a car's
 * detail page when a row is tapped. getOptions loads three option groups into options, marks the
 * purpose passed in the intent, labels the tabs and then asks getData for page one. A tab tap
 * opens a dialog that changes which option is marked, and getData turns every marked option into a
 * request parameter, so the marks in options are the only filter state. Refresh, load-more and the
 * dialog all share the page counter. Each reply turns back on the refresh and load-more controls
 * that the callers switched off.
 */
package com.zalbero.rental.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.adapter.fragment.CarSelectAdapter;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.S_RequestParams;
import com.zalbero.rental.bean.CarsListBean;
import com.zalbero.rental.bean.PopWindowBean;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.zalbero.rental.view.EaseTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:选车; "city" (id, else the selected city), "backcity" (the return city's id), "starttime"/"endtime" (seconds)
 * or "purpose".
 * The tabs narrow the list by the options of m=data.brand: brand, purpose, car type.
 */
public class CarSelectActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;
    @BindView(R.id.tab_layout1)
    LinearLayout tabLayout1;
    @BindView(R.id.tab_layout2)
    LinearLayout tabLayout2;
    @BindView(R.id.tab_layout3)
    LinearLayout tabLayout3;
    @BindView(R.id.tab_layout4)
    LinearLayout tabLayout4;
    @BindView(R.id.tab_layout5)
    LinearLayout tabLayout5;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tab_text)
    TextView tabText;
    @BindView(R.id.tab_image)
    ImageView tabImage;
    @BindView(R.id.layout_helper)
    LinearLayout layoutHelper;

    /** The option groups of m=data.brand, in tab order; each is also the filter's request key. */
    private static final String[] KEYS = {"brandid", "purpose", "cartype"};
    /**
     * Tab and dialog titles, index-aligned with KEYS and with the groups in options.
     */
    private static final String[] TITLES = {"品牌", "用途", "车型"};
    /**
     * One list per group, filled in KEYS order by getOptions; a bean whose isSelect is "1" is the
     * chosen option of its group.
     */
    private final List<List<PopWindowBean>> options = new ArrayList<>();
    /**
     * Holds tabLayout1 to tabLayout3, so tabs[g] is the tab for options.get(g).
     */
    private LinearLayout[] tabs;
    private String city, backcity;
    private long starttime, endtime;
    /**
     * 1-based page sent with the list request: raised by load-more, reset to 1 by refresh and by a
     * new filter, and stepped back when a page comes back empty.
     */
    private int page = 1;
    private CarSelectAdapter adapter;
    private VaryViewHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_select);
        ButterKnife.bind(this);
        titleBar.setTitle("选择房车");
        titleBar.leftBack(this);
        // A missing or empty "city" falls back to the city id stored as selected in shared
        // preferences.
        city = getIntent().getStringExtra("city");
        if (TextUtils.isEmpty(city)) {
            city = MyApplication.getInstance().getBaseSharePreference().readSelectCityID();
        }
        backcity = getIntent().getStringExtra("backcity");
        // Missing times stay 0. They are sent as they are with the list request and passed on to
        // MotorHomesActivity, which treats a 0 start as now.
        starttime = getIntent().getLongExtra("starttime", 0);
        endtime = getIntent().getLongExtra("endtime", 0);
        // Listeners go on only these three tabs, and onClick matches a clicked view back to its
        // index in this array.
        tabs = new LinearLayout[]{tabLayout1, tabLayout2, tabLayout3};
        for (LinearLayout tab : tabs) {
            tab.setOnClickListener(this);
        }

        helper = new VaryViewHelper(layoutHelper);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.background_blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe and load-more stay off while this request runs; both getData callbacks
                // turn them back on.
                mSwipeRefreshLayout.setEnabled(false);
                adapter.setEnableLoadMore(false);
                page = 1;
                // -2 skips the full-screen loading view, because the swipe spinner already shows
                // progress.
                getData(-2);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CarSelectAdapter();
        adapter.setLoadMoreView(getLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                Intent intent = new Intent(CarSelectActivity.this, MotorHomesActivity.class);
                // The tapped car goes to the detail page with the same city, return city and
                // times, so it reserves for the trip searched here.
                intent.putExtra("carid", adapter.getItem(position).getCarid());
                intent.putExtra("city", city);
                intent.putExtra("backcity", backcity);
                intent.putExtra("starttime", starttime);
                intent.putExtra("endtime", endtime);
                startActivity(intent);
            }
        });
        // Options load before the list, so the first list request already carries the intent's
        // purpose filter.
        getOptions();
    }

    /** Loads the filter options, then the first page (with the "purpose" given, if any). */
    private void getOptions() {
        helper.showLoadingView();
        OkHttpUtils.post().url(BaseContent.CARS_SCREEN).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOptions();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject rst = new JSONObject(response).getJSONObject("rst");
                    options.clear();
                    for (String key : KEYS) {
                        // The brand group is read from the reply's "brand" field while its request
                        // key stays "brandid"; the other groups use their key as the field name.
                        List<PopWindowBean> list = FastJsonUtils.getObjectsList(rst.getString("brandid".equals(key) ? "brand" : key), PopWindowBean.class);
                        options.add(list);
                    }
                    // Group 1 is purpose: only an option whose purpose equals the "purpose" extra
                    // is marked. With no extra, only an option with a null purpose matches.
                    for (PopWindowBean bean : options.get(1)) {
                        bean.setIsSelect(TextUtils.equals(bean.getPurpose(), getIntent().getStringExtra("purpose")) ? "1" : "0");
                    }
                } catch (JSONException e) {
                    // On a parse failure the tabs and list still load, using whichever groups were
                    // added before the failure.
                    e.printStackTrace();
                }
                showTabs();
                getData(-1);
            }
        });
    }

    /**
     * Maps a group key to the bean field the filter sends; any key other than brandid or purpose
     * reads cartype.
     */
    private static String value(String key, PopWindowBean bean) {
        return key.equals("brandid") ? bean.getBrandid() : key.equals("purpose") ? bean.getPurpose() : bean.getCartype();
    }

    /** Each tab shows its chosen option, or its title when none is chosen. */
    private void showTabs() {
        // If several options in a group are marked, the last one's name wins. A group with none
        // marked shows its title, e.g. 品牌 for brand.
        for (int g = 0; g < options.size(); g++) {
            String text = TITLES[g];
            for (PopWindowBean bean : options.get(g)) {
                if ("1".equals(bean.getIsSelect())) {
                    text = bean.getName();
                }
            }
            ((TextView) tabs[g].getChildAt(0)).setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Loops only over loaded groups, so tab taps do nothing until the options reply has
        // arrived.
        for (int g = 0; g < options.size(); g++) {
            if (v == tabs[g]) {
                choose(g);
            }
        }
    }

    private void choose(int group) {
        final List<PopWindowBean> list = options.get(group);
        // Dialog entries are the group's names shifted up by one, with 不限 (no limit) at index 0.
        String[] names = new String[list.size() + 1];
        names[0] = "不限";
        for (int i = 0; i < list.size(); i++) {
            names[i + 1] = list.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle(TITLES[group]).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (int i = 0; i < list.size(); i++) {
                    // which - 1 turns the dialog index back into a list index. which 2 marks item
                    // 1 and clears the rest; which 0 gives -1, so every option is cleared and the
                    // group no longer filters.
                    list.get(i).setIsSelect(i == which - 1 ? "1" : "0");
                }
                showTabs();
                // A changed filter restarts at page 1 with the full loading view.
                page = 1;
                getData(-1);
            }
        }).show();
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefreshLayout.setEnabled(false);
        // Fewer than 10 loaded cars is read as the first page already being the last, so no next
        // page is requested and swipe is turned back on at once.
        if (adapter.getData().size() < 10) {
            adapter.loadMoreEnd(false);
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            // page is raised before the request, and an empty reply steps it back in onResponse.
            page++;
            getData(-2);
        }
    }

    private void getData(int loadType) {
        // -1 (first load, retry, new filter) shows the loading view; -2 (refresh, load-more)
        // leaves the current list on screen.
        if (-1 == loadType) {
            helper.showLoadingView();
        }
        // backcity is not sent with the list request; only city, the times and the page are.
        Map<String, String> params = S_RequestParams.getCarList(city, starttime, endtime, String.valueOf(page));
        // Each marked option adds its group's key. A second mark in the same group overwrites the
        // first in the map.
        for (int g = 0; g < options.size(); g++) {
            for (PopWindowBean bean : options.get(g)) {
                if ("1".equals(bean.getIsSelect())) {
                    params.put(KEYS[g], value(KEYS[g], bean));
                }
            }
        }
        OkHttpUtils.post().url(BaseContent.CARS_LIST).tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reuses the current page value and shows the loading view.
                        getData(-1);
                    }
                });
                // Controls are restored on failure as well, otherwise a failed refresh would leave
                // swipe and load-more switched off.
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(true);
                adapter.setEnableLoadMore(true);
            }

            @Override
            public void onResponse(String response, int id) {
                // The data view is shown before errno is checked, so a server error leaves the
                // previous list visible along with a toast.
                helper.showDataView();
                try {
                    JSONObject json = new JSONObject(response);
                    if (TextUtils.equals(json.getString("errno"), "0")) {
                        List<CarsListBean> cars = FastJsonUtils.getObjectsList(json.getString("rst"), CarsListBean.class);
                        if (cars != null && cars.size() > 0) {
                            // Page 1 replaces the list (first load, refresh, filter change); later
                            // pages append to it.
                            if (page == 1) {
                                adapter.setNewData(cars);
                            } else {
                                adapter.addData(cars);
                            }
                            adapter.loadMoreComplete();
                        } else {
                            // An empty page steps page back. From 1 it reaches 0, meaning nothing
                            // matches, so page returns to 1, the list is cleared and the empty
                            // view is shown. From 3 it returns to 2 and load-more ends, so the
                            // next load-more asks for 3 again.
                            page--;
                            if (page == 0) {
                                page = 1;
                                adapter.setNewData(null);
                                helper.showEmptyView(null);
                            } else {
                                adapter.loadMoreEnd(false);
                            }
                        }
                    } else {
                        showToast(json.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every reply, whether or not it parsed, in the same way as onError.
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(true);
                adapter.setEnableLoadMore(true);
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
