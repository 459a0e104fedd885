/*
 * Serializable bean with a fixed serialVersionUID and no fields of its own.
 */
package com.xm.mingshservice.bean;

import java.io.Serializable;

public class WxPay implements Serializable {
	private static final long serialVersionUID = 1L;
}
