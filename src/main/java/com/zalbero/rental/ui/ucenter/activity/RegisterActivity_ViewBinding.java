/*
 * Connects RegisterActivity's annotated fields and its onClick handler to the views of the
 * inflated layout, and undoes that connection in unbind. The constructor looks up each required
 * view in source, casts it into the matching field, and gives each of the six clickable views a
 * DebouncingOnClickListener that forwards to target.onClick. Each clickable view is also kept in a
 * field of its own so unbind can detach its listener later. unbind clears the target reference
 * first, so a second call throws, then nulls the seven view fields and removes all six listeners.
 */
package com.zalbero.rental.ui.ucenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.EaseTitleBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners; each is assigned once in
   * the constructor.
   */
  private View view7f09007e;

  private View view7f090078;

  private View view7f09007d;

  private View view7f09007f;

  private View view7f090079;

  private View view7f090080;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set;
    // this is why ButterKnife.bind follows setContentView in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type; the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.activity_register_editText_username, "field 'et_username'", EditText.class);
    // This view is both a field and a click source, so it is looked up once, cast into the field,
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.activity_register_img_delete, "field 'img_delete' and method 'onClick'");
    target.img_delete = Utils.castView(view, R.id.activity_register_img_delete, "field 'img_delete'", ImageView.class);
    view7f09007e = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_validate = Utils.findRequiredViewAsType(source, R.id.activity_register_editText_validate, "field 'et_validate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_register_button_getValidate, "field 'bt_validate' and method 'onClick'");
    target.bt_validate = Utils.castView(view, R.id.activity_register_button_getValidate, "field 'bt_validate'", Button.class);
    view7f090078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.activity_register_editText_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_register_imageView_agree, "field 'iv_agree' and method 'onClick'");
    target.iv_agree = Utils.castView(view, R.id.activity_register_imageView_agree, "field 'iv_agree'", ImageView.class);
    view7f09007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement, register and go-login views have no field; they are found only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_register_textView_agreement, "method 'onClick'");
    view7f09007f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_button_register, "method 'onClick'");
    view7f090079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_textView_goLogin, "method 'onClick'");
    view7f090080 = view;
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
    RegisterActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of repeating the
    // teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity no longer references its views after unbinding.
    target.titleBar = null;
    target.et_username = null;
    target.img_delete = null;
    target.et_validate = null;
    target.bt_validate = null;
    target.et_password = null;
    target.iv_agree = null;

    // Removes each listener, because each anonymous listener holds a reference to the activity.
    view7f09007e.setOnClickListener(null);
    view7f09007e = null;
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
    view7f09007d.setOnClickListener(null);
    view7f09007d = null;
    view7f09007f.setOnClickListener(null);
    view7f09007f = null;
    view7f090079.setOnClickListener(null);
    view7f090079 = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
  }
}
