/*
 * Connects LoginActivity's views to its fields and sends clicks on five views to
 * LoginActivity.onClick. The constructor finds each view by id under the source view. It keeps the
 * clickable views in fields so that unbind can detach their listeners. unbind clears the target's
 * view fields and those listeners, and it can run only once.
 */
package com.zalbero.rental.ui.ucenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.EaseTitleBar;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f090053;

  private View view7f090052;

  private View view7f09004e;

  private View view7f0901ba;

  private View view7f0901bb;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.et_username1 = Utils.findRequiredViewAsType(source, R.id.activity_login_editText_username, "field 'et_username1'", EditText.class);
    target.et_password1 = Utils.findRequiredViewAsType(source, R.id.activity_login_editText_password, "field 'et_password1'", EditText.class);
    target.ll_extra = Utils.findRequiredViewAsType(source, R.id.activity_login_ll_extra, "field 'll_extra'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_login_textView_goRegister, "method 'onClick'");
    view7f090053 = view;
    // DebouncingOnClickListener drops a click that follows a previous one too closely and forwards
    // the rest to doClick, so rapid taps on the login button do not send duplicate requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_textView_goPassword, "method 'onClick'");
    view7f090052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_button_login, "method 'onClick'");
    view7f09004e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_img_qq, "method 'onClick'");
    view7f0901ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_img_weixin, "method 'onClick'");
    view7f0901bb = view;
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
    LoginActivity target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.et_username1 = null;
    target.et_password1 = null;
    target.ll_extra = null;

    // Removing each listener drops the anonymous class's reference to the activity held by the
    // view.
    view7f090053.setOnClickListener(null);
    view7f090053 = null;
    view7f090052.setOnClickListener(null);
    view7f090052 = null;
    view7f09004e.setOnClickListener(null);
    view7f09004e = null;
    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
    view7f0901bb.setOnClickListener(null);
    view7f0901bb = null;
  }
}
