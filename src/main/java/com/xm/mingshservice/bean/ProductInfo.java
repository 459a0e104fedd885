/*
 * Pairs a list of UserProduct entries with a long total; when never set, the total reads as 0 and
 * the list as null.
 */
package com.xm.mingshservice.bean;

import java.io.Serializable;
import java.util.List;

public class ProductInfo  implements Serializable {
	private List<UserProduct> list ;
	private long total;
	public void setTotal(long total) {
		this.total = total;
	}
	public void setList(List<UserProduct> list) {
		this.list = list;
	}
	public List<UserProduct> getList() {
		return list;
	}
	

}
