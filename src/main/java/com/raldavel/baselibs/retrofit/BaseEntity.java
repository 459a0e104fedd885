/*
 * Generic reply with typed data; isSuccess calls equals on HttpConfig.RESULT_OK, so a missing code
 * compares unequal and gives false.
 */
package com.raldavel.baselibs.retrofit;

import com.raldavel.baselibs.utils.HttpConfig;

/**
 * 接口返回的数据，data为指定的类型
 */
public class BaseEntity<T> {

    private String code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return HttpConfig.RESULT_OK.equals(code);
    }

    public T getData() {
        return data;
    }
}
