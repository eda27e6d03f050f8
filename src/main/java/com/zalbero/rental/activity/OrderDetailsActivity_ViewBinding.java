/*
 * Binds the views that OrderDetailsActivity declares with @BindView. Each one is located by id
 * under a root view, checked against its declared type and assigned to the activity's field, and
 * unbind later nulls those same fields. ButterKnife.bind(activity) finds this class by name and
 * uses the one-argument constructor. That constructor takes the window's decor view as the root,
 * so setContentView must come first, as it does in onCreate.
 */
package com.zalbero.rental.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbero.rental.R;
import com.zalbero.rental.view.EaseTitleBar;
import com.zalbero.rental.view.NoScrollListView;

/**
 * OrderDetailsActivity的绑定类
 *
 */

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind. The null check turns a second unbind into an IllegalStateException.
     */
    private OrderDetailsActivity target;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        // Searches the whole window, so ids inside the title bar and the helper layout are found
        // too.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
        this.target = target;

        // A missing id or a mismatched type throws IllegalStateException naming the quoted field,
        // so the activity never runs with a null bound view.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
        target.orderStatusImg = Utils.findRequiredViewAsType(source, R.id.order_status_img, "field 'orderStatusImg'", ImageView.class);
        target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
        target.carsImage = Utils.findRequiredViewAsType(source, R.id.cars_image, "field 'carsImage'", ImageView.class);
        target.carsName = Utils.findRequiredViewAsType(source, R.id.cars_name, "field 'carsName'", TextView.class);
        target.carsStyle = Utils.findRequiredViewAsType(source, R.id.cars_style, "field 'carsStyle'", TextView.class);
        target.carsNumber = Utils.findRequiredViewAsType(source, R.id.cars_number, "field 'carsNumber'", TextView.class);
        target.dateLeft = Utils.findRequiredViewAsType(source, R.id.date_left, "field 'dateLeft'", TextView.class);
        target.timeLeft = Utils.findRequiredViewAsType(source, R.id.time_left, "field 'timeLeft'", TextView.class);
        target.altogetherDays = Utils.findRequiredViewAsType(source, R.id.altogether_days, "field 'altogetherDays'", TextView.class);
        target.dateRight = Utils.findRequiredViewAsType(source, R.id.date_right, "field 'dateRight'", TextView.class);
        target.timeRight = Utils.findRequiredViewAsType(source, R.id.time_right, "field 'timeRight'", TextView.class);
        target.fromCity = Utils.findRequiredViewAsType(source, R.id.from_city, "field 'fromCity'", TextView.class);
        target.gotoCity = Utils.findRequiredViewAsType(source, R.id.goto_city, "field 'gotoCity'", TextView.class);
        target.previewMoney = Utils.findRequiredViewAsType(source, R.id.preview_money, "field 'previewMoney'", TextView.class);
        // orderList is bound as NoScrollListView, so the layout element must be that class or a
        // subclass.
        target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", NoScrollListView.class);
        target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
        target.orderDateTime = Utils.findRequiredViewAsType(source, R.id.order_date_time, "field 'orderDateTime'", TextView.class);
        target.orderPayStyle = Utils.findRequiredViewAsType(source, R.id.order_pay_style, "field 'orderPayStyle'", TextView.class);
        // button is a LinearLayout, not a Button. The activity only attaches a click listener and
        // toggles its visibility, and any View supports both.
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", LinearLayout.class);
        target.helperLayout = Utils.findRequiredViewAsType(source, R.id.helper_layout, "field 'helperLayout'", LinearLayout.class);
        // totalMoney is bound last, matching its late declaration in the activity. The order here
        // has no effect, because each lookup is independent.
        target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so the nulling below still
        // reaches the activity.
        OrderDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field goes back to null, releasing the view tree. Activity code that reads
        // these fields after unbind, such as a late network callback, gets null.
        target.titleBar = null;
        target.orderStatusImg = null;
        target.orderStatus = null;
        target.carsImage = null;
        target.carsName = null;
        target.carsStyle = null;
        target.carsNumber = null;
        target.dateLeft = null;
        target.timeLeft = null;
        target.altogetherDays = null;
        target.dateRight = null;
        target.timeRight = null;
        target.fromCity = null;
        target.gotoCity = null;
        target.previewMoney = null;
        target.orderList = null;
        target.orderNumber = null;
        target.orderDateTime = null;
        target.orderPayStyle = null;
        target.button = null;
        target.helperLayout = null;
        target.totalMoney = null;
    }
}
