/*
 * Connects FindFragment's view fields to its inflated layout and releases them again. The
 * constructor looks each view up in source by id and assigns it into the fragment, checked against
 * the field's type. If a view is missing or has the wrong type, findRequiredViewAsType throws,
 * naming the field in its message. unbind nulls each field it set and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.zalbero.rental.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.NoScrollListView;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    // The banner and the three list views are looked up the same way as the LinearLayouts. None of
    // them gets a listener here, since FindFragment attaches its own in initClick and initData.
    target.fragmentHomeBanner = Utils.findRequiredViewAsType(source, R.id.fragment_home_banner, "field 'fragmentHomeBanner'", ConvenientBanner.class);
    target.layoutFind1 = Utils.findRequiredViewAsType(source, R.id.layout_find1, "field 'layoutFind1'", LinearLayout.class);
    target.layoutFind2 = Utils.findRequiredViewAsType(source, R.id.layout_find2, "field 'layoutFind2'", LinearLayout.class);
    target.layoutFind3 = Utils.findRequiredViewAsType(source, R.id.layout_find3, "field 'layoutFind3'", LinearLayout.class);
    target.layoutActivityRental = Utils.findRequiredViewAsType(source, R.id.layout_activity_rental, "field 'layoutActivityRental'", LinearLayout.class);
    target.listViewRental = Utils.findRequiredViewAsType(source, R.id.listView_rental, "field 'listViewRental'", NoScrollListView.class);
    target.layoutActivityMember = Utils.findRequiredViewAsType(source, R.id.layout_activity_member, "field 'layoutActivityMember'", LinearLayout.class);
    target.listViewMember = Utils.findRequiredViewAsType(source, R.id.listView_member, "field 'listViewMember'", NoScrollListView.class);
    target.layoutActivityConsult = Utils.findRequiredViewAsType(source, R.id.layout_activity_consult, "field 'layoutActivityConsult'", LinearLayout.class);
    target.listViewConsult = Utils.findRequiredViewAsType(source, R.id.listView_consult, "field 'listViewConsult'", NoScrollListView.class);
    target.layoutHelper = Utils.findRequiredViewAsType(source, R.id.layout_helper, "field 'layoutHelper'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentHomeBanner = null;
    target.layoutFind1 = null;
    target.layoutFind2 = null;
    target.layoutFind3 = null;
    target.layoutActivityRental = null;
    target.listViewRental = null;
    target.layoutActivityMember = null;
    target.listViewMember = null;
    target.layoutActivityConsult = null;
    target.listViewConsult = null;
    target.layoutHelper = null;
  }
}
