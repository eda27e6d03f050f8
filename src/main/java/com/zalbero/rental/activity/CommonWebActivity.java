/*
 * Shows either an HTML string or a web page under a title bar. onCreate reads the display extras.
 * When "url" is an empty string and "contents" is present, the HTML is rendered directly;
 * otherwise the URL is loaded with JavaScript enabled, through a client that handles link clicks
 * itself and switches a loading view on and off around each page load. The Back key walks the page
 * history first, and the WebView follows the activity's resume, pause and destroy.
 */
package com.zalbero.rental.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.utils.LogUtils;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.zalbero.rental.view.EaseTitleBar;

/***
 * desc: HTML展示页面
 */
public class CommonWebActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.common_webview)
    WebView mCommonWebview;
    /**
     * Filled from intent extras in onCreate; only url, content and title feed the display.
     */
    private String url, title, content, imgurl, description, params, shareTitle, shareDescription, shareImg;
    private VaryViewHelper helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        ButterKnife.bind(this);
        // Swaps the WebView for a loading view while a page loads.
        helper = new VaryViewHelper(mCommonWebview);

        url = getIntent().getStringExtra("url");
        content = getIntent().getStringExtra("contents");
        imgurl = getIntent().getStringExtra("imgurl");
        description = getIntent().getStringExtra("description");
        title = getIntent().getStringExtra("title");
        params = getIntent().getStringExtra("params");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDescription = getIntent().getStringExtra("shareDescription");
        shareImg = getIntent().getStringExtra("shareImg");

        // A missing title extra shows as an empty title rather than as null.
        titleBar.setTitle(title == null ? "" : title);
        titleBar.leftBack(this);
        // "".equals(url) holds only for an empty string, so a null url also takes the loadUrl
        // branch.
        if ("".equals(url) && content != null) {
            // With a null base URL, relative links inside content have nothing to resolve against.
            mCommonWebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else {
            mCommonWebview.getSettings().setJavaScriptEnabled(true);
            mCommonWebview.getSettings().setUseWideViewPort(false);
            mCommonWebview.loadUrl(url);
            mCommonWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.e("===========", url);
                    if ("tel".equals(url.substring(0, 3))) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (url.contains("userAgreement")) {
                        Intent intent = new Intent(CommonWebActivity.this, CommonWebActivity.class);
                        intent.putExtra("title", "服务协议及隐私条款");
                        intent.putExtra("url", "http://api.example/api.php?m=h5&v=1.1&mid=8&id=1&f=userAgreement");
                        startActivity(intent);
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The loading view covers the page from start to finish, and onPageFinished
                    // swaps back to the content.
                    helper.showLoadingView();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    helper.showDataView();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回退出网页
        if (keyCode == KeyEvent.KEYCODE_BACK && mCommonWebview.canGoBack()) {
            mCommonWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The null check covers the field that onDestroy clears.
        if (mCommonWebview != null) {
            mCommonWebview.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mCommonWebview != null) {
            mCommonWebview.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mCommonWebview != null) {
            // destroy releases the WebView, and nulling the field makes the checks in onResume and
            // onPause skip it.
            mCommonWebview.destroy();
            mCommonWebview = null;
        }
        super.onDestroy();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
