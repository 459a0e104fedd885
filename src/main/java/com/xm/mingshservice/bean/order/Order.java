/*
 * Serializable bean with a fixed serialVersionUID and no fields of its own.
 */
package com.xm.mingshservice.bean.order;

import java.io.Serializable;

public class Order implements Serializable {
	private static final long serialVersionUID = 1L;
}
