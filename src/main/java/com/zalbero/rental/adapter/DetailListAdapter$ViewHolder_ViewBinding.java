/*
 * Looks up the single image view of a DetailListAdapter row and stores it in the holder. unbind
 * clears that field and the stored holder, and throws if it is called a second time.
 */
package com.zalbero.rental.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbero.rental.R;

public class DetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailListAdapter.ViewHolder target;

  @UiThread
  public DetailListAdapter$ViewHolder_ViewBinding(DetailListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if the layout has no the_image view of type ImageView.
    target.theImage = Utils.findRequiredViewAsType(source, R.id.the_image, "field 'theImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.theImage = null;
  }
}
