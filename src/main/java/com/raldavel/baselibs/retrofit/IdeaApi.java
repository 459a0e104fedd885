/*
 * Forwards service lookups for a host URL to HttpManager.getService.
 */
package com.raldavel.baselibs.retrofit;

public class IdeaApi {
    public static <T> T getApiService(Class<T> clz, String hostUrl) {
        return HttpManager.getService(clz, hostUrl);
    }
}
