/*
 * Lists the cities from GET_AREA_LIST and lets the user pick one. The type extra only chooses an
 * opening toast: "0" and "1" each have a message, and any other value shows none. A tap stores the
 * city's name and id in the app preferences, returns result code 10000 with id and name extras,
 * and finishes. VaryViewHelper swaps the refresh layout for a loading view during the request, and
 * for an error view whose click retries when the request fails.
 */
package com.zalbero.rental.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.adapter.SelectCityAdapter;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.bean.CityBean;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.zalbero.rental.view.EaseTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:选择城市；type "0" 定位失败，"1" 定位城市未开通，"3" 点击首页城市。选中后保存并返回 10000
 */
public class SelectCityActivity extends BaseActivity {

    private SelectCityAdapter adapter;
    private VaryViewHelper helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择城市");
        titleBar.leftBack(this);
        if (TextUtils.equals("0", getIntent().getStringExtra("type"))) {
            showToast("定位失败，请手动选择城市");
        } else if (TextUtils.equals("1", getIntent().getStringExtra("type"))) {
            showToast("当前城市暂未开通服务，请选择其他城市");
        }
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Pull to refresh is off; the layout is used only as the host that VaryViewHelper swaps
        // its state views into.
        refreshLayout.setEnabled(false);
        helper = new VaryViewHelper(refreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectCityAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                CityBean city = adapter.getItem(position);
                // The choice is both saved and returned, so it outlasts this result after the
                // caller reads it.
                MyApplication.getInstance().getBaseSharePreference().saveSelectCity(city.getName());
                MyApplication.getInstance().getBaseSharePreference().saveSelectCityID(city.getId());
                // Callers read code 10000 and the id and name extras; the choice is delivered only
                // through this path.
                setResult(10000, new Intent().putExtra("id", city.getId()).putExtra("name", city.getName()));
                finish();
            }
        });
        getCities();
    }

    private void getCities() {
        // Each attempt, including a retry from the error view, starts by showing the loading view.
        helper.showLoadingView();
        OkHttpUtils.post().url(BaseContent.GET_AREA_LIST).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying calls getCities again, which shows the loading view and sends a
                        // new request.
                        getCities();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                // The data view comes back before parsing, so an errno error or bad JSON leaves an
                // empty list instead of a spinner.
                helper.showDataView();
                try {
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals("0", object.getString("errno"))) {
                        // rst replaces the whole list; there is no paging here.
                        adapter.setNewData(FastJsonUtils.getObjectsList(object.getString("rst"), CityBean.class));
                    } else {
                        showToast(object.getString("errmsg"));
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
