/*
 * Sets up process-wide services when the app starts and gives other code a shared way to reach
 * them. onCreate stores the application context, a main-thread Handler, the main thread and its
 * id, and the instance in static fields. It then starts the Baidu map SDK and installs one OkHttp
 * client for every OkHttpUtils request. It also starts JPush and creates a LocationService. Other
 * code reaches the app through getInstance() and its preferences through getBaseSharePreference(),
 * which builds the store on first use. removeUserAllinfomation blanks the stored user fields, and
 * goReportError uploads a saved error log and records success.
 */
package com.zalbero.rental;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.zalbero.rental.base.BaseSharePreferences;
import com.zalbero.rental.utils.LocationService;
import com.zalbero.rental.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class MyApplication extends Application {
    /**
     * These statics are assigned in onCreate and stay null until the application object has been
     * created.
     */
    public static Context context;
    public static Handler handler;
    public static Thread mainThread;
    public static int mainThreadId;
    private static MyApplication instance;
    private BaseSharePreferences mBaseSharePreference;
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread, so runnables posted through it run on the UI thread.
        handler = new Handler();
        mainThread = Thread.currentThread();
        // This is the Linux thread id of the main thread, which is not the same number as
        // Thread.getId().
        mainThreadId = android.os.Process.myTid();
        instance = this;
        SDKInitializer.initialize(context);

        // Every request sent through OkHttpUtils shares this cookie jar, so a session cookie set
        // by one call is sent on later calls.
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("TAG"))
                .cookieJar(cookieJar)
                .build();


        // The client is registered globally; OkHttpUtils.post() calls elsewhere use it, so this
        // must run before any request.
        OkHttpUtils.initClient(okHttpClient);
        JPushInterface.setDebugMode(true); //正式版的时候设置false，关闭调试
        JPushInterface.init(this);
        /***
         * 初始化定位sdk，建议在Application中创建
         */
        locationService = new LocationService(context);
    }

    /**
     * Returns the instance stored in onCreate, or null if called before the application was
     * created.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 首选项工具类
     */
    public BaseSharePreferences getBaseSharePreference() {
        // The store is created and initialized with this context on the first call, and later
        // calls return that same object.
        if (mBaseSharePreference == null) {
            synchronized ("synchronized") {
                mBaseSharePreference = new BaseSharePreferences();
                mBaseSharePreference.init(this);
            }
        }
        return mBaseSharePreference;
    }

    /**
     * 清楚口令和用户信息
     */
    public void removeUserAllinfomation() {
        // Each user field is overwritten with an empty string rather than removed.
        getInstance().getBaseSharePreference().saveUserId("");
        getInstance().getBaseSharePreference().saveUsername("");
        getInstance().getBaseSharePreference().saveAvatar("");
        getInstance().getBaseSharePreference().saveRealname("");
        getInstance().getBaseSharePreference().saveUserSex("");
        getInstance().getBaseSharePreference().saveUserBirthday("");
        getInstance().getBaseSharePreference().saveMyAddress("");
        getInstance().getBaseSharePreference().saveRegion("");
        // uuid (the backend knows the user by it) and the VIP/certified/driver flags are cleared too
        getInstance().getBaseSharePreference().saveUUId("");
        getInstance().getBaseSharePreference().saveVipStatus("");
        getInstance().getBaseSharePreference().saveCertified("");
        getInstance().getBaseSharePreference().saveIsDriver("");
    }

    // 错误日志上报到服务器
    private void goReportError() {
        // The log's path comes from preferences; if no file exists at that path, nothing is sent.
        File file = new File(getBaseSharePreference().readErrorFile());
        if (!file.exists()) {
            return;
        }
        // The log is uploaded as the multipart field imgFile under the name exception.log.
        OkHttpUtils.post().url("http://service.example//kindeditor/php/uploadApi.php?mode=4&v=1.1")
                .addFile("imgFile", "exception.log", file)

                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("===============", e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("===============", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errno = object.getString("errno");
                    // Only errno "0" stores "0" as the error-file flag; any other answer leaves
                    // the flag unchanged, and a malformed response is printed.
                    if (TextUtils.equals(errno, "0")) {
                        MyApplication.getInstance().getBaseSharePreference().saveIsErrorFile("0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
