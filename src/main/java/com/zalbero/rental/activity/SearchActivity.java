/*
 * Starts a keyword search from the button, from any keyboard action, or from a tapped recent
 * entry, and all three go through search. search moves the keyword to the top of the recent list,
 * caps the list at ten and stores it, then hides the recent panel and shows a two-tab pager of car
 * and article results. The tab fragments are created on the first search and refreshed in place on
 * later ones. Back first returns from the results to the recent panel, and only then leaves the
 * screen.
 */
package com.zalbero.rental.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbero.rental.R;
import com.zalbero.rental.adapter.SearchRecentAdapter;
import com.zalbero.rental.adapter.fragment.MyFragmentAdapter;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.bean.SearchContentBean;
import com.zalbero.rental.fragment.ViewPagerFragmentArticle;
import com.zalbero.rental.fragment.ViewPagerFragmentCar;
import com.zalbero.rental.view.EaseTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * des:搜索; recent keywords are kept on the device (newest first, one a line), results in two tabs.
 */
public class SearchActivity extends BaseActivity {

    private EditText searchEdit;
    private View recentLayout;
    private ViewPager viewPager;
    private SearchRecentAdapter recentAdapter;
    /**
     * Private "search" preferences. The "keywords" entry holds the whole recent list as one
     * string, with each name followed by a newline.
     */
    private SharedPreferences sp;
    /**
     * Stays null until the first search. Together with articleFragment it also shows whether the
     * pager adapter has been set.
     */
    private ViewPagerFragmentCar carFragment;
    private ViewPagerFragmentArticle articleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("搜索");
        titleBar.leftBack(this);
        searchEdit = findViewById(R.id.search_edit);
        recentLayout = findViewById(R.id.search_recent_layout);
        viewPager = findViewById(R.id.search_viewpager);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchEdit.getText().toString().trim());
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(searchEdit.getText().toString().trim());
                // Returns true for every editor action, not only the search key, so each action
                // runs a search.
                return true;
            }
        });

        sp = getSharedPreferences("search", MODE_PRIVATE);
        List<SearchContentBean> recent = new ArrayList<>();
        // An empty stored value splits into one empty string, and the empty check drops it. split
        // discards the trailing newline that saveRecent writes. For example, "car\nvan\n" yields
        // car, then van.
        for (String name : sp.getString("keywords", "").split("\n")) {
            if (!name.isEmpty()) {
                SearchContentBean bean = new SearchContentBean();
                bean.setName(name);
                recent.add(bean);
            }
        }
        RecyclerView recentList = findViewById(R.id.search_recent_rv);
        recentList.setLayoutManager(new LinearLayoutManager(this));
        recentAdapter = new SearchRecentAdapter();
        recentAdapter.setNewData(recent);
        recentList.setAdapter(recentAdapter);
        recentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                searchEdit.setText(recentAdapter.getItem(position).getName());
                search(recentAdapter.getItem(position).getName());
            }
        });
        recentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is removed from the adapter's own list. saveRecent then stores the list
                // and redraws it.
                recentAdapter.getData().remove(position);
                saveRecent();
            }
        });
    }

    /**
     * Writes the adapter's list in display order, so the first line is always the newest keyword.
     * It also redraws the list, so callers change the data first and then call this.
     */
    private void saveRecent() {
        StringBuilder names = new StringBuilder();
        for (SearchContentBean bean : recentAdapter.getData()) {
            names.append(bean.getName()).append("\n");
        }
        sp.edit().putString("keywords", names.toString()).apply();
        recentAdapter.notifyDataSetChanged();
    }

    private void search(String keyWords) {
        if (TextUtils.isEmpty(keyWords)) {
            showToast("请输入搜索内容");
            return;
        }
        hideKeyboard();
        List<SearchContentBean> recent = recentAdapter.getData();
        // The loop walks backwards so that removals do not shift indices it has yet to check.
        // Every earlier copy is removed, so the keyword appears only once. For example, [a, b, a]
        // searched for a becomes [b], then [a, b].
        for (int i = recent.size() - 1; i >= 0; i--) {
            if (recent.get(i).getName().equals(keyWords)) {
                recent.remove(i);
            }
        }
        SearchContentBean bean = new SearchContentBean();
        bean.setName(keyWords);
        recent.add(0, bean);
        // Keeps the ten newest entries; an eleventh entry at index 10 is dropped.
        while (recent.size() > 10) {
            recent.remove(10);
        }
        saveRecent();

        recentLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        // The first search puts the keyword in "string" for both fragments. Later searches call
        // RefreshData on the same instances, so their arguments keep the first keyword.
        if (carFragment == null) {
            Bundle args = new Bundle();
            args.putString("string", keyWords);
            carFragment = new ViewPagerFragmentCar();
            carFragment.setArguments(args);
            articleFragment = new ViewPagerFragmentArticle();
            articleFragment.setArguments(args);
            viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), new String[]{"房车", "文章"},
                    new Fragment[]{carFragment, articleFragment}));
        } else {
            carFragment.RefreshData(keyWords);
            articleFragment.RefreshData(keyWords);
        }
    }

    /** From the results, back shows the recent keywords again. */
    @Override
    public void onBackPressed() {
        if (viewPager.getVisibility() == View.VISIBLE) {
            viewPager.setVisibility(View.GONE);
            recentLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
