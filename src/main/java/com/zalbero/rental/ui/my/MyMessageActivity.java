/*
 * Shows the user's system messages as a paged list with pull-to-refresh and load-more, and opens
 * one message's full text in a dialog. refresh and onLoadMoreRequested both lead into getData,
 * which fetches the page held in the page field and appends its rows. done restores the swipe and
 * load-more controls after each list response. While one list request runs, the other trigger is
 * switched off, so the two never overlap. Tapping a row calls getDetail, which copies the server's
 * read state into that row and redraws it.
 */
package com.zalbero.rental.ui.my;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zalbero.rental.R;
import com.zalbero.rental.adapter.MyMessageAdapter;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.S_RequestParams;
import com.zalbero.rental.base.Z_RequestParams;
import com.zalbero.rental.bean.MyMessageBean;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.zalbero.rental.view.CustomProgress;
import com.zalbero.rental.view.EaseTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息：分页列表，未读的带标记；点开一条显示全文并标为已读
 */
public class MyMessageActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MyMessageAdapter adapter;
    private VaryViewHelper helper;
    /**
     * One-based number of the page that getData asks for. refresh resets it, load-more raises it,
     * and an empty page lowers it again.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("系统消息");
        titleBar.leftBack(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.background_blue);
        helper = new VaryViewHelper(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyMessageAdapter();
        adapter.setLoadMoreView(getLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                getDetail(position);
            }
        });
        // Shows the spinner for the first load, since refresh itself does not turn it on.
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();
    }

    private void refresh() {
        // Swipe and load-more stay off until done runs, so a second list request cannot start on
        // top of this one.
        mSwipeRefreshLayout.setEnabled(false);
        adapter.setEnableLoadMore(false);
        // Rows are cleared before page goes back to 1, so the first page's rows are not appended
        // after stale ones.
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData(-2);
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefreshLayout.setEnabled(false);
        // Fewer than 10 rows means the last page is already here.
        if (adapter.getData().size() < 10) {
            adapter.loadMoreEnd(false);
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            page++;
            // Passing -2 keeps the current list, empty view or error view on screen; only -1 swaps
            // to the loading view.
            getData(-2);
        }
    }

    /**
     * The retry buttons of the error and empty views pass mode -1, which first switches helper to
     * its loading view. refresh and load-more pass -2.
     */
    private void getData(int mode) {
        if (-1 == mode) {
            helper.showLoadingView();
        }
        OkHttpUtils.post().url(BaseContent.GET_MESSAGE_LIST).tag(this)
                .params(S_RequestParams.getMyList(String.valueOf(page)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retries the same page, because a failed request leaves page
                                // unchanged.
                                getData(-1);
                            }
                        });
                        done();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (TextUtils.equals(obj.getString("errno"), "0")) {
                                List<MyMessageBean> list = FastJsonUtils.getObjectsList(obj.getString("rst"), MyMessageBean.class);
                                // A non-empty page shows the list, appends its rows after the
                                // existing ones, and lets the adapter ask for the next page.
                                if (list != null && list.size() > 0) {
                                    helper.showDataView();
                                    adapter.addData(list);
                                    adapter.loadMoreComplete();
                                } else if (--page == 0) {
                                    helper.showEmptyView(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Reset to 1 before retrying, because the decrement
                                            // left page at 0.
                                            page = 1;
                                            getData(-1);
                                        }
                                    });
                                } else {
                                    adapter.loadMoreEnd(false);
                                }
                            } else {
                                // A non-zero errno only shows errmsg; no rows are added and page
                                // is left as it was.
                                showToast(obj.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after a parse error as well, so the controls come back on after any
                        // response.
                        done();
                    }
                });
    }

    /**
     * Stops the swipe spinner and turns refresh and load-more back on. Both callbacks of getData
     * call it at their end.
     */
    private void done() {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
        adapter.setEnableLoadMore(true);
    }

    /**
     * Loads one message by the id of the row at position. The same position is used again in the
     * callback to find that row.
     */
    private void getDetail(final int position) {
        CustomProgress.show(this, "加载中", true, null);
        OkHttpUtils.post().url(BaseContent.GET_MESSAGE_DETAILS).tag(this)
                .params(Z_RequestParams.getDetailParams(adapter.getItem(position).getId()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        showToast("网络请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.hideProgress();
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (TextUtils.equals(obj.getString("errno"), "0")) {
                                MyMessageBean bean = FastJsonUtils.parseObject(obj.getString("rst"), MyMessageBean.class);
                                // Only the read flag from the detail is copied into the list item.
                                // notifyItemChanged then redraws just that row, so its unread mark
                                // follows the server.
                                adapter.getItem(position).setIs_read(bean.getIs_read());
                                adapter.notifyItemChanged(position);
                                // The dialog's 确定 button has no listener and simply closes it.
                                new AlertDialog.Builder(MyMessageActivity.this).setTitle(bean.getTitle())
                                        .setMessage(bean.getContent()).setPositiveButton("确定", null).show();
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
