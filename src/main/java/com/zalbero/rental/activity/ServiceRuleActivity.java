/*
 * Loads the rule titles into a list, switching between the helper's loading, error and data views.
 * Tapping a row fetches that rule by id and shows its title and content in a plain dialog. A
 * failed list request can be retried from the error view, while the detail request uses a progress
 * dialog and a toast on failure. Both requests treat errno "0" as success and show errmsg
 * otherwise.
 */
package com.zalbero.rental.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zalbero.rental.R;
import com.zalbero.rental.adapter.ServiceRulesAdapter;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.Z_RequestParams;
import com.zalbero.rental.bean.ServiceRuleBean;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.zalbero.rental.view.CustomProgress;
import com.zalbero.rental.view.EaseTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务规则：规则标题列表，点开一条显示其内容
 */
public class ServiceRuleActivity extends BaseActivity {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ServiceRulesAdapter adapter;
    private VaryViewHelper helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("服务规则");
        titleBar.leftBack(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // The whole list comes in one reply; there is nothing to pull.
        mSwipeRefreshLayout.setEnabled(false);
        helper = new VaryViewHelper(mSwipeRefreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ServiceRulesAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Each tap starts a new detail request for that row's id.
                getDetail(adapter.getItem(position).getId());
            }
        });
        getData();
    }

    private void getData() {
        helper.showLoadingView();
        OkHttpUtils.post().url(BaseContent.GET_SERVICERULE_LIST).tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The data view is shown before parsing, so a non-zero errno or unreadable
                        // reply leaves an empty list, with at most a toast.
                        helper.showDataView();
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (TextUtils.equals(obj.getString("errno"), "0")) {
                                adapter.setNewData(FastJsonUtils.getObjectsList(obj.getString("rst"), ServiceRuleBean.class));
                            } else {
                                showToast(obj.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The id is sent through Z_RequestParams.getDetailParams. The reply's rst must carry both
     * title and content, or the JSONException is only logged.
     */
    private void getDetail(String ruleId) {
        CustomProgress.show(this, "加载中", true, null);
        OkHttpUtils.post().url(BaseContent.GET_SERVICERULE_DETAILS).tag(this)
                .params(Z_RequestParams.getDetailParams(ruleId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The progress is hidden first on both paths, so neither an error nor an
                        // unreadable reply leaves it showing.
                        CustomProgress.hideProgress();
                        showToast("网络请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.hideProgress();
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (TextUtils.equals(obj.getString("errno"), "0")) {
                                JSONObject rule = obj.getJSONObject("rst");
                                // The dialog uses the activity as its context. The positive button
                                // has no listener, so tapping it only closes the dialog.
                                new AlertDialog.Builder(ServiceRuleActivity.this).setTitle(rule.getString("title"))
                                        .setMessage(rule.getString("content")).setPositiveButton("确定", null).show();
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
