/*
 * Binds CommonHelperActivity's title bar, refresh layout and list fields to the views with
 * matching ids, and clears them again on unbind. The one-argument constructor searches the
 * activity window's decor view. A missing view, or one of another type, makes
 * findRequiredViewAsType throw with the field name in the message.
 */
package com.zalbero.rental.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.EaseTitleBar;

public class CommonHelperActivity_ViewBinding implements Unbinder {
  private CommonHelperActivity target;

  @UiThread
  public CommonHelperActivity_ViewBinding(CommonHelperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonHelperActivity_ViewBinding(CommonHelperActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonHelperActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes that second call fail.
    this.target = null;

    target.titleBar = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
