/*
 * Fills the view fields of a GetMyMoney withdrawal screen from its layout and clears them again.
 * The one-argument constructor passes the activity's window decor view to the two-argument one,
 * which looks up each view by id and casts it to the field's type. Construction must happen after
 * the layout is set, and unbind may run only once.
 */
package com.zalbero.rental.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.EaseTitleBar;

public class GetMyMoney_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it is set to null by unbind, which marks the bindings as
     * cleared.
     */
    private GetMyMoney target;

    @UiThread
    public GetMyMoney_ViewBinding(GetMyMoney target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // layout can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetMyMoney_ViewBinding(GetMyMoney target, View source) {
        this.target = target;

        // Throws if the id is not found under source or the view is not of the given class; the
        // quoted text names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
        target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'tvTotalNumber'", TextView.class);
        // buttonAll is bound as a TextView, so the layout may use any TextView subclass for it.
        target.buttonAll = Utils.findRequiredViewAsType(source, R.id.button_all, "field 'buttonAll'", TextView.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
        target.alipayEdit = Utils.findRequiredViewAsType(source, R.id.alipay_edit, "field 'alipayEdit'", EditText.class);
        target.btTixian = Utils.findRequiredViewAsType(source, R.id.bt_tixian, "field 'btTixian'", Button.class);
        target.ll_view = Utils.findRequiredViewAsType(source, R.id.activity_get_my_money_ll, "field 'll_view'", LinearLayout.class);
        target.tv_over = Utils.findRequiredViewAsType(source, R.id.activity_get_my_money_tv_over, "field 'tv_over'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GetMyMoney target = this.target;
        // A second unbind call finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's reference is dropped first, so later calls fail at the check above.
        this.target = null;

        target.titleBar = null;
        target.etMoney = null;
        target.tvTotalNumber = null;
        target.buttonAll = null;
        target.nameEdit = null;
        target.alipayEdit = null;
        target.btTixian = null;
        target.ll_view = null;
        target.tv_over = null;
    }
}
