/*
 * Base class for the app's screens. onCreate hides the title bar, sets a status bar colour chosen
 * by each subclass, locks portrait orientation, caches the input method and notification services,
 * and registers the activity with AppManager. Subclasses also get navigation helpers, a custom
 * toast, keyboard hiding and a load-more view for quick adapters. Two static helpers switch dark
 * status bar icons on MIUI and Meizu windows through reflection. onDestroy cancels OkHttp requests
 * tagged with the activity and releases the immersion bar.
 */
package com.zalbero.rental.base;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbero.rental.R;
import com.zalbero.rental.utils.AppManager;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract  class BaseActivity extends FragmentActivity {
    protected NotificationManager notificationManager;
    private ImmersionBar mImmersionBar;

    @Override
    protected  void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, which is why this call comes
        // before super.onCreate and any subclass setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A return of 0 means no choice: the bar falls back to background_blue with light font,
        // while any non-zero resource also switches the font to dark.
        mImmersionBar = ImmersionBar.with(this)
                .statusBarColor(getStatusBarColor()==0 ? R.color.background_blue : getStatusBarColor())//状态栏颜色
                .statusBarDarkFont(getStatusBarColor() != 0);

        mImmersionBar.init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // manager is only assigned here, so hideKeyboard depends on onCreate having run first.
        manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        AppManager.getInstance().addActivity(this);

    }

    /**
     * Returns a colour resource id, or 0 to get the default blue bar.
     */
    public abstract int getStatusBarColor();

    /**
     * Starts the given screen with a plain explicit intent and no flags.
     */
    public void startActivity(Class<? extends BaseActivity> ba){
        Intent  intent = new Intent();
        intent.setClass(this,ba);
        startActivity(intent);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings back an existing instance of the target and finishes the
     * activities above it, and clearTask also adds CLEAR_TASK.
     */
    public void startActivity(Class<? extends BaseActivity> ba,boolean clearTask){
        Intent  intent = new Intent();
        intent.setClass(this,ba);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (clearTask){
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
    }

    private InputMethodManager manager;


    public void showToast(String message) {
        // Inflates the custom toast layout and puts the message into its toast_tv view.
        View inflate = LayoutInflater.from(BaseActivity.this).inflate(R.layout.toast, null);
        TextView viewById = (TextView) inflate.findViewById(R.id.toast_tv);
        viewById.setText(message);
        Toast toast = new Toast(BaseActivity.this);
        // The offset from the top is half the display height, so on a 1920-pixel display the toast
        // sits 960 pixels down.
        toast.setGravity(Gravity.TOP, 0, ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()/2);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflate);
        toast.show();
    }

    public void hideKeyboard() {
        // Nothing happens when the input method is inactive; otherwise the keyboard is hidden only
        // if a view has focus, because its window token is needed.
        if (!manager.isActive()) {
            // 软键盘已隐藏
        }else if (getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     *
     * @return 自定义的加载更多视图
     */
    public LoadMoreView getLoadMoreView(){
        // Each call returns a new LoadMoreView that maps the loading, failed and end states to
        // views inside layout_load_more_data.
        return new LoadMoreView() {
            @Override public int getLayoutId() {
                return R.layout.layout_load_more_data;
            }

            @Override protected int getLoadingViewId() {
                return R.id.layout_load_more_data_loading;
            }

            @Override protected int getLoadFailViewId() {
                return R.id.layout_load_more_data_failed;
            }

            @Override protected int getLoadEndViewId() {
                return R.id.layout_load_more_data_end;
            }
        };
    }

    /*
       * 设置Miui(小米)状态栏字体(icon)为暗色
       *
       * @param darkmode   是否把状态栏字体及图标颜色设置为暗色
       * @return  boolean 成功执行返回true
       */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        // Reflection looks up MIUI's dark-mode flag and setExtraFlags; where these are absent, the
        // lookup throws, the stack trace is printed and false is returned.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // Flag and mask are passed as value then mask: passing the flag turns dark mode on,
            // passing 0 turns it off, and the mask limits the change to that bit.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置魅族状态栏图标 暗色图标为true 亮色图标为false
     */
    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Reads the Meizu dark-icon bit and the hidden meizuFlags field; any reflection
                // failure is swallowed and result stays false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only that bit changes; for example, with flags 0b0100 and bit 0b0001, dark gives
                // 0b0101 and light leaves 0b0100.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed attributes only take effect once they are written back to the
                // window.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkHttpUtils requests tagged with this activity, so their callbacks do
        // not reach a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
        if (mImmersionBar != null) mImmersionBar.destroy();
    }
}
