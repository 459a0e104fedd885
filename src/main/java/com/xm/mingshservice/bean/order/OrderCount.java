/*
 * Holds three Integer order counters, nonPayment, receiveOrder and waitConfirm, with plain getters
 * and setters. Each is null until set, so summing them or unboxing one into an int needs a null
 * check first.
 */
package com.xm.mingshservice.bean.order;

import java.io.Serializable;

public class OrderCount implements Serializable {

	private Integer nonPayment,receiveOrder,waitConfirm;

	public Integer getNonPayment() {
		return nonPayment;
	}

	public Integer getReceiveOrder() {
		return receiveOrder;
	}

	public Integer getWaitConfirm() {
		return waitConfirm;
	}

	public void setNonPayment(Integer nonPayment) {
		this.nonPayment = nonPayment;
	}

	public void setReceiveOrder(Integer receiveOrder) {
		this.receiveOrder = receiveOrder;
	}

	public void setWaitConfirm(Integer waitConfirm) {
		this.waitConfirm = waitConfirm;
	}
	
	
	
}
