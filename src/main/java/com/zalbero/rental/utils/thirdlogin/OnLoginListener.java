package com.zalbero.rental.utils.thirdlogin;

import java.util.HashMap;

/**
 * Told when a QQ / WeChat sign-in has brought the user's info.
 */
public interface OnLoginListener {
    /** platform is the platform's name, res the user info it returned. */
    boolean onLogin(String platform, HashMap<String, Object> res);
}
