/*
 * Carries a WxLogin in a new wrapper for each getInstance call, exposing it through the public wx
 * field.
 */
package com.raldavel.baselibs.eventbus;

import com.raldavel.baselibs.bean.WxLogin;

public class MessageLoginWrap {
    public WxLogin wx;

    public static MessageLoginWrap getInstance(WxLogin wx) {
        return new MessageLoginWrap(wx);
    }

    private MessageLoginWrap(WxLogin wx) {
        this.wx = wx;
    }
}
