// Stand-in for okhttputils' LoggerInterceptor (com.zhy.http.okhttp): logs each request and its reply
// (code, and the body when it is text) through android.util.Log and passes both on unchanged.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class LoggerInterceptor implements Interceptor {
    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(tag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        MediaType type = response.body() == null ? null : response.body().contentType();
        boolean text = type != null && ("text".equals(type.type()) || type.subtype().contains("json"));
        Log.d(tag, response.code() + " " + request.url() + (text ? " " + response.peekBody(64 * 1024).string() : ""));
        return response;
    }
}
