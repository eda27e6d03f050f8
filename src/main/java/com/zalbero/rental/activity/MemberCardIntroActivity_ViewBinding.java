/*
 * Assigns the MemberCardIntroActivity's title bar, web view, two buttons and helper container from
 * its layout and clears them again. The one-argument constructor searches from the window decor
 * view. No click listeners are set here, since the activity attaches its own. unbind nulls the
 * fields once and throws on a second call.
 */
package com.zalbero.rental.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.EaseTitleBar;

public class MemberCardIntroActivity_ViewBinding implements Unbinder {
    private MemberCardIntroActivity target;

    @UiThread
    public MemberCardIntroActivity_ViewBinding(MemberCardIntroActivity target) {
        // Delegates with the whole window as the search root, which requires setContentView to
        // have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberCardIntroActivity_ViewBinding(MemberCardIntroActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.applyCardBtn = Utils.findRequiredViewAsType(source, R.id.apply_card_btn, "field 'applyCardBtn'", Button.class);
        target.bindCardBtn = Utils.findRequiredViewAsType(source, R.id.bind_card_btn, "field 'bindCardBtn'", Button.class);
        // Throws if the id is missing or the view is not a LinearLayout, so the layout must use
        // that type for layout_helper.
        target.layoutHelper = Utils.findRequiredViewAsType(source, R.id.layout_helper, "field 'layoutHelper'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberCardIntroActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.webView = null;
        target.applyCardBtn = null;
        target.bindCardBtn = null;
        target.layoutHelper = null;
    }
}
