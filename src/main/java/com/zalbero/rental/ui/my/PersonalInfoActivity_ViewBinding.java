/*
 * Connects the views of PersonalInfoActivity's layout to its fields and routes taps on six rows to
 * the activity's onClick. The constructor looks up each view by id. It assigns nine typed views
 * straight to fields of the activity and keeps the six clickable rows in its own fields. unbind
 * reverses both steps and can succeed only once, so it belongs after the views are no longer
 * needed.
 */
package com.zalbero.rental.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.CircleImageView;
import com.zalbero.rental.view.EaseTitleBar;

/**
 * Binds PersonalInfoActivity's fields and its six row click handlers, all sent to onClick.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set to null by unbind, which is how a second unbind is detected.
     */
    private PersonalInfoActivity target;

    /**
     * Each row view is held only so that unbind can remove the listener set on it.
     */
    private View portraitView;

    private View birthdayView;

    private View nameView;

    private View sexView;

    private View authenticationView;

    private View driverView;

    @UiThread
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is absent from
        // the layout or the view has another type. The layout and these field types must therefore
        // stay in step.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.activity_personal_info_scrollView, "field 'mScrollView'", ScrollView.class);
        target.civ_portrait = Utils.findRequiredViewAsType(source, R.id.activity_personal_info_circleImageView, "field 'civ_portrait'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.activity_personal_info_textView_name, "field 'tv_name'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.activity_personal_info_textView_sex, "field 'tv_sex'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.activity_personal_info_textView_number, "field 'tv_number'", TextView.class);
        target.tv_certified = Utils.findRequiredViewAsType(source, R.id.activity_personal_info_textView_authentication, "field 'tv_certified'", TextView.class);
        target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.activity_personal_info_textView_birthday, "field 'tv_birthday'", TextView.class);
        target.tv_driver = Utils.findRequiredViewAsType(source, R.id.activity_personal_info_textView_driver, "field 'tv_driver'", TextView.class);
        // Rows are looked up as plain View, because only a click listener is attached to them.
        view = Utils.findRequiredView(source, R.id.activity_personal_info_linearLayout_portrait, "method 'onClick'");
        portraitView = view;
        // The debouncing listener calls doClick, which hands the tapped view to the single onClick
        // so the rows can be told apart by id. The same forwarding is repeated for the other five
        // rows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_info_linearLayout_birthday, "method 'onClick'");
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_info_linearLayout_name, "method 'onClick'");
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_info_linearLayout_sex, "method 'onClick'");
        sexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_info_linearLayout_authentication, "method 'onClick'");
        authenticationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_info_linearLayout_driver, "method 'onClick'");
        driverView = view;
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
        PersonalInfoActivity target = this.target;
        // A second call throws here, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields releases the views from the activity so they are not used after
        // unbinding.
        target.titleBar = null;
        target.mScrollView = null;
        target.civ_portrait = null;
        target.tv_name = null;
        target.tv_sex = null;
        target.tv_number = null;
        target.tv_certified = null;
        target.tv_birthday = null;
        target.tv_driver = null;

        // Each listener is removed before its reference is dropped, so the rows stop calling into
        // the activity.
        portraitView.setOnClickListener(null);
        portraitView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        sexView.setOnClickListener(null);
        sexView = null;
        authenticationView.setOnClickListener(null);
        authenticationView = null;
        driverView.setOnClickListener(null);
        driverView = null;
    }
}
