package com.zalbero.rental.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson conversions of the "rst" part of the backend's replies.
 */
public class FastJsonUtils {
    public static <T> List<T> getObjectsList(String json, Class<T> cls) {
        return JSON.parseArray(json, cls);
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
