/*
 * Declares the Retrofit contract for every backend call the app makes under /app, covering login,
 * categories, addresses, coupons, orders, invites, products, bank cards, invoices, messages and
 * uploads. Retrofit builds each HTTP request from the method's annotations: the path, query
 * values, a path segment or a serialized body. RetrofitHelper holds one shared proxy of this
 * interface. Each method returns an Observable of the raw ResponseBody, so callers subscribe to
 * send the request and parse the payload themselves. The paths begin with a slash, so they resolve
 * from the host root of the base URL rather than below any base path.
 */
package com.xm.mingshservice.http;

import com.raldavel.baselibs.bean.LoginBody;
import com.raldavel.baselibs.bean.SysUser;
import com.xm.mingshservice.bean.Cashout;
import com.xm.mingshservice.bean.Company;
import com.xm.mingshservice.bean.Feedback;
import com.xm.mingshservice.bean.Invoice;
import com.xm.mingshservice.bean.OrderAddress;
import com.xm.mingshservice.bean.UserBankcard;
import com.xm.mingshservice.bean.UserCert;
import com.xm.mingshservice.bean.UserProduct;
import com.xm.mingshservice.bean.order.Comment;
import com.xm.mingshservice.bean.order.Order;
import com.xm.mingshservice.bean.order.OrderCheck;
import com.xm.mingshservice.bean.order.OrderItems;
import com.xm.mingshservice.bean.order.OrderPayment;
import com.xm.mingshservice.bean.order.OrderService;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The methods hold no state. Retrofit's RxJava adapter sends a request only when its Observable is
 * subscribed, and each new subscription sends it again.
 */
public interface IdeaApiService {

    /**
     * 登录
     * @param id
     * @return
     */
    @POST("/app/loginByMobile")
    Observable<ResponseBody> LoginPhone(@Body LoginBody id);


    /***
     * 验证码登录
     * @param id
     * @return
     */
    @POST("/app/loginBySmsCode")
    Observable<ResponseBody> loginCode(@Body LoginBody id);




    /**
     * The converter configured inside IdeaApi serializes the whole object, so every field the
     * caller sets goes into the body. How null fields are written depends on that converter.
     */
    @POST("/app/user/edit")
    Observable<ResponseBody> userEdit(@Body SysUser id);



    /**
     * Takes the same LoginBody type as both login calls, so one populated object can be passed
     * here first and then to loginCode.
     */
    @POST("/app/sendSmsCode")
    Observable<ResponseBody> getCode(@Body LoginBody id);


    /**
     * No parameters are passed, so nothing user-specific is added beyond what the shared client
     * puts on every request.
     */
    @GET("/app/userSignin/info")
    Observable<ResponseBody> getInfoKa();

    @GET("/app/userSignin/signin")
    Observable<ResponseBody> addKa();


    /**
     * pageNum and pageSize are primitive ints, so they are always sent. For example, (1, 10)
     * yields pageNum=1&pageSize=10, and the server decides what the first page index is.
     */
    @GET("/app/userSignin/date")
    Observable<ResponseBody> getUserDays(@Query("pageNum")int pageNum,
                                         @Query("pageSize")int pageSize);


    @GET("/app/category/list")
    Observable<ResponseBody> getBigService();

    @GET("/app/category/sublist/{parentId}")
    Observable<ResponseBody> getClothesService(@Path("parentId")Integer parentId);

    @GET("/app/category/attr/hotlist")
    Observable<ResponseBody> getHotService();

    /**
     * Retrofit drops query arguments that are null. For example, (5, null, "a") sends
     * categoryId=5&tags=a, and specValue is left out entirely.
     */
    @GET("/app/category/attrlist")
    Observable<ResponseBody> getAllValue(@Query("categoryId")Integer categoryId,
                                         @Query("specValue")String specValue,
                                         @Query("tags")String tags);
    /**
     * categoryId is a String here but an Integer in getAllValue. Both end up as the same text in
     * the query string.
     */
    @GET("/app/category/articleList")
    Observable<ResponseBody> getArticleList(@Query("categoryId")String categoryId,
                                            @Query("pageNum") int pageNum,
                                            @Query("pageSize") int pageSize);
    @GET("/app/category/alldata")
    Observable<ResponseBody> getAllService();

