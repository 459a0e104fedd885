/*
 * Holds three Integer counters about orders and users, each with a getter and setter and no logic.
 * They are boxed, so each stays null until set, and unboxing an unset one into an int throws
 * NullPointerException.
 */
package com.xm.mingshservice.bean;

import java.io.Serializable;

public class InviteCount implements Serializable{

	private Integer orderCount;
	private Integer userCount ;
	private Integer monthOrderCount;
	
	public Integer getMonthOrderCount() {
		return monthOrderCount;
	}

	public void setMonthOrderCount(Integer monthOrderCount) {
		this.monthOrderCount = monthOrderCount;
	}

	public void setOrderCount(Integer orderCount) {
		this.orderCount = orderCount;
	}

	public Integer getOrderCount() {
		return orderCount;
	}

	public Integer getUserCount() {
		return userCount;
	}

	public void setUserCount(Integer userCount) {
		this.userCount = userCount;
	}

	
}
