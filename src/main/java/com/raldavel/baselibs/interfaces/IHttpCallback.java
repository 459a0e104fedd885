package com.raldavel.baselibs.interfaces;

import com.raldavel.baselibs.bean.DataBean;

/**
 * Result callbacks for an HTTP call; every outcome carries a status code.
 */
public interface IHttpCallback {

    void onSuccess(int statusCode, DataBean result, String message);

    void onLoading(int statusCode, String message);

    void onError(int statusCode, String error_msg);

    void onFailure(int statusCode, String message,  String reason);
}
