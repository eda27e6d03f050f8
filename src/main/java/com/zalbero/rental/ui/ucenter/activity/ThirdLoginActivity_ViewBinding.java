/*
 * Fills ThirdLoginActivity's six view fields from the inflated layout and clears them again in
 * unbind. No click listeners are attached here, so the activity registers listeners for its two
 * buttons in its own onCreate. unbind nulls the target reference first, so a second call throws
 * IllegalStateException.
 */
package com.zalbero.rental.ui.ucenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.CircleImageView;
import com.zalbero.rental.view.EaseTitleBar;

public class ThirdLoginActivity_ViewBinding implements Unbinder {
  private ThirdLoginActivity target;

  @UiThread
  public ThirdLoginActivity_ViewBinding(ThirdLoginActivity target) {
    // Looks up views under the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdLoginActivity_ViewBinding(ThirdLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type, so a layout
    // without one of these views fails at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.civ_portrait = Utils.findRequiredViewAsType(source, R.id.activity_third_login_circleImageView, "field 'civ_portrait'", CircleImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.activity_third_login_textView_nickName, "field 'tv_nickname'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.activity_third_login_textView_content, "field 'tv_content'", TextView.class);
    target.bt_register = Utils.findRequiredViewAsType(source, R.id.activity_third_login_button_register, "field 'bt_register'", Button.class);
    target.bt_bind = Utils.findRequiredViewAsType(source, R.id.activity_third_login_button_bind, "field 'bt_bind'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulls target before the fields so any later unbind call is rejected by the check below.
    ThirdLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the activity no longer references its views after unbinding.
    target.titleBar = null;
    target.civ_portrait = null;
    target.tv_nickname = null;
    target.tv_content = null;
    target.bt_register = null;
    target.bt_bind = null;
  }
}
