/*
 * Keeps one root view per fragment instance. The first onCreateView inflates setLayoutId, binds
 * ButterKnife and runs initClick and then initData, so views are bound before either runs.
 * Subclasses also get a custom toast shown at the top of the screen, a load-more view for
 * BaseQuickAdapter lists, and cancellation of requests tagged with the fragment in onDestroy.
 */
package com.zalbero.rental.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zalbero.rental.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Base of the tab and page fragments. The view is inflated, bound and set up (initClick, then
 * initData) once per instance; a later onCreateView hands back the same view.
 */
public abstract class BaseFragment extends Fragment {
    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later call, the cached view may still be attached to the old container. It is
        // removed from there first, because a view can have only one parent and the new container
        // could not add it otherwise.
        if (mRootView == null) {
            mRootView = inflater.inflate(setLayoutId(), container, false);
            ButterKnife.bind(this, mRootView);
            initClick();
            initData();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    protected abstract int setLayoutId();

    public abstract int getStatusBarColor();

    protected void initClick() {
    }

    protected void initData() {
    }

    public void showToast(String message) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.toast, null);
        TextView viewById = (TextView) inflate.findViewById(R.id.toast_tv);
        viewById.setText(message);
        Toast toast = new Toast(getActivity());
        // The vertical offset from the top is half the screen height, which places the toast near
        // the middle. For example, a screen 1920 px high gives 960.
        toast.setGravity(Gravity.TOP, 0, getResources().getDisplayMetrics().heightPixels / 2);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflate);
        toast.show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * @return 自定义的加载更多视图
     */
    public LoadMoreView getLoadMoreView() {
        // The returned ids must exist in layout_load_more_data. They pick the loading, failed and
        // end views the adapter switches between.
        return new LoadMoreView() {
            @Override public int getLayoutId() {
                return R.layout.layout_load_more_data;
            }

            @Override protected int getLoadingViewId() {
                return R.id.layout_load_more_data_loading;
            }

            @Override protected int getLoadFailViewId() {
                return R.id.layout_load_more_data_failed;
            }

            @Override protected int getLoadEndViewId() {
                return R.id.layout_load_more_data_end;
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending calls that were built with .tag(this) in this fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
