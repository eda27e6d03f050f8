/*
 * Wires CommonActivityActivity's title bar, list and refresh layout to their layout views and
 * releases them. The constructor assigns each field from a lookup under the root view and throws
 * if an id is missing or holds another type. unbind may run only once; it clears the target and
 * then all three fields.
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

public class CommonActivityActivity_ViewBinding implements Unbinder {
  private CommonActivityActivity target;

  @UiThread
  public CommonActivityActivity_ViewBinding(CommonActivityActivity target) {
    // Without an explicit root, lookups search the window's decor view, so setContentView must
    // come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonActivityActivity_ViewBinding(CommonActivityActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonActivityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
