/*
 * Lists the recharge options from the server and sends the chosen one to PayActivity as a type "2"
 * payment. getData keeps the raw JSON array in options and hands only the titles to the adapter. A
 * tapped row's position therefore indexes straight back into options for its id and amount. A
 * failed load shows a retry view that reruns getData.
 */
package com.zalbero.rental.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zalbero.rental.R;
import com.zalbero.rental.adapter.ChooseOptionsAdapter;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.zalbero.rental.view.EaseTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值: the options of m=data.deposit; a choice is paid on PayActivity (type "2").
 */
public class RechargeActivity extends BaseActivity {

    private ChooseOptionsAdapter adapter;
    private VaryViewHelper helper;
    /**
     * Raw rst array, index-aligned with the adapter's titles; null until the first successful
     * load.
     */
    private JSONArray options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("充值");
        titleBar.leftBack(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_recharge_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChooseOptionsAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The position matches the array index because titles are added in array
                    // order.
                    JSONObject option = options.getJSONObject(position);
                    Intent intent = new Intent(RechargeActivity.this, PayActivity.class);
                    intent.putExtra("type", "2");
                    // id picks the option for payOrder, and amount is what PayActivity displays.
                    intent.putExtra("id", option.getString("id"));
                    intent.putExtra("money", option.getString("amount"));
                    startActivity(intent);
                } catch (JSONException e) {
                    // A missing id or amount only logs the error, and no payment page opens.
                    e.printStackTrace();
                }
            }
        });
        // Loading, error and empty views swap in for the RecyclerView itself.
        helper = new VaryViewHelper(recyclerView);
        getData();
    }

    private void getData() {
        helper.showLoadingView();
        OkHttpUtils.post().url(BaseContent.RECHARGE_LIST).tag(this).build().execute(new StringCallback() {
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
                // Shown before errno is checked; an error reply leaves the list as it was and
                // toasts errmsg.
                helper.showDataView();
                try {
                    JSONObject jb = new JSONObject(response);
                    if (TextUtils.equals(jb.getString("errno"), "0")) {
                        // options is replaced before the titles are built, so both stay in step.
                        options = jb.getJSONArray("rst");
                        List<String> titles = new ArrayList<>();
                        for (int i = 0; i < options.length(); i++) {
                            titles.add(options.getJSONObject(i).getString("title"));
                        }
                        adapter.setNewData(titles);
                    } else {
                        showToast(jb.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Color resource that BaseActivity uses for the status bar.
     */
    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
