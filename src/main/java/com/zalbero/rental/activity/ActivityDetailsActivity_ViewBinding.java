/*
 * Binds ActivityDetailsActivity's annotated fields and click handler for ButterKnife. The
 * constructor looks up each view by id under a root view and assigns it to the activity's
 * package-private fields. It also attaches debouncing click listeners to the two text views, and
 * both listeners forward to onClick. unbind clears those fields and listeners, and it can be
 * called only once.
 */
package com.zalbero.rental.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.EaseTitleBar;

public class ActivityDetailsActivity_ViewBinding implements Unbinder {
  private ActivityDetailsActivity target;

  private View tvContentView;

  private View tvSendView;

  @UiThread
  public ActivityDetailsActivity_ViewBinding(ActivityDetailsActivity target) {
    // The window's decor view is used as the root, so setContentView must already have run, as it
    // does in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDetailsActivity_ViewBinding(final ActivityDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the description string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.rl_helper = Utils.findRequiredViewAsType(source, R.id.article_details_rl_helper, "field 'rl_helper'", RelativeLayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.article_details_recycleview, "field 'recycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_activity_details_tv_content, "field 'tv_content' and method 'onClick'");
    target.tv_content = Utils.castView(view, R.id.activity_activity_details_tv_content, "field 'tv_content'", TextView.class);
    // The view is kept so that unbind can remove its listener.
    tvContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_activity_details_tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.activity_activity_details_tv_send, "field 'tv_send'", TextView.class);
    tvSendView = view;
    // Both text views share one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDetailsActivity target = this.target;
    // The first call sets target to null, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rl_helper = null;
    target.recycleview = null;
    target.tv_content = null;
    target.tv_send = null;

    // Removing the listeners stops clicks from reaching an activity whose bindings were cleared.
    tvContentView.setOnClickListener(null);
    tvContentView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
