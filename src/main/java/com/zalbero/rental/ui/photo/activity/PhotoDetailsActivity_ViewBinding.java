/*
 * Wires the photo details activity's views into its fields and routes clicks on three views (the
 * commit button, the back area and the select area) to the activity's single onClick handler. The
 * constructor looks every view up under a root view and attaches the listeners. unbind undoes this
 * in reverse: it clears the fields, detaches the listeners and drops the activity reference, and
 * it may be called only once.
 */
package com.zalbero.rental.ui.photo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.utils.zoom.ViewPagerFixed;

public class PhotoDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, so a second unbind call fails on the guard
   * below.
   */
  private PhotoDetailsActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners later.
   */
  private View commitView;

  private View backView;

  private View selectView;

  @UiThread
  public PhotoDetailsActivity_ViewBinding(PhotoDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoDetailsActivity_ViewBinding(final PhotoDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted description is only
    // used in that error message.
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.activity_photo_details_rl, "field 'rl_title'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.activity_photo_details_tv_title, "field 'tv_title'", TextView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.activity_photo_details_tv_select, "field 'tv_select'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_photo_details_vp, "field 'mViewPager'", ViewPagerFixed.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.activity_photo_details_rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    // Looked up untyped first because this one view both fills a field and gets a click listener,
    // as the description names both.
    view = Utils.findRequiredView(source, R.id.activity_photo_details_btn, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = Utils.castView(view, R.id.activity_photo_details_btn, "field 'btn_commit'", Button.class);
    commitView = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views share target.onClick, which tells them apart by the view it is passed.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_photo_details_rl_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_photo_details_rl_select, "method 'onClick'");
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoDetailsActivity target = this.target;
    // Guards against double unbinding, which would otherwise hit the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title = null;
    target.tv_title = null;
    target.tv_select = null;
    target.mViewPager = null;
    target.rl_bottom = null;
    // Clearing the fields stops the activity from referencing views after unbinding.
    target.btn_commit = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;
    selectView.setOnClickListener(null);
    selectView = null;
  }
}
