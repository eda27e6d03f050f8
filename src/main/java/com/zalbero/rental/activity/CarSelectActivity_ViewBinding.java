/*
 * Wires CarSelectActivity's view fields to the views in its layout and releases them again. The
 * constructor looks up each of the twelve ids under a root view and assigns the cast result to the
 * matching field on the target. unbind later sets every one of those fields back to null. The
 * binding holds the target until unbind, which may run only once.
 */
package com.zalbero.rental.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.EaseTitleBar;

public class CarSelectActivity_ViewBinding implements Unbinder {
  private CarSelectActivity target;

  @UiThread
  public CarSelectActivity_ViewBinding(CarSelectActivity target) {
    // With no root given, lookups start from the window's decor view, so the activity's content
    // must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarSelectActivity_ViewBinding(CarSelectActivity target, View source) {
    this.target = target;

    // Each lookup requires the view: a missing id or a view of another type throws, and the quoted
    // field name appears in that error. Assignments run in order, so one failure leaves the
    // earlier fields set.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
    target.tabLayout1 = Utils.findRequiredViewAsType(source, R.id.tab_layout1, "field 'tabLayout1'", LinearLayout.class);
    target.tabLayout2 = Utils.findRequiredViewAsType(source, R.id.tab_layout2, "field 'tabLayout2'", LinearLayout.class);
    target.tabLayout3 = Utils.findRequiredViewAsType(source, R.id.tab_layout3, "field 'tabLayout3'", LinearLayout.class);
    target.tabLayout4 = Utils.findRequiredViewAsType(source, R.id.tab_layout4, "field 'tabLayout4'", LinearLayout.class);
    target.tabLayout5 = Utils.findRequiredViewAsType(source, R.id.tab_layout5, "field 'tabLayout5'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tabText = Utils.findRequiredViewAsType(source, R.id.tab_text, "field 'tabText'", TextView.class);
    target.tabImage = Utils.findRequiredViewAsType(source, R.id.tab_image, "field 'tabImage'", ImageView.class);
    target.layoutHelper = Utils.findRequiredViewAsType(source, R.id.layout_helper, "field 'layoutHelper'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before the fields, so a second unbind finds null and throws
    // instead of clearing twice.
    CarSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tabLayout = null;
    target.tabLayout1 = null;
    target.tabLayout2 = null;
    target.tabLayout3 = null;
    target.tabLayout4 = null;
    target.tabLayout5 = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.tabText = null;
    target.tabImage = null;
    target.layoutHelper = null;
  }
}
