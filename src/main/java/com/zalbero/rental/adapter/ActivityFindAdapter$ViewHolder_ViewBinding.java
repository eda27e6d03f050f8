/*
 * Connects an ActivityFindAdapter.ViewHolder to the views of one inflated row and later detaches
 * them: the constructor looks up four views by id and stores them in the holder's fields, and
 * unbind clears those fields and its own reference to the holder.
 */
package com.zalbero.rental.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbero.rental.R;

public class ActivityFindAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityFindAdapter.ViewHolder target;

  @UiThread
  public ActivityFindAdapter$ViewHolder_ViewBinding(ActivityFindAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails if the id is missing or the view has the wrong type, so a layout
    // mismatch surfaces as soon as a row is bound.
    target.activityImage = Utils.findRequiredViewAsType(source, R.id.activity_image, "field 'activityImage'", ImageView.class);
    target.activityText = Utils.findRequiredViewAsType(source, R.id.activity_text, "field 'activityText'", TextView.class);
    target.activityTime = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'activityTime'", TextView.class);
    target.v_divider = Utils.findRequiredView(source, R.id.item_find_activity_adapter_divider, "field 'v_divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFindAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityImage = null;
    target.activityText = null;
    target.activityTime = null;
    target.v_divider = null;
  }
}
