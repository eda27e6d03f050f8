/*
 * Binds HomeFragment's city row, city text, refresh layout and recycler view, and routes clicks on
 * the city row and the search row to HomeFragment.onClick. Both listeners are
 * DebouncingOnClickListener, which drops clicks that arrive in quick succession. The two clicked
 * views are kept in fields so unbind can detach their listeners after nulling the fragment's
 * fields.
 */
package com.zalbero.rental.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbero.rental.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view2131230794;

  private View view2131230795;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.select_cityLayout, "field 'll_city' and method 'onClick'");
    target.ll_city = Utils.castView(view, R.id.select_cityLayout, "field 'll_city'", LinearLayout.class);
    view2131230794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.city_text, "field 'tv_city'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_home_rv, "field 'mRecyclerView'", RecyclerView.class);
    // The search row has no field in the fragment; the view is kept only here so unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.fragment_home_ll_search, "method 'onClick'");
    view2131230795 = view;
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
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_city = null;
    target.tv_city = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    // Removing the listeners drops their references to the fragment, which the views would
    // otherwise keep after unbinding.
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
  }
}
