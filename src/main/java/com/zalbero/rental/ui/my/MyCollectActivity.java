/*
 * Lists the user's collected cars page by page from MY_COLLECT and lets several be removed at
 * once. The title's right text toggles edit mode, which makes the adapter show selection areas and
 * shows the delete button, while a tap on a row's child view flips that car's select flag. remove
 * sends the selected car ids, comma-joined, to HANDLE_COLLECT and reloads page 1 on success.
 * getData is the one loader: page 1 replaces the list and later pages append. While a refresh or
 * load more is running the other is turned off, and both are turned back on when the request ends.
 */
package com.zalbero.rental.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalbero.rental.R;
import com.zalbero.rental.activity.MotorHomesActivity;
import com.zalbero.rental.adapter.MyCollectAdapter;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.S_RequestParams;
import com.zalbero.rental.bean.MyCollectBean;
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
 * des:我的收藏; 编辑 shows the selection areas, 删除 uncollects the selected cars.
 */
public class MyCollectActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private EaseTitleBar titleBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView deleteButton;
    private MyCollectAdapter adapter;
    private VaryViewHelper helper;
    /**
     * Edit mode; the adapter, the right text and the delete button visibility all follow it.
     */
    private boolean edit;
    /**
     * 1-based page of the last request; reset to 1 before each full reload.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        titleBar = findViewById(R.id.title_bar);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        deleteButton = findViewById(R.id.my_collect_delete);
        titleBar.setTitle("我的收藏");
        titleBar.leftBack(this);
        titleBar.setRightText("编辑");
        titleBar.setRightTextClickListener(this);
        deleteButton.setOnClickListener(this);

        helper = new VaryViewHelper(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.background_blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load more is off during a pull refresh so the two requests cannot overlap;
                // getData turns it back on when the request ends.
                mSwipeRefreshLayout.setEnabled(false);
                adapter.setEnableLoadMore(false);
                page = 1;
                getData(-2);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCollectAdapter();
        adapter.setLoadMoreView(getLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                Intent intent = new Intent(MyCollectActivity.this, MotorHomesActivity.class);
                intent.putExtra("carid", adapter.getItem(position).getCarid());
                // Request code 1; onActivityResult reloads whatever the code or result.
                startActivityForResult(intent, 1);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Flips the row's select flag and redraws only that row.
                adapter.getItem(position).setSelect(!adapter.getItem(position).isSelect());
                adapter.notifyItemChanged(position);
            }
        });
        getData(-1);
    }

    @Override
    public void onClick(View v) {
        // Any other click comes from the title's right text, the only other view given this
        // listener.
        if (v.getId() == R.id.my_collect_delete) {
            remove();
        } else {
            edit = !edit;
            adapter.setEdit(edit);
            // The label names what the next tap does: finish while editing, edit otherwise.
            titleBar.setRightText(edit ? "完成" : "编辑");
            deleteButton.setVisibility(edit ? View.VISIBLE : View.GONE);
        }
    }

    /** Back from a car's details, where it may have been uncollected: the rows show what the backend holds. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        page = 1;
        getData(-2);
    }

    /** m=my.iscollection toggles each listed car, so the selected (collected) ones are removed. */
    private void remove() {
        StringBuilder ids = new StringBuilder();
        for (MyCollectBean bean : adapter.getData()) {
            if (bean.isSelect()) {
                // Example: selected cars 12 and 40 give "12,40"; the separator is added only after
                // the first id.
                ids.append(ids.length() > 0 ? "," : "").append(bean.getCarid());
            }
        }
        // With nothing selected a toast is shown and no request is sent.
        if (ids.length() == 0) {
            showToast("请选择要删除的房车");
            return;
        }
        OkHttpUtils.post().url(BaseContent.HANDLE_COLLECT).tag(this)
                .params(S_RequestParams.getCarIdParams(ids.toString()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // errmsg is shown for success and failure alike.
                            showToast(json.getString("errmsg"));
                            if (TextUtils.equals(json.getString("errno"), "0")) {
                                // page 1 with the loading view replaces the list, dropping the
                                // removed cars.
                                page = 1;
                                getData(-1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull refresh is off while a page loads, and it is turned back on when loading ends.
        mSwipeRefreshLayout.setEnabled(false);
        // Loading stops only if fewer than ten rows are loaded in total. Example: with 25 rows,
        // page goes up and the next page is requested; with 7 the end is shown at once.
        if (adapter.getData().size() < 10) {
            adapter.loadMoreEnd(false);
            // No request runs, so pull refresh is turned back on here.
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            page++;
            getData(-2);
        }
    }

    private void getData(int loadType) {
        if (-1 == loadType) {
            helper.showLoadingView();
        }
        OkHttpUtils.post().url(BaseContent.MY_COLLECT).tag(this)
                .params(S_RequestParams.getMyList(String.valueOf(page)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Retry repeats the same page with the loading view; page is not reset.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(-1);
                            }
                        });
                        // Whichever gesture started the request, both are turned back on after a
                        // failure.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setEnabled(true);
                        adapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        helper.showDataView();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (TextUtils.equals(json.getString("errno"), "0")) {
                                List<MyCollectBean> cars = FastJsonUtils.getObjectsList(json.getString("rst"), MyCollectBean.class);
                                if (cars != null && cars.size() > 0) {
                                    // page 1 replaces the list, which covers pull refresh, the
                                    // return from details and the reload after removal.
                                    if (page == 1) {
                                        adapter.setNewData(cars);
                                    } else {
                                        adapter.addData(cars);
                                    }
                                    adapter.loadMoreComplete();
                                } else {
                                    // An empty result steps page back. Example: page 3 empty gives
                                    // page 2 and the end footer; page 1 empty gives 0, which means
                                    // there is nothing at all.
                                    page--;
                                    if (page == 0) {
                                        // page is restored to 1 and the list cleared, so the empty
                                        // view shows without stale rows.
                                        page = 1;
                                        adapter.setNewData(null);
                                        helper.showEmptyView(null);
                                    } else {
                                        adapter.loadMoreEnd(false);
                                    }
                                }
                            } else {
                                showToast(json.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after success, an errno error or bad JSON alike, so neither
                        // gesture stays disabled.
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
