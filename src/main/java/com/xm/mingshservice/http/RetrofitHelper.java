/*
 * Builds the API proxy once, when the class loads, and returns that same shared instance to every
 * caller.
 */
package com.xm.mingshservice.http;

import com.raldavel.baselibs.retrofit.IdeaApi;

public class RetrofitHelper {

    private static IdeaApiService mIdeaApiService=null;

    static {
        mIdeaApiService = IdeaApi.getApiService(IdeaApiService.class, "https://api.service.example");
    }

    public static IdeaApiService getApiService() {
        return mIdeaApiService;
    }

}
