/*
 * Serializable bean with a fixed serialVersionUID and no fields of its own.
 */
package com.xm.mingshservice.bean.service;

import java.io.Serializable;

public class CategoryAttribute implements Serializable {
	private static final long serialVersionUID = 1L;
}
