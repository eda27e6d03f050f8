/*
 * Hosts the app's four bottom tabs, each backed by one fragment created in onCreate and kept for
 * the activity's life. showTab is the single switching path: it hides the current fragment, shows
 * or first adds the chosen one, then recolors the tab labels and the status bar. index records the
 * tab on screen. A tab is picked by a tap, by the mainIndex extra at launch or by a new intent. A
 * location permission request starts at launch, and its answer goes to the home fragment.
 */
package com.zalbero.rental.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseFragment;
import com.zalbero.rental.ui.main.fragment.CartFragment;
import com.zalbero.rental.ui.main.fragment.FindFragment;
import com.zalbero.rental.ui.main.fragment.HomeFragment;
import com.zalbero.rental.ui.main.fragment.MyFragment;
import com.zalbero.rental.utils.UIUtils;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 主界面：首页、发现、订单、我的四个标签，同一时间只显示一个 fragment
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code matched in onRequestPermissionsResult to route the answer to the home fragment.
     */
    private static final int LOCATIONCODE = 1;

    /**
     * Same order as fragments, so a tab's array index is also its fragment's index.
     */
    private TextView[] tabs;
    /**
     * 四个标签的 fragment，只创建一次，第一次显示时才添加
     */
    private BaseFragment[] fragments;
    /**
     * -1 means nothing is shown yet, so the first showTab never returns early and hides nothing.
     */
    private int index = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{(TextView) findViewById(R.id.main_tab_home), (TextView) findViewById(R.id.main_tab_find),
                (TextView) findViewById(R.id.main_tab_cart), (TextView) findViewById(R.id.main_tab_my)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        fragments = new BaseFragment[]{new HomeFragment(), new FindFragment(), new CartFragment(), new MyFragment()};
        // mainIndex chooses the starting tab and must be a valid index into fragments, 0 to 3.
        showTab(getIntent().getIntExtra("mainIndex", 0));
        // 定位结果由 HomeFragment 处理
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATIONCODE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent's extras.
        setIntent(intent);
        // Defaulting to the current index means an intent without mainIndex hits showTab's early
        // return and leaves the tab as it is.
        showTab(intent.getIntExtra("mainIndex", index));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int i) {
        // Tapping the tab already shown does nothing.
        if (i == index) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (index >= 0) {
            transaction.hide(fragments[index]);
        }
        // A fragment is added on its first showing only; afterwards it is shown or hidden, keeping
        // its view and state.
        if (fragments[i].isAdded()) {
            transaction.show(fragments[i]);
        } else {
            transaction.add(R.id.main_container, fragments[i]);
        }
        // commitNow runs the transaction synchronously, so isAdded and the hidden state are
        // already current on the next switch.
        transaction.commitNow();
        index = i;
        for (int t = 0; t < tabs.length; t++) {
            tabs[t].setTextColor(UIUtils.getColor(t == i ? R.color.background_blue : R.color.text_gray));
        }
        int color = fragments[i].getStatusBarColor();
        // A fragment returning 0 gets the blue bar with light text; any other color resource is
        // used with dark text.
        ImmersionBar.with(this).statusBarColor(color == 0 ? R.color.background_blue : color).statusBarDarkFont(color != 0).init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer reaches the home fragment only if it has been added; when launched on another
        // tab and home was never shown, it is dropped.
        if (LOCATIONCODE == requestCode && fragments[0].isAdded()) {
            fragments[0].onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
