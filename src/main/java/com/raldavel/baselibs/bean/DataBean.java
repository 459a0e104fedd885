/*
 * Plain serializable holder for a reply's code, msg and data, all kept as strings; callers read
 * data back as JSON text and parse it themselves.
 */
package com.raldavel.baselibs.bean;

import java.io.Serializable;

/**
 * 接口返回的数据：code、msg，data为"data"的JSON文本
 */
public class DataBean implements Serializable {

    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
