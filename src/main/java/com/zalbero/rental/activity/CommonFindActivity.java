/*
 * Shows a paged, pull-to-refresh list of items in the fixed category "4" under a fixed title,
 * fetched by a posted request, and a tap opens the details screen. onCreate wires the refresh,
 * load-more and item-click handlers and requests page 1. getData posts the category and page, then
 * appends items, shows an empty or error view, or steps the page back. Refresh and load-more are
 * turned off while a request runs and back on when it answers, and the page counter is the state
 * they share.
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
import com.zalbero.rental.adapter.CommonFindAdapter;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.Z_RequestParams;
import com.zalbero.rental.bean.FindFragmentBean;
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
 * 通用跳转页面
 */

public class CommonFindActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private CommonFindAdapter adapter;
    private VaryViewHelper helper;
    /**
     * Holds the last details intent built by an item tap; it is replaced on every tap.
     */
    private Intent intent;
    //页码
    private int page = 1;
    //分类
    private String type = "4";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity);
        ButterKnife.bind(this);
        titleBar.setTitle("盘房车资讯");
        titleBar.leftBack(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.background_blue);
        helper = new VaryViewHelper(mSwipeRefreshLayout);
        //添加下拉刷新事件
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull empties the list and restarts at page 1 with refresh and load-more off;
                // -2 keeps the loading view hidden behind the pull spinner.
                mSwipeRefreshLayout.setEnabled(false);
                adapter.setEnableLoadMore(false);
                adapter.getData().clear();
                page = 1;
                adapter.notifyDataSetChanged();
                getData(-2);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here, after the refresh listener is set; that listener only reads
        // it when a pull happens, by which point it exists.
        adapter = new CommonFindAdapter();
        //设置加载更多样式
        adapter.setLoadMoreView(getLoadMoreView());
        //添加加载更多事件
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        //设置加载样式
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item through CommonFindActivity.this.adapter because the parameter
                // named adapter hides the field; the details screen receives the item's id and
                // detail plus category "4".
                intent = new Intent(CommonFindActivity.this, ActivityDetailsActivity.class);
                intent.putExtra("id", CommonFindActivity.this.adapter.getItem(position).getAid());
                intent.putExtra("details", CommonFindActivity.this.adapter.getItem(position).getDetail());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        // First load uses -1 so the loading view covers the list until the reply.
        adapter.getData().clear();
        page = 1;
        getData(-1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is off while a page loads. With under 10 items in total, e.g. 6, paging
        // ends without a request; otherwise the page goes up by one, e.g. 2 to 3, and is fetched.
        mSwipeRefreshLayout.setEnabled(false);
        if (adapter.getData().size() < 10) {
            adapter.loadMoreEnd(false);
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            page++;
            getData(-2);
        }
    }

    /**
     * 从网络获取数据
     *
     * @param from -1第一次进入
     */
    private void getData(int from) {
        // Only -1 shows the loading view; refresh and load-more pass -2.
        if (-1 == from) {
            helper.showLoadingView();
        }
        OkHttpUtils.post().url("http://api.rental.example/api.php?m=news.more&v=1.1")
                .tag(this)
                .params(Z_RequestParams.getContentListParams(type, String.valueOf(page)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the error view's tap reloads the current page with the
                        // loading view, and refresh and load-more come back on.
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
                            JSONObject mJSONObject = new JSONObject(response);
                            // errno "0" marks success. Otherwise errmsg is shown and the page
                            // counts as failed.
                            if (TextUtils.equals(mJSONObject.getString("errno"), "0")) {
                                String rst = mJSONObject.getString("rst");
                                List<FindFragmentBean> list = FastJsonUtils.getObjectsList(rst, FindFragmentBean.class);
                                // Non-empty results are appended to the list, and the load-more
                                // row resets to idle.
                                if (null != list && list.size() > 0) {
                                    helper.showDataView();
                                    adapter.addData(list);
                                    adapter.loadMoreComplete();
                                } else {
                                    // An empty page takes back its increment. 0 means page 1 was
                                    // empty, so the empty view appears and its tap restarts at
                                    // page 1. Otherwise, e.g. an empty page 4 drops to 3, the list
                                    // is marked as ended.
                                    page--;
                                    if (page == 0) {
                                        helper.showEmptyView(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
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
                                showToast(mJSONObject.getString("errmsg"));
                                loadFailed();
                            }
                        } catch (JSONException e) {
                            // A malformed reply is handled like a refused one.
                            e.printStackTrace();
                            loadFailed();
                        }
                        // Runs for every reply that reached onResponse and re-enables pull and
                        // load-more.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setEnabled(true);
                        adapter.setEnableLoadMore(true);
                    }
                });
    }

    /**
     * A refused or malformed reply: a later page steps back and its load-more row offers a retry; the
     * first page gets the error view, whose tap loads again.
     */
    private void loadFailed() {
        // Example: page 2 failing returns to 1, so another load-more requests 2 again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        } else {
            helper.showErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData(-1);
                }
            });
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
