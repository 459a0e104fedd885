package com.raldavel.baselibs.interfaces;

import com.raldavel.baselibs.bean.DataBean;

/**
 * Result callbacks for an HTTP call; every outcome carries the caller's request code.
 */
public interface IHttpCallback {

    void onSuccess(int requestCode, DataBean result, String msg);

    void onLoading(int requestCode, String text);

    void onError(int requestCode, String code);

    void onFailure(int requestCode, String code,  String errorMsg);
}
