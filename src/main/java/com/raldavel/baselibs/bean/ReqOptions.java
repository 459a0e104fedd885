package com.raldavel.baselibs.bean;

import java.io.Serializable;

/**
 * 请求选项，随请求传递
 */
public class ReqOptions implements Serializable {
}
