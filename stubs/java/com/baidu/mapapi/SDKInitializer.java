// Stand-in for the Baidu map SDK initialiser (com.baidu.mapapi): there is no Baidu SDK here, so it does
// nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