    @GET("/app/category/ttjz/list")
    Observable<ResponseBody> getFreeJob();

    @GET("/app/address/list")
    Observable<ResponseBody> getAddressList();

    @POST("/app/address/add")
    Observable<ResponseBody> addAddress(@Body OrderAddress id);

    @POST("/app/address/edit")
    Observable<ResponseBody> editAddress(@Body OrderAddress id);

    @GET("/app/category/attr/{id}")
    Observable<ResponseBody> getAttrInfo(@Path("id") Integer id);

    /**
     * ids fills a single path segment. Retrofit URL-encodes it, so a slash inside it is escaped
     * rather than splitting the path.
     */
    @POST("/app/address/remove/{ids}")
    Observable<ResponseBody> deleteAddress(@Path("ids") String ids);

    @POST("/app/user/addCashout")
    Observable<ResponseBody> addCashout(@Body Cashout cashout);

    @POST("/app/order/add")
    Observable<ResponseBody> addOrder(@Body Order cashout);

    /**
     * The three String filters may be null to leave them out. The two paging ints are always
     * present.
     */
    @GET("/app/coupon/list")
    Observable<ResponseBody> getCouponList(@Query("type")String type,
                                           @Query("cateType")String cateType,
                                           @Query("areaCode")String areaCode,
                                           @Query("pageNum") int pageNum,
                                           @Query("pageSize") int pageSize);

    @GET("/app/coupon/packageList")
    Observable<ResponseBody> getCouponPackageList();



    @POST("/app/order/addItem")
    Observable<ResponseBody> addOrderItem(@Body OrderItems id);
    @POST("/app/order/addPay")
    Observable<ResponseBody> addPay(@Body OrderPayment id);

    @POST("/app/coupon/addCoupon")
    Observable<ResponseBody> addCoupon(@Query("couponId")Long couponId);

    @GET("/app/coupon/readyForGetList")
    Observable<ResponseBody> getCouponData(@Query("cateType")String cateType,
                                           @Query("limitItemId")String limitItemId);

    /**
     * type and status are boxed so that a caller can pass null and leave either filter out of the
     * query.
     */
    @GET("/app/coupon/mylist")
    Observable<ResponseBody> getMyCouponList(@Query("type")Integer type,
                                             @Query("status")Integer status);

    @GET("/app/ad/index")
    Observable<ResponseBody> getAd();

    @GET("/app/coupon/available")
    Observable<ResponseBody> getMySelCouponList(@Query("cateType")String cateId,
                                             @Query("limitItemId")String limitId);

    @POST("/app/order/pay")
    Observable<ResponseBody> addOrderPayment(@Body OrderPayment id);

    @POST("/app/order/receive/startService")
    Observable<ResponseBody> getQiangCheck(@Body OrderCheck id);

    @GET("/app/category/availableAttrList ")
    Observable<ResponseBody> getCouponValue(@Query("cateType")Integer cateId,
                                             @Query("limitItems")String limitId);

    @POST("/app/order/receive/finishService")
    Observable<ResponseBody> getQiangService(@Body OrderService id);

    /**
     * Unlike the neighbouring receive calls, which post an object body, this one identifies the
     * order only through the orderId query parameter.
     */
    @POST("/app/order/receive/submitReceive")
    Observable<ResponseBody> getQiangReceive(@Query("orderId") Integer id);

    /**
     * x and y are boxed Doubles. If either is null it is left out of the query, while areaCode and
     * the paging values are still sent.
     */
    @GET("/app/order/receive/readyForReceiveList")
    Observable<ResponseBody> getQiangReceiveList(@Query("areaCode") String areaCode,
                                                 @Query("x") Double x,
                                                 @Query("y") Double y,
                                                 @Query("pageNum") int pageNum,
                                                 @Query("pageSize") int pageSize);
    @GET("/app/order/receive/list")
    Observable<ResponseBody> getQiangOrderList(@Query("status")Integer status,
                                                @Query("pageNum") int pageNum,
                                                @Query("pageSize") int pageSize);
    @GET("/app/user/inviteTaskList")
    Observable<ResponseBody> getTuiFee();

