/*
 * User bean from login replies; Gson fills token, read through getToken.
 */
package com.raldavel.baselibs.bean;

/**
 * 登录的用户
 */
public class SysUser extends BaseBean {

    private String token;

    public String getToken() {
        return token;
    }
}
