/*
 * Builds Retrofit service proxies and JSON request bodies. getService keeps one Retrofit per
 * effective base URL in a shared map, so later calls for the same URL reuse its OkHttpClient and
 * connection pool. The request helpers turn a parameter map into JSON text through DataUtils, and
 * getRqBody wraps that text as an application/json UTF-8 body.
 */
package com.raldavel.baselibs.retrofit;

import com.raldavel.baselibs.bean.DataUtils;
import com.raldavel.baselibs.bean.ReqOptions;
import com.raldavel.baselibs.retrofit.intercepters.HeaderIntercepter;
import com.raldavel.baselibs.retrofit.intercepters.LoggerIntercepter;
import com.raldavel.baselibs.utils.HttpConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建Retrofit接口，以及请求参数
 */
public class HttpManager {

    /**
     * 设置后替换所有接口的服务地址（JVM系统属性）
     */
    public static final String BASE_URL_PROPERTY = "baselibs.baseUrl";

    /**
     * Keyed by the effective base URL; read and written only inside the synchronized getService.
     */
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    public static <T> T getService(Class<T> clz) {
        return getService(clz, HttpConfig.MAIN_URL);
    }

    public static synchronized <T> T getService(Class<T> clz, String hostUrl) {
        // The property is read on every call, so setting or clearing it affects only proxies
        // created afterwards; proxies already created keep their old URL.
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, hostUrl);
        Retrofit retrofit = retrofits.get(baseUrl);
        // The first use of a base URL builds its client, with the same timeout for connect, read
        // and write; the two interceptors run in the order they are added.
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(HttpConfig.TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(HttpConfig.TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(HttpConfig.TIMEOUT, TimeUnit.MILLISECONDS)
                    .addInterceptor(new HeaderIntercepter())
                    .addInterceptor(new LoggerIntercepter())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(clz);
    }

    public static ReqOptions getRqOptions(ReqOptions options, HashMap map) {
        return options;
    }

    /**
     * 请求参数转成JSON的请求体
     */
    public static RequestBody getRqBody(HashMap map, ReqOptions options) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), DataUtils.encoding(map, options));
    }

    public static String getRqPram(HashMap map, ReqOptions options) {
        return DataUtils.encoding(map, options);
    }
}
