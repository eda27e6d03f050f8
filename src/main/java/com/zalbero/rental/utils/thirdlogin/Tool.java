package com.zalbero.rental.utils.thirdlogin;

import cn.sharesdk.framework.Platform;

/**
 * Checks before a QQ / WeChat sign-in.
 */
public class Tool {
    /** True when the platform's client is installed and can sign in. */
    public static boolean canGetUserInfo(Platform platform) {
        return platform.isClientValid();
    }
}
