/*
 * Base for beans parsed from JSON; fromJson makes a new Gson on each call and turns empty input or
 * a Gson parse error into null, so callers only need to check for null.
 */
package com.raldavel.baselibs.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.Serializable;

/**
 * 实体类的基类
 */
public class BaseBean implements Serializable {

    /**
     * JSON文本转成对象，文本为空或不是该对象时返回null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
