package com.xm.mingshservice.home;

import com.raldavel.baselibs.WebViewActivity;

/**
 * 应用的网页页面，显示intent中"url"的网址
 */
public class WebContentActivity extends WebViewActivity {
}
