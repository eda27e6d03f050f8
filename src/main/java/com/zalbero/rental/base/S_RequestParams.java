package com.zalbero.rental.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Form fields of the car, order, wallet and membership requests. The keys are the ones the
 * backend (stubs/server) reads; calls for the logged-in user carry uid and uuid.
 */
public class S_RequestParams {

    /**
     * cid is the banner slot: "1" home tab, "2" find tab.
     */
    public static Map<String, String> getBanner(String cid) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        return params;
    }

    public static Map<String, String> getIndexHomeCars(String city, String page) {
        Map<String, String> params = new HashMap<>();
        params.put("city", city);
        params.put("page", page);
        return params;
    }

    /**
     * type "1" articles, "2" cars.
     */
    public static Map<String, String> getScreenParams(String keywords, String type, String page) {
        Map<String, String> params = new HashMap<>();
        params.put("keywords", keywords);
        params.put("type", type);
        params.put("page", page);
        return params;
    }

    public static Map<String, String> getMyList(String page) {
        Map<String, String> params = Z_RequestParams.userParams();
        params.put("page", page);
        return params;
    }

    /**
     * type "1" is an Alipay account.
     */
    public static Map<String, String> getMyMoney(String realname, String account, String amount, String type) {
        Map<String, String> params = Z_RequestParams.userParams();
        params.put("realname", realname);
        params.put("account", account);
        params.put("amount", amount);
        params.put("type", type);
        return params;
    }

    public static Map<String, String> getOrderDetails(String oid) {
        Map<String, String> params = Z_RequestParams.userParams();
        params.put("oid", oid);
        return params;
    }

    /**
     * Settles the order; content is an optional remark.
     */
    public static Map<String, String> gotoPay(String oid, String content) {
        Map<String, String> params = getOrderDetails(oid);
        params.put("content", content);
        return params;
    }

    public static Map<String, String> putUuIdParams() {
        return Z_RequestParams.userParams();
    }

    public static Map<String, String> BindVipCard(String realname, String cardno) {
        Map<String, String> params = Z_RequestParams.userParams();
        params.put("realname", realname);
        params.put("cardno", cardno);
        return params;
    }
}
