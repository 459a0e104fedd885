/*
 * Pairs a list of UserFee entries with a long total; an unset total reads as 0 while an unset list
 * reads as null.
 */
package com.xm.mingshservice.bean;

import java.io.Serializable;
import java.util.List;

public class Fee implements Serializable{
	private List<UserFee> list;
	private long total ;

	
	public void setTotal(long total) {
		this.total = total;
	}

	public void setList(List<UserFee> list) {
		this.list = list;
	}

	public List<UserFee> getList() {
		return list;
	}

}
