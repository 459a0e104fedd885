/*
 * Declares two Retrofit endpoints on the same path: a form-encoded login posting userId and
 * password, and a body-less test call returning the raw response body.
 */
package com.raldavel.baselibs.retrofit;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BaseRetrofitService {

    @FormUrlEncoded
    @POST("test/login_title_pic")
    Observable<BaseEntity> login(@Field("userId") String userId, @Field("password") String password);

    @POST("test/login_title_pic")
    Observable<ResponseBody> test();
}
