/*
 * Holds a type string plus two payment payloads, aliPay as a String and wxPay as a WxPay object;
 * nothing here keeps type in step with which payload is filled, so readers should check each for
 * null.
 */
package com.xm.mingshservice.bean;

public class PayResponse {

	private String type ,aliPay;
	private WxPay wxPay;
	public String getType() {
		return type;
	}
	public WxPay getWxPay() {
		return wxPay;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public void setAliPay(String aliPay) {
		this.aliPay = aliPay;
	}
	public String getAliPay() {
		return aliPay;
	}
	public void setWxPay(WxPay wxPay) {
		this.wxPay = wxPay;
	}
	
	
}
