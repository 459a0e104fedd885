/*
 * Declares the app's Retrofit endpoints as RxJava Observables that mostly yield a raw
 * ResponseBody, leaving parsing to callers. The SMS code and SMS login calls post a LoginBody as
 * the request body; the others use query or path parameters.
 */
package com.raldavel.baselibs.retrofit;

import com.raldavel.baselibs.bean.LoginBody;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 服务地址
 */
public interface Services {

    String XLPCROOT = "/Xlpc";


    @POST("/app/sendSmsCode")
    Observable<okhttp3.ResponseBody> getCode(@Body LoginBody loginBody);

    @POST("/app/loginBySmsCode")
    Observable<okhttp3.ResponseBody> loginCode(@Body LoginBody loginBody);

    /**
     * With encoded=true Retrofit sends dataJson as given, so callers must percent-encode the JSON
     * themselves.
     */
    @GET(XLPCROOT+"/ZddmServlet")
    Observable<ResponseBody> getDiction2(@Query(value="dataJson",encoded=true)String s);

    /**
     * The owner value is joined to findList with no separator, so owner "a" posts to afindList.
     */
    @POST("{owner}findList")
    Observable<ResponseBody> getList(@Path("owner")String owner, @Body RequestBody body);

    @POST("/app/union/{id}")
    Observable<ResponseBody> getInfoByUnion(@Path("id")String id);

    /**
     * 微信授权码换取access_token和unionid，服务地址为微信的接口地址
     */
    @GET("/sns/oauth2/access_token")
    Observable<ResponseBody> getWxAccessToken(@Query("appid")String appid, @Query("secret")String secret, @Query("code")String code, @Query("grant_type")String grantType);
}
