/*
 * Shows the logged-in user's orders ten per page, or a login prompt when logged out. reload is the
 * single reset: it stores the login state, returns to page 1, empties the list and calls getData
 * only when logged in. getData posts page to ORDER_LIST and appends what comes back. Load more
 * fetches the next page only while the list holds full pages. onResume reloads when the login
 * state differs from the stored one, and an "order" string on EventBus also reloads; registration
 * runs from onCreate to onDestroy.
 */
package com.zalbero.rental.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbero.rental.R;
import com.zalbero.rental.activity.OrderDetailsActivity;
import com.zalbero.rental.adapter.FragmentCartAdapter;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.BaseFragment;
import com.zalbero.rental.base.BaseMethod;
import com.zalbero.rental.base.S_RequestParams;
import com.zalbero.rental.bean.OrderBean;
import com.zalbero.rental.ui.ucenter.activity.LoginActivity;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表(m=order.orderList，每页10条)：下拉刷新、上拉加载，未登录时提示登录，点击进入订单详情；
 * 登录状态变了(onResume)和订单详情结算后(EventBus 的 "order")重新加载
 */
public class CartFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View loginText;
    private VaryViewHelper helper;
    private FragmentCartAdapter adapter;
    /**
     * 1-based page last requested; stepped back when a later page comes back empty.
     */
    private int page = 1;
    /**
     * Login state at the last reload; onResume compares it with the current state.
     */
    private boolean login;
    /**
     * Shared by the error and empty views: reload(-1) resets the list and shows the loading view
     * again.
     */
    private final View.OnClickListener retry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reload(-1);
        }
    };

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_cart_srl);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.fragment_cart_rv);
        loginText = view.findViewById(R.id.fragment_cart_login);
        helper = new VaryViewHelper(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.background_blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // -2 reloads without swapping in the loading view.
                reload(-2);
            }
        });
        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // 2 is this tab's index among MainActivity's tabs.
                intent.putExtra("mainIndex", 2);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FragmentCartAdapter();
        adapter.setLoadMoreView(getLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("oid", ((OrderBean) adapter.getItem(position)).getOid());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        reload(-1);
    }

    //flag=-1 显示加载视图；flag=-2 不显示加载视图直接刷新
    private void reload(int flag) {
        login = BaseMethod.getInstance().isLogin();
        page = 1;
        // Clearing the adapter's backing list and notifying removes old rows before page 1
        // arrives.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        helper.showDataView();
        // Logged out, only the login prompt is visible and no request is sent.
        loginText.setVisibility(login ? View.GONE : View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(login ? View.VISIBLE : View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        if (login) {
            getData(flag);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The list holds page*10 rows only if every page so far was full. Example: page 2 with 15
        // rows gives 15 < 20, so loading ends; with 20 rows page becomes 3 and is fetched.
        if (adapter.getData().size() < page * 10) {
            adapter.loadMoreEnd(false);
        } else {
            page++;
            getData(-2);
        }
    }

    private void getData(int flag) {
        if (-1 == flag) {
            // Only -1 shows the loading view; -2 keeps the current content during the request.
            helper.showLoadingView();
        }
        OkHttpUtils.post().url(BaseContent.ORDER_LIST).tag(this)
                .params(S_RequestParams.getMyList(String.valueOf(page))).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure stops the swipe spinner and shows the error view, whose retry
                        // reloads from page 1.
                        mSwipeRefreshLayout.setRefreshing(false);
                        helper.showErrorView(retry);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        helper.showDataView();
                        try {
                            JSONObject jb = new JSONObject(response);
                            // errno "0" means success; otherwise the server's errmsg is shown and
                            // the list is left as is.
                            if (jb.getString("errno").equals("0")) {
                                List<OrderBean> list = FastJsonUtils.getObjectsList(jb.getString("rst"), OrderBean.class);
                                if (list != null && list.size() > 0) {
                                    adapter.addData(list);
                                    adapter.loadMoreComplete();
                                } else if (page == 1) {
                                    helper.showEmptyView(retry);
                                } else {
                                    // An empty later page is stepped back so page again matches
                                    // the pages loaded, and the footer shows the end.
                                    page--;
                                    adapter.loadMoreEnd(false);
                                }
                            } else {
                                showToast(jb.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从登录页或设置页(退出登录)回来时登录状态变了，重新加载
        if (login != BaseMethod.getInstance().isLogin()) {
            reload(-1);
        }
    }

    /**
     * OrderDetailsActivity 结算成功后发出 "order"
     */
    @Subscribe
    public void onEventMainThread(String event) {
        // Every String posted on the default bus arrives here; only "order" causes a reload.
        if ("order".equals(event)) {
            reload(-2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
