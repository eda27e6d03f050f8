/*
 * Membership card introduction screen. It loads a web page describing the card and offers buttons
 * to apply for a card or bind an existing one. The loading view covers the content until the web
 * view reports the page finished. Link clicks inside the page do not navigate. Apply opens the
 * request screen and keeps this one. Bind opens the binding screen and closes this one.
 */
package com.zalbero.rental.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.ui.my.BindCardActivity;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.zalbero.rental.view.EaseTitleBar;

/**
 * 旅居卡介绍
 */
public class MemberCardIntroActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.layout_helper)
    LinearLayout layoutHelper;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.apply_card_btn)
    Button applyCardBtn;
    @BindView(R.id.bind_card_btn)
    Button bindCardBtn;

    private VaryViewHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_cardintro);
        ButterKnife.bind(this);
        titleBar.setTitle("旅居卡");
        titleBar.leftBack(this);

        // helper swaps the layout_helper container between loading and content, and is needed
        // before showLoadingView below.
        helper = new VaryViewHelper(layoutHelper);

        applyCardBtn.setOnClickListener(this);
        bindCardBtn.setOnClickListener(this);

        webView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport off means the page is laid out at the device width, ignoring any viewport
        // meta tag.
        webView.getSettings().setUseWideViewPort(false);
        helper.showLoadingView();
        // The client is attached later in this same onCreate pass, before the load's callbacks run
        // on the main thread, so onPageFinished still reaches it.
        webView.loadUrl("http://housecar.example/index.php?m=H5.vipcard");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the loading state, so the content is shown only once the page has finished
                // loading.
                helper.showDataView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true consumes each link click, so the web view stays on the
                // introduction page.
                return true;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_card_btn:
                startActivity(RequestCardActivity.class);
                break;
            case R.id.bind_card_btn:
                // finish removes this screen, so going back from the bind screen skips the
                // introduction.
                startActivity(BindCardActivity.class);
                finish();
                break;
        }

    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
