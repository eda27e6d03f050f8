/*
 * Looks up each view that MotorHomesActivity keeps in a field, finds it by resource id in an
 * inflated view tree, checks its type and stores it in the activity's package-visible field.
 * unbind later clears those same fields. The one-argument constructor searches the activity
 * window's decor view, so the content view must already be set. The two-argument form accepts any
 * root view. unbind may run only once, because it drops the stored target first and a second call
 * throws IllegalStateException.
 */
package com.zalbero.rental.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.EaseTitleBar;
import com.zalbero.rental.view.ExpandLayout;
import com.zalbero.rental.view.NoScrollGridView;
import com.zalbero.rental.view.NoScrollListView;
import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * MotorHomesActivity的绑定类
 *
 */

public class MotorHomesActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It stays non-null from construction until unbind, which
     * uses null to detect a repeated call.
     */
    private MotorHomesActivity target;

    @UiThread
    public MotorHomesActivity_ViewBinding(MotorHomesActivity target) {
        // Delegates with the window's decor view as the search root, so every id below is looked
        // up across the whole window, title bar included. Before setContentView the required
        // lookups cannot succeed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MotorHomesActivity_ViewBinding(MotorHomesActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call finds the view by id under source and casts it to the
        // given class. A missing id or a view of another class throws IllegalStateException, and
        // the message names the quoted field. A layout change that drops or retypes one of these
        // ids therefore fails here at bind time, not later as a null field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.detail_banner, "field 'banner'", ConvenientBanner.class);
        target.bannerPosition = Utils.findRequiredViewAsType(source, R.id.banner_position, "field 'bannerPosition'", TextView.class);
        target.motorHomesName = Utils.findRequiredViewAsType(source, R.id.motor_homes_name, "field 'motorHomesName'", TextView.class);
        target.carPrice = Utils.findRequiredViewAsType(source, R.id.car_price, "field 'carPrice'", TextView.class);
        target.carsType = Utils.findRequiredViewAsType(source, R.id.cars_type, "field 'carsType'", TextView.class);
        target.layoutLookPrice = Utils.findRequiredViewAsType(source, R.id.layout_look_price, "field 'layoutLookPrice'", LinearLayout.class);
        target.introText = Utils.findRequiredViewAsType(source, R.id.intro_text, "field 'introText'", TextView.class);
        // The text, grid and list sections each bind the same shape: an ExpandLayout plus a
        // TextView, an ImageView and a RelativeLayout whose id ends in _more. Renaming one id in
        // the layout breaks only its own line.
        target.expandTextLayout = Utils.findRequiredViewAsType(source, R.id.expand_text_layout, "field 'expandTextLayout'", ExpandLayout.class);
        target.textText = Utils.findRequiredViewAsType(source, R.id.text_text, "field 'textText'", TextView.class);
        target.textImage = Utils.findRequiredViewAsType(source, R.id.text_image, "field 'textImage'", ImageView.class);
        target.layoutTextMore = Utils.findRequiredViewAsType(source, R.id.layout_text_more, "field 'layoutTextMore'", RelativeLayout.class);
        target.noScrollGridView = Utils.findRequiredViewAsType(source, R.id.noScroll_gridView, "field 'noScrollGridView'", NoScrollGridView.class);
        target.expandGridLayout = Utils.findRequiredViewAsType(source, R.id.expand_grid_Layout, "field 'expandGridLayout'", ExpandLayout.class);
        target.gridText = Utils.findRequiredViewAsType(source, R.id.grid_text, "field 'gridText'", TextView.class);
        target.gridImage = Utils.findRequiredViewAsType(source, R.id.grid_image, "field 'gridImage'", ImageView.class);
        target.layoutGridMore = Utils.findRequiredViewAsType(source, R.id.layout_grid_more, "field 'layoutGridMore'", RelativeLayout.class);
        target.noScrollListView = Utils.findRequiredViewAsType(source, R.id.noScroll_listView, "field 'noScrollListView'", NoScrollListView.class);
        target.expandListLayout = Utils.findRequiredViewAsType(source, R.id.expand_list_Layout, "field 'expandListLayout'", ExpandLayout.class);
        target.listText = Utils.findRequiredViewAsType(source, R.id.list_text, "field 'listText'", TextView.class);
        target.listImage = Utils.findRequiredViewAsType(source, R.id.list_image, "field 'listImage'", ImageView.class);
        target.layoutListMore = Utils.findRequiredViewAsType(source, R.id.layout_list_more, "field 'layoutListMore'", RelativeLayout.class);
        target.mustKnowMessage = Utils.findRequiredViewAsType(source, R.id.must_know_message, "field 'mustKnowMessage'", TextView.class);
        target.layoutService = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layoutService'", LinearLayout.class);
        target.layoutStar = Utils.findRequiredViewAsType(source, R.id.layout_star, "field 'layoutStar'", LinearLayout.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
        target.layoutHelper = Utils.findRequiredViewAsType(source, R.id.layout_helper, "field 'layoutHelper'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field to a local before clearing it, so the nulling below still reaches the
        // activity after this binding has let go of it.
        MotorHomesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing first means a second unbind hits the check above instead of nulling the fields
        // again.
        this.target = null;

        // Each view field of the activity is set back to null, so the activity no longer holds the
        // view tree. Code that touches these fields after unbind gets null.
        target.titleBar = null;
        target.banner = null;
        target.bannerPosition = null;
        target.motorHomesName = null;
        target.carPrice = null;
        target.carsType = null;
        target.layoutLookPrice = null;
        target.introText = null;
        target.expandTextLayout = null;
        target.textText = null;
        target.textImage = null;
        target.layoutTextMore = null;
        target.noScrollGridView = null;
        target.expandGridLayout = null;
        target.gridText = null;
        target.gridImage = null;
        target.layoutGridMore = null;
        target.noScrollListView = null;
        target.expandListLayout = null;
        target.listText = null;
        target.listImage = null;
        target.layoutListMore = null;
        target.mustKnowMessage = null;
        target.layoutService = null;
        target.layoutStar = null;
        target.button = null;
        target.layoutHelper = null;
    }
}
