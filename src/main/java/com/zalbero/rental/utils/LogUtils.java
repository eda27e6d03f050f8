package com.zalbero.rental.utils;

import android.util.Log;

import com.zalbero.rental.base.BaseContent;

/**
 * Log output that BaseContent.Constants.DEBUGLEVEL switches on and off.
 */
public class LogUtils {
    public static void e(String tag, String msg) {
        if (BaseContent.Constants.DEBUGLEVEL) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
