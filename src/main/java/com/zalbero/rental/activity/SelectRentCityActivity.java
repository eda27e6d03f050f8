/*
 * Lists the cities from the area list in a three-column grid and marks the one whose id matches
 * the "id" extra. Tapping a city returns its id and name with result code 10000 and closes the
 * screen. The helper switches between loading, error and data views around the refresh layout, and
 * a tap on the error view repeats the same request.
 */
package com.zalbero.rental.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zalbero.rental.R;
import com.zalbero.rental.adapter.SelectRectCityAdapter;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.bean.CityBean;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.zalbero.rental.view.EaseTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:选择取车/还车城市（extras "title"、当前城市 "id"），返回 10000 带 "id" 和 "name"
 */
public class SelectRentCityActivity extends BaseActivity {

    private SelectRectCityAdapter adapter;
    private VaryViewHelper helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.leftBack(this);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is turned off, so the error view's retry is the only way to reload.
        refreshLayout.setEnabled(false);
        helper = new VaryViewHelper(refreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new SelectRectCityAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                CityBean city = adapter.getItem(position);
                // The result code is 10000, not RESULT_OK, so the caller has to compare against
                // that value. Leaving with back keeps the default cancelled result and sends no
                // extras.
                setResult(10000, new Intent().putExtra("id", city.getId()).putExtra("name", city.getName()));
                finish();
            }
        });
        getCities();
    }

    private void getCities() {
        helper.showLoadingView();
        OkHttpUtils.post().url(BaseContent.GET_AREA_LIST).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCities();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                // The data view is shown before parsing. A non-zero errno or bad JSON therefore
                // leaves an empty grid, with at most a toast.
                helper.showDataView();
                try {
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals("0", object.getString("errno"))) {
                        List<CityBean> cities = FastJsonUtils.getObjectsList(object.getString("rst"), CityBean.class);
                        for (CityBean city : cities) {
                            // Only top-level cities are listed and marked. Without an "id" extra,
                            // no city is marked unless its own id is also null.
                            city.setSelected(TextUtils.equals(city.getId(), getIntent().getStringExtra("id")));
                        }
                        adapter.setNewData(cities);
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
