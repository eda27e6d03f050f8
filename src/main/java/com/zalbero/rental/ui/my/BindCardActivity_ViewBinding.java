/*
 * Looks up the title bar, both text fields and the bind button in the activity's layout by ID and
 * assigns them to its fields, failing if a view is missing or of the wrong type. No click
 * listeners are set here. unbind nulls the fields and throws IllegalStateException on a second
 * call.
 */
package com.zalbero.rental.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.EaseTitleBar;

public class BindCardActivity_ViewBinding implements Unbinder {
    private BindCardActivity target;

    @UiThread
    public BindCardActivity_ViewBinding(BindCardActivity target) {
        // The one-argument form looks up IDs under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindCardActivity_ViewBinding(BindCardActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
        target.vipCardNumber = Utils.findRequiredViewAsType(source, R.id.vip_card_number, "field 'vipCardNumber'", EditText.class);
        target.vipCardHolder = Utils.findRequiredViewAsType(source, R.id.vip_card_holder, "field 'vipCardHolder'", EditText.class);
        target.bindCardButton = Utils.findRequiredViewAsType(source, R.id.bind_card_button, "field 'bindCardButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.vipCardNumber = null;
        target.vipCardHolder = null;
        target.bindCardButton = null;
    }
}
