/*
 * Binds sixteen view fields of ConfirmOrderActivity to the views with matching ids: the title bar,
 * the pickup and return date and time views, the day count, the amount, the submit button, both
 * cities and the car views. Each lookup uses findRequiredViewAsType, so a missing view or one of
 * another type throws with the field name in the message. unbind nulls every field, so the
 * activity no longer holds its views.
 */
package com.zalbero.rental.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.EaseTitleBar;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Searching the window's decor view finds any view in the layout set by setContentView, which
    // is why onCreate binds only after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    // The target is kept so that unbind knows whose fields to clear.
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.dateLeft = Utils.findRequiredViewAsType(source, R.id.date_left, "field 'dateLeft'", TextView.class);
    target.timeLeft = Utils.findRequiredViewAsType(source, R.id.time_left, "field 'timeLeft'", TextView.class);
    target.layoutTimeLeft = Utils.findRequiredViewAsType(source, R.id.layout_time_left, "field 'layoutTimeLeft'", LinearLayout.class);
    target.altogetherDays = Utils.findRequiredViewAsType(source, R.id.altogether_days, "field 'altogetherDays'", TextView.class);
    target.dateRight = Utils.findRequiredViewAsType(source, R.id.date_right, "field 'dateRight'", TextView.class);
    target.timeRight = Utils.findRequiredViewAsType(source, R.id.time_right, "field 'timeRight'", TextView.class);
    target.layoutTimeRight = Utils.findRequiredViewAsType(source, R.id.layout_time_right, "field 'layoutTimeRight'", LinearLayout.class);
    target.theMoney = Utils.findRequiredViewAsType(source, R.id.the_money, "field 'theMoney'", TextView.class);
    target.submitOrder = Utils.findRequiredViewAsType(source, R.id.submit_order, "field 'submitOrder'", TextView.class);
    target.fromCity = Utils.findRequiredViewAsType(source, R.id.from_city, "field 'fromCity'", TextView.class);
    target.gotoCity = Utils.findRequiredViewAsType(source, R.id.goto_city, "field 'gotoCity'", TextView.class);
    target.carsIcon = Utils.findRequiredViewAsType(source, R.id.cars_icon, "field 'carsIcon'", ImageView.class);
    target.carsName = Utils.findRequiredViewAsType(source, R.id.cars_name, "field 'carsName'", TextView.class);
    target.carsStyle = Utils.findRequiredViewAsType(source, R.id.cars_style, "field 'carsStyle'", TextView.class);
    target.carsNumber = Utils.findRequiredViewAsType(source, R.id.cars_number, "field 'carsNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets this.target be cleared before the fields are nulled; a second
    // call sees null and throws.
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these fields in the activity meets null, so nothing may touch them
    // once unbind has run.
    target.titleBar = null;
    target.dateLeft = null;
    target.timeLeft = null;
    target.layoutTimeLeft = null;
    target.altogetherDays = null;
    target.dateRight = null;
    target.timeRight = null;
    target.layoutTimeRight = null;
    target.theMoney = null;
    target.submitOrder = null;
    target.fromCity = null;
    target.gotoCity = null;
    target.carsIcon = null;
    target.carsName = null;
    target.carsStyle = null;
    target.carsNumber = null;
  }
}
