/*
 * Pairs a list of CategoryAttribute entries, a type from the service subpackage, with a long
 * total; an unset total reads as 0 and an unset list as null.
 */
package com.xm.mingshservice.bean;

import com.xm.mingshservice.bean.service.CategoryAttribute;

import java.io.Serializable;
import java.util.List;

public class ValueInfo implements Serializable {
	private List<CategoryAttribute> list ;
	private long total;
	public void setTotal(long total) {
		this.total = total;
	}
	public void setList(List<CategoryAttribute> list) {
		this.list = list;
	}
	public List<CategoryAttribute> getList() {
		return list;
	}
}
