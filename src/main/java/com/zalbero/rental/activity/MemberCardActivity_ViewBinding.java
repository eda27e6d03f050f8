/*
 * Binds the MemberCardActivity's views to its fields and attaches its click handler, then detaches
 * both on unbind. The two-argument constructor finds each view by id under source. For the card
 * link text it both stores the view in a field and sets a debouncing listener that forwards to
 * target.onClick. unbind nulls the fields, removes that listener and may run only once.
 */
package com.zalbero.rental.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.EaseTitleBar;

public class MemberCardActivity_ViewBinding implements Unbinder {
    private MemberCardActivity target;

    /**
     * The clicked view is kept so that unbind can remove its listener after the activity's fields
     * are cleared.
     */
    private View activityMemberCardTvView;

    @UiThread
    public MemberCardActivity_ViewBinding(MemberCardActivity target) {
        // Uses the decor view, so the activity's content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberCardActivity_ViewBinding(final MemberCardActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
        target.activityMemberCardTvTime = Utils.findRequiredViewAsType(source, R.id.activity_member_card_tv_time, "field 'activityMemberCardTvTime'", TextView.class);
        // findRequiredView followed by castView fetches the view once for both the field and the
        // listener. The message names both, for the error thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.activity_member_card_tv, "field 'activityMemberCardTv' and method 'onClick'");
        target.activityMemberCardTv = Utils.castView(view, R.id.activity_member_card_tv, "field 'activityMemberCardTv'", TextView.class);
        activityMemberCardTvView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap does not open the wallet screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Forwards to the activity's onClick, which switches on the view id.
                target.onClick(clickedView);
            }
        });
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.activityMemberCard = Utils.findRequiredViewAsType(source, R.id.activity_member_card, "field 'activityMemberCard'", LinearLayout.class);
        target.allDays = Utils.findRequiredViewAsType(source, R.id.all_days, "field 'allDays'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberCardActivity target = this.target;
        // A null target means the bindings were already cleared, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.activityMemberCardTvTime = null;
        target.activityMemberCardTv = null;
        target.textView = null;
        target.scrollView = null;
        target.activityMemberCard = null;
        target.allDays = null;

        // Removing the listener breaks the view's link through the anonymous class to the
        // activity.
        activityMemberCardTvView.setOnClickListener(null);
        activityMemberCardTvView = null;
    }
}
