/*
 * Shared constants for the HTTP layer: server base URLs, a timeout value and the result codes
 * compared against responses.
 */
package com.raldavel.baselibs.utils;

/**
 * Description: HTTP相关配置
 */
public class HttpConfig
{
    //交互环境
    public static final String MAIN_URL = "https://api.app.example";

    public static final String IMG_URL = "https://cdn.app.example";

    public static final String HTML_URL = "https://www.app.example";

    //超时时间
    public static final int TIMEOUT = 60 * 1000;

    //返回码
    public static final String RESULT_YES = "0";

    public static final String RESULT_YES1 = "1";

    //正确
    public static final String RESULT_OK = "200";

    //登陆超时
    public static final String  LOGIN_OUT = "-100";

}
