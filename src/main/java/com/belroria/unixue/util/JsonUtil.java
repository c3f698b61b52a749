/*
 * Wraps one shared Gson instance that parses JSON into a bean or a typed list. Any parse exception
 * is logged through LogUtil and turned into null, the same result as empty input, so callers must
 * null-check.
 */
package com.belroria.unixue.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON 与实体互转（Gson）。json 为空或格式不对时返回 null。
 */
public class JsonUtil {

    /**
     * Gson instances are thread-safe, so one static instance serves every call.
     */
    private static final Gson gson = new Gson();

    public static <T> T json2Bean(String json, Class<T> clazz) {
        if (CheckUtil.isEmpty(json))
            return null;
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            // The message names the target class, so a failed parse of one bean type can be told
            // apart from others in the log.
            LogUtil.e("JsonUtil", "json2Bean " + clazz.getSimpleName() + " failed: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * typeToken 用匿名子类（new TypeToken&lt;List&lt;X&gt;&gt;(){}），以保留元素类型
     */
    public static <T> List<T> json2List(String json, TypeToken<List<T>> typeToken) {
        if (CheckUtil.isEmpty(json))
            return null;
        try {
            // getType carries the List element type, so elements come back as T instead of generic
            // maps.
            return gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            LogUtil.e("JsonUtil", "json2List failed: " + e.getMessage(), e);
            return null;
        }
    }
}
