/*
 * Serializes the parameter map to JSON text with a fresh Gson; for example {a=1} gives {"a":1}.
 */
package com.raldavel.baselibs.bean;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 请求参数的处理
 */
public class DataUtils {

    /**
     * 请求参数转成发送的JSON文本
     */
    public static String encoding(Map params, ReqOptions options) {
        return new Gson().toJson(params);
    }
}
