/*
 * Shows a pull-to-refresh, paged list of results fetched by POST from a fixed URL, filtered by the
 * keyword passed in the "string" argument and type "1". initData builds the list and starts page
 * 1. Swipe refresh and RefreshData reset page to 1, and scrolling to the end calls
 * onLoadMoreRequested, which moves to the next page. All three paths funnel into getData, whose
 * callbacks replace the list for page 1, append later pages, and step page back when a request
 * fails or returns nothing. initData must run first, because it creates the adapter and helper
 * that the other methods use.
 */
package com.zalbero.rental.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zalbero.rental.R;
import com.zalbero.rental.activity.ActivityDetailsActivity;
import com.zalbero.rental.adapter.CommonHelperAdapter;
import com.zalbero.rental.base.BaseFragment;
import com.zalbero.rental.base.S_RequestParams;
import com.zalbero.rental.bean.ContentBean;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewPagerFragmentArticle extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Shared by getInstance: the first call creates the fragment, and later calls return that same
     * object until this public field is changed.
     */
    public static ViewPagerFragmentArticle fragment;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private Intent intent;
    private String keyWords;
    /**
     * 1-based page sent with each request; it is raised before a load-more request and lowered
     * again if that page fails or comes back empty.
     */
    private int page = 1;
    private CommonHelperAdapter adapter;
    private VaryViewHelper helper;

    public static ViewPagerFragmentArticle getInstance() {

        if (null == fragment) {
            fragment = new ViewPagerFragmentArticle();
        }
        return fragment;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.viewpager_fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // Throws if no arguments Bundle was set, since getArguments() then returns null; the
        // "string" value becomes the search keyword.
        keyWords = getArguments().getString("string");

        helper = new VaryViewHelper(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.background_blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe and load-more stay disabled until a callback in getData re-enables them,
                // so a second request cannot change page mid-flight.
                mSwipeRefreshLayout.setEnabled(false);
                adapter.setEnableLoadMore(false);
                adapter.getData().clear();
                page = 1;
                adapter.notifyDataSetChanged();
                // -2 skips the full-screen loading view; only -1 shows it, and here the swipe
                // spinner already signals progress.
                getData(-2);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonHelperAdapter();
        adapter.setLoadMoreView(getLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRecyclerView.setAdapter(adapter);
        // The parameter named adapter shadows the field, so the outer CommonHelperAdapter is used
        // to reach getNewsid and getDetail for the tapped row.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                intent.putExtra("id", ViewPagerFragmentArticle.this.adapter.getItem(position).getNewsid());
                intent.putExtra("details", ViewPagerFragmentArticle.this.adapter.getItem(position).getDetail());
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });

        // Posting runs the first load from the view's message queue after initData returns,
        // showing the swipe spinner instead of the loading view.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                page = 1;
                getData(-2);
            }
        });
    }

    /**
     * Switches to a new keyword and reloads from page 1 after clearing the list; it uses adapter,
     * so it must not run before initData has created it.
     */
    public void RefreshData(String keyWords) {
        mSwipeRefreshLayout.setEnabled(false);
        adapter.setEnableLoadMore(false);
        if (adapter.getData() != null) {
            adapter.getData().clear();
        }
        adapter.notifyDataSetChanged();
        page = 1;
        this.keyWords = keyWords;
        getData(-2);
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefreshLayout.setEnabled(false);
        // Checks the total loaded count, not the last page's size: 7 items end the list without a
        // request, while 23 items (10+10+3) still request page 4, whose empty reply steps page
        // back to 3 and ends the list.
        if (adapter.getData().size() < 10) {
            adapter.loadMoreEnd(false);
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            page++;
            getData(-2);
        }
    }


    /**
     * loadType -1 shows the full loading view first; any other value leaves the current view in
     * place. Both callbacks finish by stopping the spinner and re-enabling swipe and load-more.
     */
    private void getData(int loadType) {
        if (-1 == loadType) {
            helper.showLoadingView();
        }
        OkHttpUtils.post()
                .url("http://app-server.example/api.php?m=news.contents&v=1.1")
                .params(S_RequestParams.getScreenParams(keyWords, "1", String.valueOf(page)))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A later page steps back and its load-more row offers a retry; the first
                        // page gets the error view.
                        if (page > 1) {
                            page--;
                            adapter.loadMoreFail();
                        } else {
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData(-2);
                                }
                            });
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setEnabled(true);
                        adapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Runs before parsing, so even an errno reply or malformed JSON leaves the
                        // data view showing.
                        helper.showDataView();
                        try {
                            JSONObject json = new JSONObject(response);
                            // errno "0" means success; any other value shows errmsg, and a later
                            // page steps back. A missing key throws JSONException, which is only
                            // logged.
                            if (TextUtils.equals(json.getString("errno"), "0")) {
                                List objects = FastJsonUtils.getObjectsList(json.getString("rst"), ContentBean.class);
                                if (objects != null && objects.size() > 0) {

                                    if (page == 1) {
                                        // Page 1 replaces the whole list, which also drops items
                                        // left from a previous keyword; later pages append.
                                        adapter.setNewData(objects);
                                    } else {
                                        adapter.addData(objects);
                                    }
                                    adapter.loadMoreComplete();
                                } else {
                                    // An empty page 1 drops page to 0 and shows the empty view; an
                                    // empty page 3 drops it to 2 and marks the list as ended.
                                    page--;
                                    if (page == 0) {
                                        helper.showEmptyView(null);
                                    } else {
                                        adapter.loadMoreEnd(false);
                                    }
                                }
                            } else {
                                showToast(json.getString("errmsg"));
                                if (page > 1) {
                                    page--;
                                    adapter.loadMoreFail();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setEnabled(true);
                        adapter.setEnableLoadMore(true);
                    }
                });
    }
}
