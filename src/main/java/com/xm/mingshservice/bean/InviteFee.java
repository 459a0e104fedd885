/*
 * Holds three UserFee values named task1, task5 and task10, which this class exposes through
 * getters only, with no setters.
 */
package com.xm.mingshservice.bean;

import java.io.Serializable;

public class InviteFee implements Serializable {

	private UserFee task1 ,task5,task10;

	public UserFee getTask1() {
		return task1;
	}

	public UserFee getTask5() {
		return task5;
	}

	public UserFee getTask10() {
		return task10;
	}
	
}
