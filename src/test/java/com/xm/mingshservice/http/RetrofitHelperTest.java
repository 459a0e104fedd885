/*
 * Drives the API service from RetrofitHelper against the test backend and checks two things:
 * requests reach the backend intact, and the saved token gates access. Each call blocks on the
 * first response and parses it as a DataBean. echo then requires code 200 and parses the data
 * field, where the backend reports what it received: path, query, body and content type. A login
 * is done first by requesting an SMS code and reading it back from the backend.
 */
package com.xm.mingshservice.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldavel.baselibs.bean.DataBean;
import com.raldavel.baselibs.bean.LoginBody;
import com.raldavel.baselibs.utils.SPUtils;
import com.xm.mingshservice.TestSupport;
import com.xm.mingshservice.bean.order.Order;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetrofitHelperTest {

    /**
     * One backend serves every test in the class. It also exposes the SMS code it issued, which
     * the login test reads back.
     */
    @ClassRule
    public static final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Blocks on the first emitted response and parses its body text as a DataBean. An error from
     * the observable is rethrown here and fails the test.
     */
    private static DataBean call(Observable<ResponseBody> observable) throws Exception {
        return JSON.parseObject(observable.blockingFirst().string(), DataBean.class);
    }

    /**
     * Fails unless the call came back with code 200, then parses the data field as a JSON object.
     */
    private static JSONObject echo(Observable<ResponseBody> observable) throws Exception {
        DataBean result = call(observable);
        assertEquals("200", result.getCode());
        return JSON.parseObject(result.getData());
    }

    @Test
    public void callsCarryTheTokenAfterLogin() throws Exception {
        IdeaApiService api = RetrofitHelper.getApiService();
        LoginBody login = new LoginBody();
        login.setPhonenumber("13800000000");
        login.setUuid("13800000000");
        // Requesting a code makes the backend issue one for this phone number; the reply itself is
        // not checked.
        call(api.getCode(login));
        login.setCode(backend.server.smsCode("13800000000"));
        String token = JSON.parseObject(call(api.loginCode(login)).getData()).getString("token");
        // The calls below expect this stored token to be sent. callWithoutTokenIsRefused shows
        // that without it the backend answers 401.
        SPUtils.getInstance().putString("token", token);

        assertEquals("/app/ad/index", echo(api.getAd()).getString("path"));
        // Arguments become query parameters in declared order: status=1, pageNum=2, pageSize=10.
        assertEquals("status=1&pageNum=2&pageSize=10", echo(api.getUserOrderList(1, 2, 10)).getString("query"));
        // An Order with no fields set serialises to an empty JSON object.
        assertEquals("{}", echo(api.addOrder(new Order())).getString("body"));
        // The echoed multipart body must contain both the part's file name and its raw bytes.
        JSONObject sent = echo(api.uploadImage(MultipartBody.Part.createFormData("file", "a.png",
                RequestBody.create(MediaType.parse("image/png"), "PNGDATA"))));
        String upload = sent.getString("body");
        assertTrue(upload, upload.contains("filename=\"a.png\"") && upload.contains("PNGDATA"));
        // The content type must be multipart/form-data followed by its parameters.
        assertTrue(sent.getString("contentType").startsWith("multipart/form-data;"));
    }

    @Test
    public void callWithoutTokenIsRefused() throws Exception {
        // No token is stored in this test, so the backend answers with a body whose code is 401
        // instead of failing the call.
        assertEquals("401", call(RetrofitHelper.getApiService().getAd()).getCode());
    }
}
