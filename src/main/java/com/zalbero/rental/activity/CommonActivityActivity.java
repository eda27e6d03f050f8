/*
 * Shows a paged, pull-to-refresh list of content items fetched by a posted web request, and a tap
 * on an item opens the details screen. onCreate picks the content category from the title extra,
 * wires the refresh, load-more and item-click handlers, and asks for page 1. getData posts the
 * category and page. It then appends items, shows an empty or error view through the helper, or
 * steps the page back. Refresh and load-more are switched off while a request is out and back on
 * when it answers. The page counter is the state all these handlers read and change.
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
import com.zalbero.rental.adapter.CommonActivityActivityAdapter;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.Z_RequestParams;
import com.zalbero.rental.bean.FindFragmentBean;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.LogUtils;
import com.zalbero.rental.utils.UIUtils;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.zalbero.rental.view.EaseTitleBar;
import com.zalbero.rental.view.recyclerView.RecyclerSpace;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用活动页面
 */

public class CommonActivityActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private CommonActivityActivityAdapter adapter;
    private VaryViewHelper helper;
    //标题
    private String title = "租车活动";
    //页码
    private int page = 1;
    //分类
    private String type = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity);
        ButterKnife.bind(this);
        // The extra replaces the default title and decides the category: only the exact text 租车活动
        // gives "1"; any other text, or null when the extra is absent, gives "2".
        title = getIntent().getStringExtra("title");
        if (TextUtils.equals(title, "租车活动")) {
            type = "1";
        } else {
            type = "2";
        }
        titleBar.setTitle(title);
        titleBar.leftBack(this);
        helper = new VaryViewHelper(mSwipeRefreshLayout);
        adapter = new CommonActivityActivityAdapter();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.background_blue);
        //添加下拉刷新事件
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh disables itself and load-more, empties the list and restarts at page
                // 1; both switches come back on when the request answers.
                mSwipeRefreshLayout.setEnabled(false);
                adapter.setEnableLoadMore(false);
                adapter.getData().clear();
                page = 1;
                adapter.notifyDataSetChanged();
                // -2 skips the full-screen loading view, since the pull spinner already shows
                // progress.
                getData(-2);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerSpace(UIUtils.dp2px(5), getResources().getColor(R.color.white)));
        //设置加载更多样式
        adapter.setLoadMoreView(getLoadMoreView());
        //添加加载更多事件
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        //设置加载样式
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);

        mRecyclerView.setAdapter(adapter);
        // The listener's own adapter parameter hides the field, so the item is read through
        // CommonActivityActivity.this.adapter; the details screen gets the item's id and detail
        // text plus this screen's category.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CommonActivityActivity.this, ActivityDetailsActivity.class);
                intent.putExtra("id", CommonActivityActivity.this.adapter.getItem(position).getAid());
                intent.putExtra("details", CommonActivityActivity.this.adapter.getItem(position).getDetail());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        // First load: -1 puts up the loading view until the reply arrives.
        adapter.getData().clear();
        page = 1;
        getData(-1);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Load-more turns pull-to-refresh off so a refresh cannot reset the page while the next page
     * is being fetched. Fewer than 10 items in total, e.g. 7 shown, ends paging at once without a
     * request; 10 or more bumps the page, e.g. 1 to 2, and fetches it.
     */
    @Override
    public void onLoadMoreRequested() {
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
        // Only the first entry and retries from the error or empty views pass -1 and cover the
        // list with the loading view.
        if (-1 == from) {
            helper.showLoadingView();
        }
        // Tagged with this activity, which lets OkHttpUtils find or cancel it by tag; the body
        // carries the category and current page.
        OkHttpUtils.post().url("http://api.rental.example/api.php?m=news.more&v=1.1")
                .tag(this)
                .params(Z_RequestParams.getContentListParams(type, String.valueOf(page)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows the error view; tapping it reloads the current
                        // page value with the loading view, and the lines below re-enable refresh
                        // and load-more.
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
                            // errno "0" marks success. Any other value shows errmsg, and the page
                            // counts as failed.
                            if (TextUtils.equals(mJSONObject.getString("errno"), "0")) {
                                String rst = mJSONObject.getString("rst");
                                List<FindFragmentBean> list = FastJsonUtils.getObjectsList(rst, FindFragmentBean.class);
                                // A non-empty list is appended below the rows already shown, and
                                // the load-more row returns to idle.
                                if (null != list && list.size() > 0) {
                                    helper.showDataView();
                                    adapter.addData(list);
                                    adapter.loadMoreComplete();
                                } else {
                                    // An empty page undoes its increment. Reaching 0 means page 1
                                    // itself was empty, so the empty view appears and its tap
                                    // resets to page 1. Otherwise, e.g. an empty page 3 drops to
                                    // 2, the list is marked as having no more.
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
                            // A malformed reply fails the page too. The lines below still re-enable
                            // refresh and load-more.
                            e.printStackTrace();
                            loadFailed();
                        }
                        // Runs after every reply that reached onResponse, so both switches are
                        // back on for the next pull or scroll.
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
        // Example: a failed page 3 returns to 2, so the next load-more asks for 3 again.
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

    /**
     * Returns the title bar background colour as this screen's status bar colour.
     */
    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
