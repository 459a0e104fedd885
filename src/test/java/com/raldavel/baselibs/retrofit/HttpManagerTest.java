/*
 * Sends requests through HttpManager, IdeaApi and the retrofit helpers to the replacement backend,
 * which echoes each request inside a "data" object with its method, path, query and body. Before
 * each test, a fresh login token is stored and a static common parameter k=v is set on
 * HeaderIntercepter. The checks cover where common parameters are merged in (query, JSON body,
 * form body and multipart), how BaseObserver splits on the response envelope, and how BaseCallback
 * shows and hides its loading dialog on success and on a connection failure.
 */
package com.raldavel.baselibs.retrofit;

import static com.xm.mingshservice.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.raldavel.baselibs.BaseActivityHttpTest;
import com.raldavel.baselibs.BaseAppLication;
import com.raldavel.baselibs.retrofit.intercepters.HeaderIntercepter;
import com.raldavel.baselibs.utils.HttpConfig;
import com.raldavel.baselibs.utils.SPUtils;
import com.xm.mingshservice.TestSupport;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    @ClassRule
    public static final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * A multipart endpoint with one part named "a", used to see whether the common parameters
     * arrive as extra parts.
     */
    interface Api {
        @Multipart
        @POST("m")
        Call<ResponseBody> part(@Part("a") RequestBody a);
    }

    @Before
    public void logIn() throws Exception {
        // BaseActivityHttpTest.login signs in on the backend and returns the token, which the
        // header interceptor presumably sends.
        SPUtils.getInstance().putString("token", BaseActivityHttpTest.login(backend.server));
        HeaderIntercepter.setCommonParam(Collections.singletonMap("k", "v"));
    }

    @After
    public void reset() {
        // Common parameters are static, so they are emptied here to keep this test's k=v and k2=w
        // out of later test classes.
        HeaderIntercepter.setCommonParam(new HashMap<>());
    }

    private static JSONObject echo(Observable<ResponseBody> o) throws Exception {
        // blockingFirst waits for the single response; the backend's echo sits under "data".
        return new JSONObject(o.blockingFirst().string()).getJSONObject("data");
    }

    @Test
    public void commonParamsGoIntoQueryAndJsonBody() throws Exception {
        HeaderIntercepter.updateOrInsertCommonParam("k2", "w");
        String q = echo(HttpManager.getService(Services.class).getDiction2("x")).getString("query");
        // Common parameters are appended after the caller's own query parameter, so the query
        // starts "dataJson=x&" and contains both k=v and k2=w.
        assertTrue(q, q.startsWith("dataJson=x&") && q.contains("&k=v") && q.contains("&k2=w"));
        // A value that is already percent-encoded ("50%25") reaches the server as given, not
        // encoded a second time.
        q = echo(HttpManager.getService(Services.class).getDiction2("50%25")).getString("query");
        assertTrue(q, q.startsWith("dataJson=50%25&"));

        // A service built through IdeaApi with MAIN_URL still reaches the backend. getList("a", …)
        // posts to "/afindList".
        Services s = IdeaApi.getApiService(Services.class, HttpConfig.MAIN_URL);
        JSONObject d = echo(s.getList("a", RequestBody.create(MediaType.parse("application/json"), "{\"n\":1,\"p\":\"100%\"}")));
        assertEquals("POST /afindList", d.getString("method") + " " + d.getString("path"));
        JSONObject body = new JSONObject(d.getString("body"));
        // The JSON body keeps its own fields, with "100%" intact, and gains the common parameters
        // as extra keys.
        assertEquals("1 100% v w", body.getInt("n") + " " + body.getString("p") + " " + body.getString("k") + " " + body.getString("k2"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void baseObserverSplitsOnTheEnvelopeCode() {
        List<Object> ok = new ArrayList<>();
        List<Object> bad = new ArrayList<>();
        // BaseObserver routes by the envelope's code: successful responses go to onHandleSuccess
        // with the payload, and others go to onHandleError.
        BaseObserver<Object> observer = new BaseObserver<Object>(BaseAppLication.getContext()) {
            @Override
            protected void onHandleSuccess(Object o) {
                ok.add(o);
            }

            @Override
            protected void onHandleError(Object o) {
                bad.add(o);
            }
        };
        BaseRetrofitService api = HttpManager.getService(BaseRetrofitService.class);
        ((Observable) api.login("u", "p")).subscribe(observer);
        // The payload echoes the form body, with k=v appended after the caller's fields. The
        // asserts run right after subscribe, so this call completes before subscribe returns.
        assertEquals("userId=u&password=p&k=v", ((Map) ok.get(0)).get("body"));
        assertTrue(bad.isEmpty());

        // With an empty token, the backend answers with a failing code. onHandleError then
        // receives null, and onHandleSuccess is not called a second time.
        SPUtils.getInstance().putString("token", "");
        ((Observable) api.login("u", "p")).subscribe(observer);
        assertEquals(1, ok.size());
        assertEquals(1, bad.size());
        assertNull(bad.get(0));
    }

    @Test
    public void baseCallbackHandsOnTheBodyAndClosesTheDialog() throws Exception {
        BaseActivityHttpTest.Screen a = Robolectric.buildActivity(BaseActivityHttpTest.Screen.class).setup().get();
        AtomicReference<String> got = new AtomicReference<>();
        // Enqueuing through BaseCallback on an activity shows a loading dialog at once, which the
        // next lines check.
        HttpManager.getService(Api.class).part(RequestBody.create(null, "x")).enqueue(new BaseCallback<ResponseBody>(a) {
            @Override
            protected void onHandleSuccess(ResponseBody b) throws IOException {
                got.set(b.string());
            }
        });
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        waitUntil(() -> got.get() != null && !d.isShowing());
        String body = new JSONObject(got.get()).getJSONObject("data").getString("body");
        // The multipart body holds the caller's part a=x followed by an added part k=v carrying
        // the common parameter.
        assertTrue(body, body.matches("(?s).*name=\"a\".*\r\n\r\nx\r\n.*name=\"k\".*\r\n\r\nv\r\n.*"));

        // The base URL is read when the service is created, so only `down` targets the closed
        // address. The finally restores the backend URL even if creation throws.
        System.setProperty(HttpManager.BASE_URL_PROPERTY, BaseActivityHttpTest.closedUrl());
        Call<ResponseBody> down;
        try {
            down = HttpManager.getService(Api.class).part(RequestBody.create(null, "x"));
        } finally {
            System.setProperty(HttpManager.BASE_URL_PROPERTY, backend.server.url());
        }
        List<Object> errors = new CopyOnWriteArrayList<>();
        down.enqueue(new BaseCallback<ResponseBody>(a) {
            @Override
            protected void onHandleSuccess(ResponseBody b) {
                errors.add("success");
            }

            @Override
            protected void onHandleError(ResponseBody b) {
                errors.add(b);
            }
        });
        Dialog d2 = ShadowDialog.getLatestDialog();
        assertTrue(d2.isShowing());
        waitUntil(() -> !errors.isEmpty() && !d2.isShowing());
        // A connection failure reaches onHandleError with a null body instead of onHandleSuccess,
        // and the dialog is still dismissed.
        assertNull(errors.get(0));
    }
}
