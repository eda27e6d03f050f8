/*
 * Connects AuthenticationActivity's annotated fields to views in its layout, and routes clicks on
 * the front image, the back image and the submit button to target.onClick. The constructor looks
 * up each view by ID and fails if a required view is missing or is of the wrong type. It keeps the
 * three clickable views so that unbind can detach their listeners. unbind clears every reference
 * and may run only once.
 */
package com.zalbero.rental.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.EaseTitleBar;

public class AuthenticationActivity_ViewBinding implements Unbinder {
    private AuthenticationActivity target;

    /**
     * Each of these three fields holds one clickable view. unbind uses them to remove listeners,
     * even for the submit button, which has no field on the activity.
     */
    private View view2131296297;

    private View view2131296301;

    private View view2131296300;

    @UiThread
    public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
        // The one-argument form uses the window's decor view as the root in which IDs are looked
        // up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.activity_authentication_et_name, "field 'et_name'", EditText.class);
        target.et_idcard = Utils.findRequiredViewAsType(source, R.id.activity_authentication_et_idcard, "field 'et_idcard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.activity_authentication_iv_front, "field 'iv_front' and method 'onClick'");
        target.iv_front = Utils.castView(view, R.id.activity_authentication_iv_front, "field 'iv_front'", ImageView.class);
        view2131296301 = view;
        // The DebouncingOnClickListener wrapper filters rapid repeat taps before they reach
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_authentication_iv_behind, "field 'iv_behind' and method 'onClick'");
        target.iv_behind = Utils.castView(view, R.id.activity_authentication_iv_behind, "field 'iv_behind'", ImageView.class);
        view2131296300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The submit button is looked up only to attach the listener; no activity field receives
        // it.
        view = Utils.findRequiredView(source, R.id.activity_authentication_btn, "method 'onClick'");
        view2131296297 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthenticationActivity target = this.target;
        // A second unbind call finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.et_name = null;
        target.et_idcard = null;
        target.iv_front = null;
        target.iv_behind = null;

        view2131296301.setOnClickListener(null);
        view2131296301 = null;
        view2131296300.setOnClickListener(null);
        view2131296300 = null;
        view2131296297.setOnClickListener(null);
        view2131296297 = null;
    }
}
