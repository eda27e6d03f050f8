/*
 * Starts a sign-in on the ShareSDK platform named by setPlatform and passes the returned user info
 * to the listener. Callers set the platform name first, then call login. The listener field is
 * read only when the callback arrives, so a listener set after login still receives the result.
 * Errors and cancels only show a short toast on the given context and never reach the listener.
 */
package com.zalbero.rental.utils.thirdlogin;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Signs in through a ShareSDK platform (QQ or WeChat) and hands the user info to the listener.
 */
public class LoginApi {
    /**
     * Passed to ShareSDK.getPlatform as it stands, so it must be set before login is called.
     */
    private String platform;
    private OnLoginListener loginListener;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void login(final Context context) {
        Platform plat = ShareSDK.getPlatform(platform);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // Only the user-info action is forwarded. Completions of other actions are
                // dropped, as is every result when no listener is set, and the boolean onLogin
                // returns is ignored.
                if (action == Platform.ACTION_USER_INFOR && loginListener != null) {
                    loginListener.onLogin(platform.getName(), res);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Toast.makeText(context, "授权已取消", Toast.LENGTH_SHORT).show();
            }
        });
        // Asks the platform for the user's info, and that completion is what the action check
        // above lets through.
        plat.showUser(null);
    }
}
