/*
 * Shows a paged, pull-to-refresh list of content items of one category, fetched by POST from a
 * news-list endpoint, and opens a detail screen when an item is tapped. onCreate reads the title
 * and type extras, then wires the refresh layout, the adapter and the load-more listener, and
 * posts a first refresh. onRefresh, the posted runnable and onLoadMoreRequested all go through
 * getData, which uses the shared page counter and appends results to the adapter. While a request
 * runs, the swipe gesture and load-more are switched off, and every response or error path
 * switches them back on.
 */
package com.zalbero.rental.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.rental.R;
import com.zalbero.rental.adapter.CommonHelperAdapter;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.Z_RequestParams;
import com.zalbero.rental.bean.ContentBean;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.LogUtils;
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
 * des:通用活动内容列表
 */
public class CommonHelperActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private Intent intent;
    private CommonHelperAdapter adapter;
    private VaryViewHelper helper;
    /**
     * Content category from the launching intent; it is sent with every request and passed on
     * unchanged to the detail screen.
     */
    private String type;
    /**
     * 1-based page number sent to the server; it is raised before a load-more request and lowered
     * again when that page comes back empty or fails.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity);
        ButterKnife.bind(this);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.leftBack(this);
        type = getIntent().getStringExtra("type");

        //第一步设置监听
        mSwipeRefreshLayout.setColorSchemeResources(R.color.background_blue);
        // Wraps the refresh layout so it can be swapped for the loading, error and empty views.
        helper = new VaryViewHelper(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Disables further pulls and load-more until getData's callback turns them back
                // on, so two requests for the same list do not overlap.
                mSwipeRefreshLayout.setEnabled(false);
                adapter.setEnableLoadMore(false);
                adapter.getData().clear();
                page = 1;
                adapter.notifyDataSetChanged();
                getData(-2);
            }
        });
        //第二步：让刷新图标出现第一次
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                adapter.setEnableLoadMore(false);
                adapter.getData().clear();
                page = 1;
                adapter.notifyDataSetChanged();
                getData(-2);
            }
        });
        //第三步：设置RecyclerView样式
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //第四步：实例化Adapter并加入RecyclerView
        adapter = new CommonHelperAdapter();
        //第五步：加载更多监听并加入RecyclerView
        adapter.setLoadMoreView(getLoadMoreView());
        // Binding to mRecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRecyclerView.setAdapter(adapter);
        //第六步：设置adapter中item的事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item supplies its newsid and detail, and the list's type goes with
                // them.
                intent = new Intent(CommonHelperActivity.this, ActivityDetailsActivity.class);
                intent.putExtra("id", CommonHelperActivity.this.adapter.getItem(position).getNewsid());
                intent.putExtra("details", CommonHelperActivity.this.adapter.getItem(position).getDetail());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    //核心方法更多数据
    @Override
    public void onLoadMoreRequested() {
        mSwipeRefreshLayout.setEnabled(false);
        // Fewer than 10 items loaded in total ends paging without a request; for example, a first
        // page of 7 items shows the end footer at once.
        if (adapter.getData().size() < 10) {
            adapter.loadMoreEnd(false);
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            // Otherwise the next page is requested, for example page 2 after 10 items; getData
            // lowers it back if that page is empty.
            page++;
            getData(-2);
        }
    }


    //获取数据
    private void getData(final int mode) {
        if (-1 == mode) {
            helper.showLoadingView();
        }
        OkHttpUtils.post().url("http://api.example/api.php?m=news.newsList&v=1.1")
                .tag(this)
                .params(Z_RequestParams.getContentListParams(type, String.valueOf(page)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the error view replaces the list, and its click
                        // retries the same page with the loading view; page is not lowered on this
                        // path.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(-1);
                            }
                        });
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setEnabled(true);
                        adapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("=============通用内容", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // An errno of "0" marks success, and rst holds the item array, which
                            // is parsed into ContentBean objects.
                            if (TextUtils.equals(obj.getString("errno"), "0")) {
                                List<ContentBean> dataList = FastJsonUtils.getObjectsList(obj.getString("rst"), ContentBean.class);
                                if (null != dataList && dataList.size() > 0) {
                                    helper.showDataView();
                                    adapter.addData(dataList);
                                    adapter.loadMoreComplete();
                                } else {
                                    // An empty page undoes the increment. From page 1 it becomes
                                    // 0, meaning nothing was ever loaded, so the empty view is
                                    // shown; from page 3 it becomes 2 and the list only marks its
                                    // end.
                                    page--;
                                    if (page == 0) {
                                        helper.showEmptyView(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // A retry from the empty view starts over at page 1
                                                // with a cleared list.
                                                page = 1;
                                                adapter.getData().clear();
                                                getData(-1);
                                            }
                                        });
                                    } else {
                                        adapter.loadMoreEnd(false);
                                    }
                                }
                            } else {
                                // A server-reported error shows errmsg. Only a load-more page
                                // (page > 1) is lowered and marked failed, so a first-page error
                                // leaves page at 1.
                                showToast(obj.getString("errmsg"));
                                if (page > 1) {
                                    page--;
                                    adapter.loadMoreFail();
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged; the lines after the catch still
                            // stop the spinner and turn swipe and load-more back on.
                            e.printStackTrace();
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setEnabled(true);
                        adapter.setEnableLoadMore(true);
                    }
                });
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
