// Stand-in for okhttputils' PersistentCookieStore (com.zhy.http.okhttp): keeps the cookies of each host
// in SharedPreferences ("CookiePrefsFile", one string set per host), so they outlive the process.
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore {
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
    }

    /** A cookie replaces the stored one of the same name; an expired one removes it. */
    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        Map<String, String> kept = new HashMap<>();
        for (Cookie c : get(url)) kept.put(c.name(), c.toString());
        for (Cookie c : cookies) {
            if (c.expiresAt() < System.currentTimeMillis()) kept.remove(c.name());
            else kept.put(c.name(), c.toString());
        }
        prefs.edit().putStringSet(url.host(), new HashSet<>(kept.values())).apply();
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String s : prefs.getStringSet(url.host(), Collections.<String>emptySet())) {
            Cookie c = Cookie.parse(url, s);
            if (c != null && c.expiresAt() >= System.currentTimeMillis()) cookies.add(c);
        }
        return cookies;
    }
}