    /**
     * The id fills the path, and type is added as a query parameter on the same POST. A null type
     * is simply omitted.
     */
    @POST("/app/category/likeArticle/{id}")
    Observable<ResponseBody> getarticleLike(@Path("id") Integer id,
                                             @Query("type") Integer type);
    @GET("/app/category/article/{id}")
    Observable<ResponseBody> getarticleDetail(@Path("id") Integer id);

    /**
     * Query keys are sent exactly as written, so their spelling is part of the wire contract with
     * the server. Renaming one changes the request, not just the Java code.
     */
    @GET("/app/user/feelist")
    Observable<ResponseBody> getOutFee(@Query("type")String  type,
                                       @Query("sreachMonth") String sreachMonth,
                                       @Query("pageNum") int pageNum,
                                       @Query("pageSize") int pageSize);

    @GET("/app/user/inviteCount")
    Observable<ResponseBody> getInviteCount();

    @POST("/app/user/submitCompany")
    Observable<ResponseBody> addCompany(@Body Company company);

    @POST("/app/user/submitUser")
    Observable<ResponseBody> addAuthUser(@Body SysUser id);

    @POST("/app/user/addInviteCode")
    Observable<ResponseBody> userEditCode(@Query("code")String code);

    @POST("/app/coupon/package/add")
    Observable<ResponseBody> addFirstMoney(@Query("id")Integer id);

    @GET("/app/coupon/package")
    Observable<ResponseBody> getFirstMoney();

    @GET("/app/user/commentList")
    Observable<ResponseBody> getCommentList(@Query("pageNum") int pageNum,
                                            @Query("pageSize") int pageSize);

    @POST("/app/user/addAttrFav")
    Observable<ResponseBody> addColl(@Query("attrId") Integer id,
                                     @Query("type") Integer type);

    @GET("/app/user/attr/favlist")
    Observable<ResponseBody> getMyColl(@Query("pageNum") int pageNum,
                                       @Query("pageSize") int pageSize);

    @GET("/app/activity/list")
    Observable<ResponseBody> getActivityList();

    @POST("/app/activity/getActFee")
    Observable<ResponseBody> finishEvent(@Query("id") Integer id);

    /**
     * The order id is a String path segment here, although getOrderInfo takes an Integer. reason
     * goes in the query, where Retrofit encodes spaces and other reserved characters.
     */
    @POST("/app/order/cancel/{id}")
    Observable<ResponseBody> cancelOrder(@Path("id") String ids,
                                         @Query("reason")String reason);

    @GET("/app/order/list")
    Observable<ResponseBody> getUserOrderList(@Query("status")Integer status,
                                                 @Query("pageNum") int pageNum,
                                                 @Query("pageSize") int pageSize);

    @GET("/app/order/paylist")
    Observable<ResponseBody> getPayList(@Query("status")String status,
                                        @Query("pageNum") int pageNum,
                                        @Query("pageSize") int pageSize);

    @GET("/app/order/{id}")
    Observable<ResponseBody> getOrderInfo(@Path("id") Integer id);

    @POST("/app/user/feedback")
    Observable<ResponseBody> addfeedback(@Body Feedback feedback);

    @POST("/app/userproduct/add")
    Observable<ResponseBody> addUserProduct(@Body UserProduct id);

    @GET("/app/userproduct/mylist")
    Observable<ResponseBody> getMyProduct(@Query("pageNum") int pageNum,
                                          @Query("pageSize") int pageSize);

    @GET("/app/userproduct/list")
    Observable<ResponseBody> getProduct(@Query("searchValue")String searchValue,
                                        @Query("pageNum") int pageNum,
                                        @Query("pageSize") int pageSize);

