/*
 * Holds the unionid from the code exchange reply; it is null when the reply lacks it.
 */
package com.raldavel.baselibs.bean;

/**
 * 微信登录返回的用户
 */
public class WxLogin extends BaseBean {

    private String unionid;

    public WxLogin(String unionid) {
        this.unionid = unionid;
    }

    public String getUnionid() {
        return unionid;
    }
}
