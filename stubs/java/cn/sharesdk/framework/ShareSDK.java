/*
 * Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework), which cannot be had here: holds the
 * platforms the app creates (QQ, Wechat) by name.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context context) {
    }

    static void register(Platform platform) {
        platforms.put(platform.getName(), platform);
    }

    /** The platform of that name created last, or null. */
    public static Platform getPlatform(String name) {
        return platforms.get(name);
    }
}
