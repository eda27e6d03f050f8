/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which cannot be had here. The client
 * counts as installed when the system property "stub.sharesdk.userId" is set; showUser then signs in
 * on the main thread as that user id, with the nickname of "stub.sharesdk.nickname", and reports
 * onComplete (ACTION_USER_INFOR); without the client it reports onError.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(Context context) {
        ShareSDK.register(this);
    }

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isClientValid() {
        String userId = System.getProperty("stub.sharesdk.userId");
        return userId != null && !userId.isEmpty();
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!isClientValid()) {
                    listener.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException(getName() + " client not installed"));
                    return;
                }
                String nickname = System.getProperty("stub.sharesdk.nickname", "");
                db.put("userID", System.getProperty("stub.sharesdk.userId"));
                db.put("nickname", nickname);
                db.put("icon", "");
                HashMap<String, Object> res = new HashMap<>();
                res.put("nickname", nickname);
                listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        });
    }
}
