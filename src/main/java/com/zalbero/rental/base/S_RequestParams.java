package com.zalbero.rental.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Form fields of the car, order, wallet and membership requests. The keys are the ones the
 * backend reads; calls for the logged-in user carry uid and uuid.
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

    /**
     * m=pay.order: type "2" recharge (id of the data.deposit option), "3" deposit, "4" membership
     * fee; id is "" when the type has none.
     */
    public static Map<String, String> payOrder(String type, String id) {
        Map<String, String> params = Z_RequestParams.userParams();
        params.put("type", type);
        params.put("id", id);
        return params;
    }

    /**
     * m=pay.order type "1": a car order; times in unix seconds, cities by id.
     */
    public static Map<String, String> payCarOrder(String carid, String starttime, String endtime, String takecity, String backcity) {
        Map<String, String> params = payOrder("1", "");
        params.put("carid", carid);
        params.put("starttime", starttime);
        params.put("endtime", endtime);
        params.put("takecity", takecity);
        params.put("backcity", backcity);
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

    public static Map<String, String> applyVipCard(String realname, String phone, String region, String address) {
        Map<String, String> params = Z_RequestParams.userParams();
        params.put("realname", realname);
        params.put("phone", phone);
        params.put("region", region);
        params.put("address", address);
        return params;
    }

    /**
     * m=car.carlist: times in unix seconds (0 = any time); the chosen filters (brandid, purpose,
     * cartype) are added by the caller.
     */
    public static Map<String, String> getCarList(String city, long starttime, long endtime, String page) {
        Map<String, String> params = getIndexHomeCars(city, page);
        params.put("starttime", String.valueOf(starttime));
        params.put("endtime", String.valueOf(endtime));
        return params;
    }

    /**
     * m=car.cardetail and m=my.iscollection (carid may list several ids, comma separated).
     */
    public static Map<String, String> getCarIdParams(String carid) {
        Map<String, String> params = Z_RequestParams.userParams();
        params.put("carid", carid);
        return params;
    }

    /**
     * m=car.selectcar: times in unix seconds, cities by id.
     */
    public static Map<String, String> getCarReserve(String carid, long starttime, long endtime, String takecity, String backcity) {
        Map<String, String> params = getCarIdParams(carid);
        params.put("starttime", String.valueOf(starttime));
        params.put("endtime", String.valueOf(endtime));
        params.put("takecity", takecity);
        params.put("backcity", backcity);
        return params;
    }
}
