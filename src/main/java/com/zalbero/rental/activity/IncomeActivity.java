/*
 * Wallet screen that shows the withdrawable balance in a list header, with a paged list of payment
 * records below it. onCreate builds the adapter, adds the header and calls getData, which posts
 * the current page number and, on reply, writes the balance into money and the header, then
 * appends that page's records. Pull-to-refresh and a RefreshMyEvent both clear the list, reset
 * page to 1 and reload, and load-more advances page before the request. The withdraw button reads
 * money to decide whether to open GetMyMoney. page, money and the adapter's list are shared by all
 * of these paths on the main thread.
 */
package com.zalbero.rental.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.rental.R;
import com.zalbero.rental.adapter.IncomeAdapter;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.S_RequestParams;
import com.zalbero.rental.bean.PayBean;
import com.zalbero.rental.event.RefreshMyEvent;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.LogUtils;
import com.zalbero.rental.utils.UIUtils;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.zalbero.rental.view.EaseTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class IncomeActivity extends BaseActivity implements
        View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    @BindView(R.id.activity_income_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.activity_income_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private VaryViewHelper helper;
    private IncomeAdapter adapter;

    /**
     * 1-based page number sent to the server. It is advanced before a load-more request and moved
     * back when that page comes back empty.
     */
    private int page = 1;
    /**
     * Balance string from the last successful reply, null before the first one. It is shown in the
     * header and passed on to the withdrawal screen.
     */
    private String money;

    private TextView tv_income;//收益
    private Button charge_now, get_money;//去充值，立即提现

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);

        ButterKnife.bind(this);
        // Registered so that RefreshMyEvent (posted after a withdrawal) reloads the wallet.
        EventBus.getDefault().register(this);

        titleBar.setTitle("我的钱包");

        titleBar.leftBack(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.background_blue);
        helper = new VaryViewHelper(mSwipeRefreshLayout);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh and load-more are both switched off while the request runs, so the two
                // cannot overlap; both getData callbacks switch them back on.
                mSwipeRefreshLayout.setEnabled(false);
                adapter.setEnableLoadMore(false);

                // The list is cleared and page reset before the request, so the reply replaces the
                // old records instead of being appended to them.
                adapter.getData().clear();
                page = 1;
                adapter.notifyDataSetChanged();

                // -2 skips the full-screen loading view because the swipe spinner is already
                // showing.
                getData(-2);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new IncomeAdapter();
        adapter.setLoadMoreView(getLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRecyclerView.setAdapter(adapter);

        // Must run after the adapter is created, because initHeader adds its view to the adapter.
        initHeader();


        page = 1;
        getData(-1);
    }

    private void initHeader() {
        View view = View.inflate(this, R.layout.income_header, null);

        tv_income = (TextView) view.findViewById(R.id.activity_income_tv);
        get_money = (Button) view.findViewById(R.id.get_money);
        charge_now = (Button) view.findViewById(R.id.charge_now);

        tv_income.setTypeface(UIUtils.getTypeFace());
        charge_now.setOnClickListener(this);
        get_money.setOnClickListener(this);

        // As an adapter header, the balance and buttons scroll with the list and stay when the
        // list data is cleared.
        adapter.addHeaderView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charge_now:
                startActivity(RechargeActivity.class);
                break;
            case R.id.get_money://提现
                // A null or empty balance counts as zero. For example, "12.50" parses to 12.5 and
                // opens the withdrawal screen, while "0.00" shows the no-balance toast.
                float deposit = Float.parseFloat(TextUtils.isEmpty(money) ? "0.00" : money);
                if (deposit > 0) {
                    Intent intent = new Intent(this, GetMyMoney.class);
                    // The original string is passed on, not the parsed float, so the next screen
                    // gets the server's exact text.
                    intent.putExtra("deposit", money);
                    startActivity(intent);
                } else {
                    showToast("您没有可提现的余额！");
                }
                break;
        }
    }


    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefreshLayout.setEnabled(false);

        // Fewer than 10 loaded records is taken to mean everything is loaded. For example, with 7
        // records the list ends without a request and page stays unchanged.
        if (adapter.getData().size() < 10) {
            adapter.loadMoreEnd(false);
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            // page moves forward before the request. If the reply is empty, onResponse steps it
            // back.
            page++;
            getData(-2);
        }
    }

    //flag=-1 显示加载视图；flag=-2 不显示加载视图直接刷新
    private void getData(final int flag) {
        // Only -1 shows the full-screen loading view. Any other flag leaves the current content on
        // screen.
        if (-1 == flag) {
            helper.showLoadingView();
        }
        OkHttpUtils.post()//
                .url("https://housecar.example/api.php?m=my.payments&v=1.1")//
                .tag(this)//
                .params(S_RequestParams.getMyList(String.valueOf(page)))//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Retry from the error view calls getData(-1) again with the same page
                        // value.
                        helper.showErrorView(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(-1);
                            }
                        });
                        // Restores the controls that onRefresh and onLoadMoreRequested switched
                        // off, so the screen does not stay locked after a failure.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setEnabled(true);
                        adapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========余额列表", response);
                        // The data view is shown before parsing, so it also shows when errno is
                        // non-zero or the JSON is malformed.
                        helper.showDataView();
                        try {
                            JSONObject jb = new JSONObject(response);
                            // errno "0" means success. Any other value shows the server's errmsg
                            // as a toast and leaves list and balance unchanged.
                            if (TextUtils.equals(jb.getString("errno"), "0")) {
                                JSONObject rst = jb.getJSONObject("rst");
                                // getString throws if deposit is missing, which jumps to the catch
                                // block before the header or list is changed.
                                money = rst.getString("deposit");
                                tv_income.setText(TextUtils.isEmpty(money) ? "0.00" : money);

                                // income holds a JSON array as a string, parsed here into PayBean
                                // records.
                                List<PayBean> list = FastJsonUtils.getObjectsList(rst.getString("income"), PayBean.class);
                                if (null != list && list.size() > 0) {
                                    // Appends rather than replaces; the refresh paths clear the
                                    // list beforehand.
                                    adapter.addData(list);
                                    adapter.loadMoreComplete();

                                } else {
                                    // An empty page undoes the earlier increment. For example, an
                                    // empty page 3 leaves page at 2 and shows the end-of-list
                                    // footer. An empty first load takes page from 1 to 0 and adds
                                    // no footer.
                                    page--;
                                    if (page != 0) {
                                        adapter.loadMoreEnd(false);
                                    }
                                }
                            } else {
                                showToast(jb.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged, and execution falls through so the
                            // controls are still re-enabled.
                            e.printStackTrace();
                        }

                        // Runs after both the success and the failure branches, so the spinner
                        // always stops.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setEnabled(true);
                        adapter.setEnableLoadMore(true);
                    }
                });
    }

    /**
     * Does the same reset and quiet reload as pull-to-refresh, but without switching off the
     * refresh and load-more controls first.
     */
    @Subscribe
    public void onEventMainThread(RefreshMyEvent event) {
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData(-2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus no longer holds or calls this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
