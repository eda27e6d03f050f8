/*
 * Binds DriveAuthenticationActivity's views by id and routes clicks on the front image, back image
 * and submit button to the activity's onClick. The one-argument constructor binds against the
 * window's decor view. unbind clears the view fields and listeners and nulls target, so a second
 * call throws IllegalStateException.
 */
package com.zalbero.rental.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.EaseTitleBar;

public class DriveAuthenticationActivity_ViewBinding implements Unbinder {
  private DriveAuthenticationActivity target;

  /**
   * view7f090038, view7f090037 and view7f090034 keep the three clickable views so that unbind can
   * detach their listeners.
   */
  private View view7f090038;

  private View view7f090037;

  private View view7f090034;

  @UiThread
  public DriveAuthenticationActivity_ViewBinding(DriveAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriveAuthenticationActivity_ViewBinding(final DriveAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has another type. Its message
    // includes the field description given here.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.activity_drive_authentication_et_name, "field 'et_name'", EditText.class);
    target.et_idcard = Utils.findRequiredViewAsType(source, R.id.activity_drive_authentication_et_idcard, "field 'et_idcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_drive_authentication_iv_front, "field 'iv_front' and method 'onClick'");
    target.iv_front = Utils.castView(view, R.id.activity_drive_authentication_iv_front, "field 'iv_front'", ImageView.class);
    view7f090038 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_drive_authentication_iv_behind, "field 'iv_behind' and method 'onClick'");
    target.iv_behind = Utils.castView(view, R.id.activity_drive_authentication_iv_behind, "field 'iv_behind'", ImageView.class);
    view7f090037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button has no field on the activity, so only the view reference and its listener
    // are kept.
    view = Utils.findRequiredView(source, R.id.activity_drive_authentication_btn, "method 'onClick'");
    view7f090034 = view;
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
    DriveAuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer holds the views after unbinding.
    target.titleBar = null;
    target.et_name = null;
    target.et_idcard = null;
    target.iv_front = null;
    target.iv_behind = null;

    view7f090038.setOnClickListener(null);
    view7f090038 = null;
    view7f090037.setOnClickListener(null);
    view7f090037 = null;
    view7f090034.setOnClickListener(null);
    view7f090034 = null;
  }
}
