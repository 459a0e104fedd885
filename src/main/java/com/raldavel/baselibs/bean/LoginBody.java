/*
 * Login request body with setters only; Gson writes each set field under its field name, and
 * fields left unset stay null and are left out under Gson's default settings.
 */
package com.raldavel.baselibs.bean;

/**
 * 登录请求的内容
 */
public class LoginBody extends BaseBean {

    private String phonenumber;
    private String uuid;
    private String code;
    private String unionId;

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