    @POST("/app/userproduct/edit")
    Observable<ResponseBody> editUserProduct(@Body UserProduct id);

    /**
     * productId is a primitive long and always goes into the query. type is boxed and disappears
     * from the URL when null.
     */
    @POST("/app/user/addProductVote")
    Observable<ResponseBody> addProductPraise(@Query("productId") long productId,
                                              @Query("type") Integer type);

    @POST("/app/userproduct/delete/{id}")
    Observable<ResponseBody> deleteProduct(@Path("id") Integer id);

    @POST("/app/user/enableInvite")
    Observable<ResponseBody> getInviteCode();

    @POST("/app/user/enableInviteFee/{id}")
    Observable<ResponseBody> addTuiFeeById(@Path("id") Integer id);

    @GET("/app/user/citylist")
    Observable<ResponseBody> getCityList(@Query("name") String code);

    @Multipart
    @POST("/app/common/upload")
    Observable<ResponseBody> uploadImage(@Part MultipartBody.Part file);

    @Multipart
    @POST("/app/common/uploadVideo")
    Observable<ResponseBody> uploadVideo(@Part MultipartBody.Part file);

    @GET("/app/common/appVersion")
    Observable<ResponseBody> getVersion(@Query("appType")String code);

    @GET("/app/user/{userId}")
    Observable<ResponseBody> getUserInfo(@Path("userId") Long userId);

    /**
     * The argument fills {id} in the message path. Its Java name has no effect on the URL.
     */
    @POST("/app/message/hasRead/{id}")
    Observable<ResponseBody> readNews(@Path("id") Long userId);

    @GET("/app/message/list")
    Observable<ResponseBody> getNews(@Query("pageNum") int pageNum,
                                     @Query("pageSize") int pageSize);

    /**
     * The token is passed explicitly as a query value, so it appears in the request URL itself and
     * not only in whatever headers the shared client adds.
     */
    @GET("/app/user/notice")
    Observable<ResponseBody> getNewsCount(@Query("appType")String appType,
                                          @Query("token")String token);

    @GET("/app/order/loglist/{orderId}")
    Observable<ResponseBody> getOrderLog(@Path("orderId") Integer id);

    @POST("/app/order/comment/add")
    Observable<ResponseBody> addOrderComment(@Body Comment id);

    @GET("/app/user/obligationsCount")
    Observable<ResponseBody> getOrdedrCount();

    /**
     * The id fills the path and there is no body, so this POST carries only the URL.
     */
    @POST("/app/union/{id}")
    Observable<ResponseBody> getInfoByUnion(@Path("id") String id);

    @GET("/app/bankcard/list")
    Observable<ResponseBody> getBankList();

    @POST("/app/bankcard/add")
    Observable<ResponseBody> addBank(@Body UserBankcard id);

    @POST("/app/cert/edit")
    Observable<ResponseBody> editCert(@Body UserCert id);

    @POST("/app/bankcard/edit")
    Observable<ResponseBody> editBank(@Body UserBankcard id);

    @POST("/app/bankcard/delete/{ids}")
    Observable<ResponseBody> deleteBank(@Path("ids") String ids);

    /**
     * orderTime is sent as the caller formats it, with URL encoding applied. This interface
     * imposes no date format.
     */
    @POST("/app/order/changeOrderTime")
    Observable<ResponseBody> editOrderTime(@Query("orderId") Integer id,
                                           @Query("orderTime") String time);

    @POST("/app/invoice/add")
    Observable<ResponseBody> addInvoice(@Body Invoice id);

    /**
     * Uses the same /app/order/list endpoint as getUserOrderList and adds hasInvoice. Because
     * hasInvoice is a primitive int it is always sent: (2, 1, 10, 0) yields
     * status=2&pageNum=1&pageSize=10&hasInvoice=0.
     */
    @GET("/app/order/list")
    Observable<ResponseBody> getInvoiceOrderList(@Query("status")Integer status,
                                                 @Query("pageNum") int pageNum,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("hasInvoice") int hasInvoice);
}
