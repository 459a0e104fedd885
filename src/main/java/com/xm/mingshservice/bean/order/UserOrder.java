/*
 * Pairs a list of Order entries with a long total, both readable and writable; an unset total
 * reads as 0 and an unset list as null.
 */
package com.xm.mingshservice.bean.order;

import java.util.List;

public class UserOrder {

	private List<Order> list;

	private long total;

	public List<Order> getList() {
		return list;
	}

	public long getTotal() {
		return total;
	}

	public void setList(List<Order> list) {
		this.list = list;
	}

	public void setTotal(long total) {
		this.total = total;
	}


}
