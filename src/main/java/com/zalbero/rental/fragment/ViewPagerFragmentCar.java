/*
 * Shows a pull-to-refresh, paged list of results fetched by POST from the same URL as the article
 * list, but with type "2" and items parsed as CarsListBean. initData builds the list and
 * immediately loads page 1 with the full loading view. Swipe refresh and RefreshData restart at
 * page 1, and onLoadMoreRequested moves to the next page. getData's callbacks replace the list for
 * page 1, append later pages, and step page back on failure or an empty page. Opening an item
 * requires a logged-in user.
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
import com.zalbero.rental.activity.MotorHomesActivity;
import com.zalbero.rental.adapter.SearchResultAdapter;
import com.zalbero.rental.base.BaseFragment;
import com.zalbero.rental.base.BaseMethod;
import com.zalbero.rental.base.S_RequestParams;
import com.zalbero.rental.bean.CarsListBean;
import com.zalbero.rental.ui.ucenter.activity.LoginActivity;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewPagerFragmentCar extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Shared by getInstance: the first call creates the fragment, and later calls return that same
     * object until this public field is changed.
     */
    public static ViewPagerFragmentCar fragment;


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private Intent intent;
    private String keyWords;
    /**
     * 1-based page sent with each request; it is raised before a load-more request and lowered
     * again if that page fails or returns nothing.
     */
    private int page = 1;
    private SearchResultAdapter adapter;
    private VaryViewHelper helper;

    public static ViewPagerFragmentCar getInstance() {

        if (null == fragment) {
            fragment = new ViewPagerFragmentCar();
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
        // Throws if no arguments Bundle was set, because getArguments() then returns null.
        keyWords = getArguments().getString("string");

        helper = new VaryViewHelper(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.background_blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe and load-more stay off until a getData callback re-enables them, so
                // requests cannot overlap and shift page.
                mSwipeRefreshLayout.setEnabled(false);
                adapter.setEnableLoadMore(false);
                adapter.getData().clear();
                page = 1;
                adapter.notifyDataSetChanged();
                getData(-2);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchResultAdapter();
        adapter.setLoadMoreView(getLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRecyclerView.setAdapter(adapter);
        // The parameter named adapter is bypassed so the typed SearchResultAdapter supplies
        // getCarid. Without a login, a toast is shown and LoginActivity opens in place of the
        // details screen.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (BaseMethod.getInstance().isLogin()) {
                    intent = new Intent(getActivity(), MotorHomesActivity.class);
                    intent.putExtra("carid", ViewPagerFragmentCar.this.adapter.getItem(position).getCarid());
                    startActivity(intent);
                } else {
                    showToast("尚未登录账号");
                    startActivity(LoginActivity.class);
                }
            }
        });

        // Called directly with -1, so the first load shows the full loading view rather than the
        // swipe spinner.
        getData(-1);
    }

    /**
     * Unlike the swipe refresh, this leaves the current items in the adapter until a page-1 reply
     * replaces them through setNewData; it needs initData to have run first.
     */
    public void RefreshData(String keyWords) {
        mSwipeRefreshLayout.setEnabled(false);
        adapter.setEnableLoadMore(false);
        page = 1;
        this.keyWords = keyWords;
        getData(-2);
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefreshLayout.setEnabled(false);
        // Only the total count matters: 7 loaded items end the list with no request, while 20
        // items request page 3, and an empty reply steps page back to 2.
        if (adapter.getData().size() < 10) {
            adapter.loadMoreEnd(false);
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            page++;
            getData(-2);
        }
    }


    /**
     * -1 shows the full loading view before the request; other values do not. Each request posts
     * keyWords, type "2" and page, and both callbacks end by stopping the spinner and re-enabling
     * swipe and load-more.
     */
    private void getData(int loadType) {
        if (-1 == loadType) {
            helper.showLoadingView();
        }
        OkHttpUtils.post()
                .url("http://app-server.example/api.php?m=news.contents&v=1.1")
                .params(S_RequestParams.getScreenParams(keyWords, "2", String.valueOf(page)))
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
                        // Called before parsing, so an errno reply or unparsable body still leaves
                        // the data view visible.
                        helper.showDataView();
                        try {
                            JSONObject json = new JSONObject(response);
                            // Any errno other than "0" shows errmsg and leaves the list unchanged;
                            // a later page steps back. JSON errors are only logged.
                            if (TextUtils.equals(json.getString("errno"), "0")) {
                                List objects = FastJsonUtils.getObjectsList(json.getString("rst"), CarsListBean.class);
                                if (objects != null && objects.size() > 0) {

                                    if (page == 1) {
                                        // Page 1 swaps in the new list, which is where
                                        // RefreshData's old items finally disappear; later pages
                                        // append.
                                        adapter.setNewData(objects);
                                    } else {
                                        adapter.addData(objects);
                                    }
                                    adapter.loadMoreComplete();
                                } else {
                                    // An empty first page brings page to 0 and shows the empty
                                    // view; an empty later page, say page 4, steps back to 3 and
                                    // ends the list.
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
