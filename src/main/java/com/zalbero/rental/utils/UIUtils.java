package com.zalbero.rental.utils;

import android.graphics.Typeface;

import com.zalbero.rental.MyApplication;

/**
 * Sizes, colours and the typeface of figures, resolved against the application context.
 */
public class UIUtils {
    public static int dp2px(float dp) {
        return (int) (dp * MyApplication.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(int res) {
        return MyApplication.context.getResources().getColor(res);
    }

    /** The app bundles no font, so figures are drawn in the default bold face. */
    public static Typeface getTypeFace() {
        return Typeface.DEFAULT_BOLD;
    }
}
