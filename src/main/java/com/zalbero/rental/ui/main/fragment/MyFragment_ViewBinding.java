/*
 * Connects MyFragment's @BindView fields to views in its inflated layout and later clears them.
 * The constructor finds each id in source, casts the view to the field's type and assigns it; a
 * missing id or wrong type fails with a message naming the field. unbind sets each of those fields
 * and the stored target to null, so a second unbind throws IllegalStateException.
 */
package com.zalbero.rental.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. null marks the bindings as already released.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // The description string only names the field in the failure message; the field's declared
    // type, ScrollView here, is the class the view is cast to.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_my_sv, "field 'mScrollView'", ScrollView.class);
    target.memberCardMessageLayout = Utils.findRequiredViewAsType(source, R.id.member_card_message_layout, "field 'memberCardMessageLayout'", LinearLayout.class);
    // CircleImageView is a project view class, so the layout element with this id must be of that
    // type.
    target.civ_portrait = Utils.findRequiredViewAsType(source, R.id.fragment_my_civ, "field 'civ_portrait'", CircleImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.ll_certified = Utils.findRequiredViewAsType(source, R.id.fragment_my_ll_certified, "field 'll_certified'", LinearLayout.class);
    target.ll_driver = Utils.findRequiredViewAsType(source, R.id.fragment_my_ll_driver, "field 'll_driver'", LinearLayout.class);
    target.messageState = Utils.findRequiredViewAsType(source, R.id.fragment_my_tv_status, "field 'messageState'", TextView.class);
    target.theVipTextText = Utils.findRequiredViewAsType(source, R.id.the_vip_text_text, "field 'theVipTextText'", TextView.class);
    target.theVipText = Utils.findRequiredViewAsType(source, R.id.the_vip_text, "field 'theVipText'", TextView.class);
    target.theVipMoney = Utils.findRequiredViewAsType(source, R.id.the_vip_money, "field 'theVipMoney'", TextView.class);
    // The field names differ from the ids here: fragment_my_ll_income binds to vipMoneyLayout and
    // fragment_my_ll_lefttime binds to vipLayout, which onClick matches by id.
    target.vipMoneyLayout = Utils.findRequiredViewAsType(source, R.id.fragment_my_ll_income, "field 'vipMoneyLayout'", LinearLayout.class);
    target.vipLayout = Utils.findRequiredViewAsType(source, R.id.fragment_my_ll_lefttime, "field 'vipLayout'", LinearLayout.class);
    target.fragmentMyLlInfo = Utils.findRequiredViewAsType(source, R.id.fragment_my_ll_info, "field 'fragmentMyLlInfo'", LinearLayout.class);
    target.layoutOne = Utils.findRequiredViewAsType(source, R.id.layout_one, "field 'layoutOne'", LinearLayout.class);
    target.layoutTwo = Utils.findRequiredViewAsType(source, R.id.layout_two, "field 'layoutTwo'", LinearLayout.class);
    target.layoutThree = Utils.findRequiredViewAsType(source, R.id.layout_three, "field 'layoutThree'", LinearLayout.class);
    target.layoutFour = Utils.findRequiredViewAsType(source, R.id.layout_four, "field 'layoutFour'", LinearLayout.class);
    target.fragmentMyMessage = Utils.findRequiredViewAsType(source, R.id.fragment_my_message, "field 'fragmentMyMessage'", LinearLayout.class);
    target.fragmentMyCollect = Utils.findRequiredViewAsType(source, R.id.fragment_my_collect, "field 'fragmentMyCollect'", LinearLayout.class);
    target.pledgeText = Utils.findRequiredViewAsType(source, R.id.pledge_text, "field 'pledgeText'", TextView.class);
    target.fragmentMyLlPledge = Utils.findRequiredViewAsType(source, R.id.fragment_my_ll_pledge, "field 'fragmentMyLlPledge'", LinearLayout.class);
    target.fragmentMyAbout = Utils.findRequiredViewAsType(source, R.id.fragment_my_about, "field 'fragmentMyAbout'", LinearLayout.class);
    target.photoText = Utils.findRequiredViewAsType(source, R.id.photo_text, "field 'photoText'", TextView.class);
    target.fragmentMyContact = Utils.findRequiredViewAsType(source, R.id.fragment_my_contact, "field 'fragmentMyContact'", LinearLayout.class);
    target.fragmentMySetting = Utils.findRequiredViewAsType(source, R.id.fragment_my_setting, "field 'fragmentMySetting'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the views can still be nulled after
    // this.target is gone.
    MyFragment target = this.target;
    // Calling unbind twice reaches this check, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views drops the fragment's references to the old view tree. MyFragment code that
    // touches a view after this would see null.
    target.mScrollView = null;
    target.memberCardMessageLayout = null;
    target.civ_portrait = null;
    target.nameText = null;
    target.ll_certified = null;
    target.ll_driver = null;
    target.messageState = null;
    target.theVipTextText = null;
    target.theVipText = null;
    target.theVipMoney = null;
    target.vipMoneyLayout = null;
    target.vipLayout = null;
    target.fragmentMyLlInfo = null;
    target.layoutOne = null;
    target.layoutTwo = null;
    target.layoutThree = null;
    target.layoutFour = null;
    target.fragmentMyMessage = null;
    target.fragmentMyCollect = null;
    target.pledgeText = null;
    target.fragmentMyLlPledge = null;
    target.fragmentMyAbout = null;
    target.photoText = null;
    target.fragmentMyContact = null;
    target.fragmentMySetting = null;
  }
}
