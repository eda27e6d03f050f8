package com.zalbero.rental;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Helpers shared by the tests: wait for the stub backend's replies, read toasts and screens. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Idles the main looper until the condition holds; replies arrive on OkHttp's threads. A condition that throws
     * (say, a view not shown yet) does not hold yet.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Exception last = null;
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what, last);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Ends what a test leaves in the JVM-wide state that the next test shares: its calls still in flight (a
     * cancelled call delivers nothing), the EventBus subscribers of its screens, and ButterKnife's click debounce.
     */
    public static void cleanUp() {
        com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        stopIntercepting();
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static okhttp3.OkHttpClient appClient;
    private static final List<String> sent = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Ends what replyTo and watchRequests put in place. */
    public static void stopIntercepting() {
        if (appClient != null) {
            com.zhy.http.okhttp.OkHttpUtils.initClient(appClient);
            appClient = null;
        }
    }

    /** Until cleanUp, the app's requests pass this interceptor first. */
    private static void intercept(okhttp3.Interceptor interceptor) {
        if (appClient == null) {
            appClient = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient();
        }
        okhttp3.OkHttpClient current = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient();
        com.zhy.http.okhttp.OkHttpUtils.initClient(current.newBuilder().addInterceptor(interceptor).build());
    }

    /**
     * Until cleanUp, the app's requests whose URL holds urlPart get this reply instead of the stub backend's, or
     * fail on the network when reply is null.
     */
    public static void replyTo(final String urlPart, final String reply) {
        intercept(chain -> {
            if (!chain.request().url().toString().contains(urlPart)) {
                return chain.proceed(chain.request());
            }
            if (reply == null) {
                throw new java.io.IOException("network down");
            }
            return new okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1)
                    .code(200).message("OK")
                    .body(okhttp3.ResponseBody.create(okhttp3.MediaType.parse("application/json"), reply)).build();
        });
    }

    /** Records the URLs that the app requests from now until cleanUp. */
    public static void watchRequests() {
        sent.clear();
        intercept(chain -> {
            sent.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        });
    }

    /** Each of these was requested, and only over https. */
    public static void assertSentOverHttps(String... urlParts) {
        for (String part : urlParts) {
            boolean seen = false;
            for (String url : sent) {
                if (url.contains(part)) {
                    seen = true;
                    if (!url.startsWith("https://")) {
                        fail("sent in the clear: " + url);
                    }
                }
            }
            if (!seen) {
                fail("not requested: " + part);
            }
        }
    }

    /** Clicks and lets the main looper run, which also re-enables ButterKnife's debounced clicks. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the screen's view with that id once it is shown (a loading view stands in its place until then). */
    public static void click(final Activity activity, final int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static void click(final View root, final int id) {
        waitUntil("view " + root.getResources().getResourceEntryName(id), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return root.findViewById(id) != null;
            }
        });
        click(root.findViewById(id));
    }

    /** The text of the newest toast (the app's toasts carry their text in a custom view). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(R.id.toast_tv);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(final String text) {
        waitUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(lastToast());
            }
        });
    }

    /** Every shown text under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The text of a TextView of the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void waitForText(final Activity activity, final int id, final String expected) {
        waitUntil(expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(activity, id));
            }
        });
    }

    /** The first TextView under root that shows exactly this text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean showsText(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Starts the activity that the given one started last, as the system would. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, was " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Logs in the seeded account through the login screen and the stub backend. */
    public static void logIn(String phone, String password) {
        ActivityController<com.zalbero.rental.ui.ucenter.activity.LoginActivity> login =
                Robolectric.buildActivity(com.zalbero.rental.ui.ucenter.activity.LoginActivity.class).setup();
        Activity activity = login.get();
        MyApplication.getInstance().removeUserAllinfomation();
        ((TextView) activity.findViewById(R.id.activity_login_editText_username)).setText(phone);
        ((TextView) activity.findViewById(R.id.activity_login_editText_password)).setText(password);
        click(activity, R.id.activity_login_button_login);
        waitUntil("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !MyApplication.getInstance().getBaseSharePreference().readUserId().isEmpty();
            }
        });
    }

    /** Registers a fresh account on the stub backend (as the register screen does) and returns its phone. */
    public static String newAccount() {
        String phone = "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        Map<String, String> code = new HashMap<>();
        code.put("type", "1");
        code.put("phone", phone);
        try {
            Map<String, String> register = new HashMap<>();
            register.put("phone", phone);
            register.put("code", post(com.zalbero.rental.base.BaseContent.SEND_PCODE, code).getJSONObject("rst").getString("code"));
            register.put("password", com.zalbero.rental.utils.MD5Util.toMD5_32(SEEDED_PASSWORD));
            post(com.zalbero.rental.base.BaseContent.REGISTER, register);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        return phone;
    }

    /** Posts the form straight to the stub backend, as the app would; fails unless it answers errno 0. */
    public static org.json.JSONObject post(String url, Map<String, String> params) {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        try (okhttp3.Response reply = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url)
                .post(form.build()).build()).execute()) {
            org.json.JSONObject json = new org.json.JSONObject(reply.body().string());
            if (!"0".equals(json.optString("errno"))) {
                fail(url + ": " + json);
            }
            return json;
        } catch (java.io.IOException | org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A reply of the backend that refuses, for replyTo. */
    public static final String REFUSED = "{\"errno\":\"1\",\"errmsg\":\"请求被拒绝\",\"rst\":\"\"}";

    /**
     * Once "加载失败，点击重试" shows (a screen's error view, or a list's load-more row after a failed page), ends
     * what replyTo put in place and taps it.
     */
    public static void tapRetry(final View root) {
        final View[] shown = new View[1];
        waitUntil("加载失败，点击重试", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return (shown[0] = shownText(root, "加载失败，点击重试")) != null;
        });
        stopIntercepting();
        click((View) shown[0].getParent());
    }

    private static View shownText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static final String SEEDED_PHONE = "13800000000";
    public static final String SEEDED_PASSWORD = "123456";
}
