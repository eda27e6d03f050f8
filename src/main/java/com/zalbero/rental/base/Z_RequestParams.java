/*
 * Builds the HashMap form bodies for account, profile, article and comment requests; each builder
 * returns a new map that the caller may extend. Builders tied to the logged-in user start from
 * userParams, which reads uid and uuid from BaseSharePreferences at call time, so login must have
 * saved them first. Login, third-party login, send code, register, reset, city and content-list
 * bodies carry no user fields. Some builders extend others: register and reset build on the login
 * map, and the comment list builds on the content list.
 */
package com.zalbero.rental.base;

import com.zalbero.rental.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Form fields of the account, profile, article and comment requests. The keys are the ones the
 * backend reads; calls for the logged-in user carry uid and uuid.
 */
public class Z_RequestParams {

    /**
     * uid and uuid of the stored user ("" when logged out).
     */
    static Map<String, String> userParams() {
        // A fresh map on every call, so fields one caller adds never leak into another request.
        Map<String, String> params = new HashMap<>();
        // Read from preferences on each call rather than cached, so a login or logout takes effect
        // on the very next request; both values are "" when nothing is stored.
        params.put("uid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUUId());
        return params;
    }

    public static Map<String, String> getLoginParams(String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The password is put into the map exactly as given; nothing here encodes it.
        params.put("password", password);
        return params;
    }

    /**
     * type is "qq" or "wx", openid the id the platform gives.
     */
    public static Map<String, String> getThirdLoginParams(String type, String openid) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("openid", openid);
        return params;
    }

    /**
     * type "1" register, "2" reset password.
     */
    public static Map<String, String> getSendCode(String type, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("phone", phone);
        return params;
    }

    public static Map<String, String> getRegister(String phone, String code, String password) {
        // Yields phone, password and code; getResetPassword builds the identical three fields, so
        // only the endpoint the map is sent to tells the two apart.
        Map<String, String> params = getLoginParams(phone, password);
        params.put("code", code);
        return params;
    }

    public static Map<String, String> getResetPassword(String phone, String code, String password) {
        Map<String, String> params = getLoginParams(phone, password);
        params.put("code", code);
        return params;
    }

    public static Map<String, String> getCityId(String city) {
        Map<String, String> params = new HashMap<>();
        params.put("city", city);
        return params;
    }

    public static Map<String, String> getUserIdParams() {
        // Public access to the private uid/uuid pair for requests that need nothing else.
        return userParams();
    }

    /**
     * params holds "key" and "value" of the profile field to change.
     */
    public static Map<String, String> getUserInfoParams(Map<String, String> params) {
        Map<String, String> map = userParams();
        // putAll runs after the user fields, so a "uid" or "uuid" in params would replace them;
        // for params {key: "sex", value: "1"} the result is {uid, uuid, key: "sex", value: "1"}.
        map.putAll(params);
        return map;
    }

    public static Map<String, String> getCertifiedParams(String realname, String idcard, String front, String back) {
        Map<String, String> params = userParams();
        params.put("realname", realname);
        params.put("idcard", idcard);
        params.put("front", front);
        params.put("back", back);
        return params;
    }

    public static Map<String, String> getDriverCertifiedParams(String realname, String idcard, String front, String back) {
        // Sends the same four fields as identity certification; only the request it is used for
        // differs.
        return getCertifiedParams(realname, idcard, front, back);
    }

    public static Map<String, String> getContentListParams(String type, String page) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        return params;
    }

    public static Map<String, String> getCommentListParams(String id, String type, String page) {
        // Listing comments needs no user fields, unlike posting one in getCommentParams.
        Map<String, String> params = getContentListParams(type, page);
        params.put("id", id);
        return params;
    }

    public static Map<String, String> getCommentParams(String id, String type, String contents) {
        // Posting carries uid and uuid, so a logged-out user sends both as "".
        Map<String, String> params = userParams();
        params.put("id", id);
        params.put("type", type);
        params.put("contents", contents);
        return params;
    }

    /**
     * One message (my.systemsdetail) or service rule (news.servicedetail) by its id.
     */
    public static Map<String, String> getDetailParams(String id) {
        Map<String, String> params = userParams();
        params.put("id", id);
        return params;
    }

    public static Map<String, String> getFeedbackParams(String content) {
        Map<String, String> params = userParams();
        params.put("content", content);
        return params;
    }
}
