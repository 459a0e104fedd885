/*
 * Pairs a list of OrderPayment entries with a long total; left unset, the total reads as 0 and the
 * list as null.
 */
package com.xm.mingshservice.bean.order;

import java.io.Serializable;
import java.util.List;

public class OrderPayInfo implements Serializable {
private List<OrderPayment> list;
private long total ;


public void setTotal(long total) {
	this.total = total;
}

public void setList(List<OrderPayment> list) {
	this.list = list;
}

public List<OrderPayment> getList() {
	return list;
}
}
