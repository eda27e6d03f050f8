/*
 * Shows a detail web page as the header of a paged comment list and lets the user post comments on
 * it. onCreate reads the id, details URL and type extras, wires the adapter's load-more, and calls
 * getData(-1). A page-1 response builds the WebView header and the comment count, and load-more
 * fetches later pages through the shared page counter. Comments go out through setDataComment,
 * either from the send button or through the DialogFragmentDataCallback methods, and a successful
 * post is added locally at the top. The WebView follows the activity's resume, pause and destroy,
 * and requests tagged with the activity are cancelled on destroy.
 */
package com.zalbero.rental.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.adapter.ActivityDetailsAdapter;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.Z_RequestParams;
import com.zalbero.rental.bean.CommentBean;
import com.zalbero.rental.fragment.Dialog.CommentDialogFragment;
import com.zalbero.rental.fragment.Interface.DialogFragmentDataCallback;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.LogUtils;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.zalbero.rental.view.EaseTitleBar;
import com.zalbero.rental.view.NoScrollWebView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetailsActivity extends BaseActivity implements View.OnClickListener, DialogFragmentDataCallback {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.article_details_recycleview)
    RecyclerView recycleview;
    @BindView(R.id.article_details_rl_helper)
    RelativeLayout rl_helper;
    @BindView(R.id.activity_activity_details_tv_content)
    TextView tv_content;
    @BindView(R.id.activity_activity_details_tv_send)
    TextView tv_send;
    /**
     * The WebView is created in initHeadView only after a page-1 response arrives, and is null
     * until then, so the lifecycle methods check it first.
     */
    NoScrollWebView webview;
    private String id;
    LinearLayoutManager manager;
    private ActivityDetailsAdapter adapter;
    /**
     * This is the 1-based number of the comment page last requested, shared by getData and the
     * load-more listener.
     */
    private int page = 1;
    private String type;//区别是正文评论还是回复
    private VaryViewHelper helper;
    /**
     * This is the address of the header page; when it is empty, the header shows no page and the
     * list appears at once.
     */
    private String url;
    private LinearLayout headview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_details);
        ButterKnife.bind(this);
        // The helper switches rl_helper between the loading, error and data views.
        helper = new VaryViewHelper(rl_helper);
        // id and type are sent with every list and post request to say which item's comments are
        // meant.
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("details");
        type = getIntent().getStringExtra("type");
        titleBar.leftBack(this);
        titleBar.setTitle("详情");
        manager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(manager);
        adapter = new ActivityDetailsAdapter();
        adapter.setLoadMoreView(getLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // If fewer than 10 comments are loaded in total, load-more ends at once; for
                // example, a first page of 7 comments means there is nothing more to fetch.
                if (adapter.getData().size() < 10) {
                    adapter.loadMoreEnd(false);
                } else {
                    // page is bumped before the request; an empty result or a failure steps it
                    // back.
                    page++;
                    getData(-2);
                }
            }
        }, recycleview);
        adapter.openLoadAnimation(1);
        recycleview.setAdapter(adapter);
        // Only mode -1, the first load, shows the loading view before the request.
        getData(-1);
    }

    private void initHeadView() {
        //设置头视图,先设置布局
        headview = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_activity_details_headview, null);
        webview = (NoScrollWebView) headview.findViewById(R.id.article_details_web);
        // Because the page is added as an adapter header, it scrolls together with the comments in
        // one RecyclerView.
        adapter.addHeaderView(headview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowContentAccess(true);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕大小
        webview.getSettings().setUseWideViewPort(true);
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links open inside this WebView instead of being handed to another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The loading view covers the list while the page loads.
                    helper.showLoadingView();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The data view returns when the page finishes, so the comments appear
                    // together with the finished page.
                    helper.showDataView();
                }
            });
        } else {
            // no page to wait for: the comments show at once
            helper.showDataView();
        }
    }

    @OnClick({R.id.activity_activity_details_tv_content, R.id.activity_activity_details_tv_send})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_activity_details_tv_content:
                // Opens CommentDialogFragment; the DialogFragmentDataCallback methods below share
                // tv_content's draft text and posting with it.
                new CommentDialogFragment().show(getSupportFragmentManager(), "CommentDialogFragment");
                break;
            case R.id.activity_activity_details_tv_send:
                // TextUtils.isEmpty only rejects zero-length text, so text made only of spaces is
                // still sent.
                if (!TextUtils.isEmpty(tv_content.getText().toString())) {
                    setDataComment(tv_content.getText().toString());
                } else showToast("请输入评论内容！");
                break;
        }
    }

    /**
     * Only -1 changes behaviour, by showing the loading view; load-more passes -2, which just
     * sends the request for the current page.
     */
    private void getData(final int loadMode) {
        if (-1 == loadMode) {
            helper.showLoadingView();
        }
        // The request is tagged with the activity so that onDestroy can cancel it.
        PostFormBuilder builder = OkHttpUtils.post().url("http://service.example/api.php?m=news.commentList&v=1.1").tag(this);
        builder.params(Z_RequestParams.getCommentListParams(id, type, String.valueOf(page))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A later page steps back and its load-more row offers a retry; the first page
                // gets the error view.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                } else {
                    helper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getData(-1);
                        }
                    });
                }
                // Load-more is re-enabled after every failure so the user can scroll to try again.
                adapter.setEnableLoadMore(true);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    LogUtils.e("=======评论列表", response);
                    // A page-1 response builds the header WebView and sets the comment count from
                    // comnum, whatever its errno; if comnum is missing, the JSONException skips
                    // the list.
                    if (page == 1) {
                        initHeadView();
                        adapter.setCommentNum(object.getString("comnum"));
                    }
                    final String errno = object.getString("errno");
                    // A nonzero errno adds nothing and leaves the load-more state as it was.
                    if ("0".equals(errno)) {
                        List<CommentBean> list = FastJsonUtils.getObjectsList(object.getString("rst"), CommentBean.class);
                        if (list != null && list.size() > 0) {
                            adapter.addData(list);
                            adapter.loadMoreComplete();
                        } else {
                            // An empty page undoes the increment, so page 3 coming back empty
                            // returns the counter to 2.
                            page = page - 1;
                            adapter.loadMoreEnd(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.setEnableLoadMore(true);
            }
        });
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }

    @Override
    public String getCommentText() {
        // Gives the dialog the current draft from the input field.
        return tv_content.getText().toString();
    }

    @Override
    public void setCommentText(String text) {
        // Writes the dialog's text back into the input field so the draft survives the dialog.
        tv_content.setText(text);
    }

    @Override
    public void sendComment(String text) {
        setDataComment(text);
    }

    private void setDataComment(final String con) {
        // The post is sent with the same id and type as the list, and is tagged for cancellation
        // on destroy.
        OkHttpUtils.post().url("http://service.example/api.php?m=news.comment&v=1.1").tag(this).params(Z_RequestParams.getCommentParams(id, type, con)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("==========评论", response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals(object.getString("errno"), "0")) {
                        // The response holds no comment, so one is built locally from the stored
                        // avatar and real name, the sent text and the current time in whole
                        // seconds; for example, 1234567 ms becomes "1234".
                        CommentBean bean = new CommentBean();
                        bean.setAvatar(MyApplication.getInstance().getBaseSharePreference().readAvatar());
                        bean.setRealname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                        bean.setContents(con);
                        bean.setInputtime(String.valueOf(System.currentTimeMillis() / 1000));
                        // Index 0 places the new comment at the top of the list, just under the
                        // header.
                        adapter.addData(0, bean);
                        showToast(object.getString("errmsg"));
                        // The input is cleared only after the server accepts the comment.
                        tv_content.setText("");
                        // The count is kept as a string, so it is parsed, incremented and stored
                        // back; for example, "12" becomes "13".
                        adapter.setCommentNum(String.valueOf(Integer.parseInt(adapter.getCommentNum()) + 1));
                    } else {
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        // Resuming and pausing the WebView with the activity starts and stops its extra
        // processing, such as animations and timers.
        if (webview != null)
            webview.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (webview != null)
            webview.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            // After it is destroyed, the WebView is set to null so the later lifecycle checks skip
            // it.
            webview.destroy();
            webview = null;
        }
        // Cancels any comment-list or post request still running, so its callbacks cannot touch
        // views after destroy.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
