/*
 * Robolectric tests of the request flow shared by BaseActivity and BaseFragment. doHttp takes a
 * request number, an Observable of raw response bodies, an optional loading tip and the receiver
 * of the callbacks, then routes the parsed reply to onSuccess, onFailure or onError. Requests go
 * to the local backend server from TestSupport or to hand-fed subjects. Each test waits on the
 * recorded calls because answers arrive asynchronously.
 */
package com.raldavel.baselibs;

import static com.xm.mingshservice.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import backend.BackendServer;

import com.raldavel.baselibs.bean.DataBean;
import com.raldavel.baselibs.bean.LoginBody;
import com.raldavel.baselibs.retrofit.HttpManager;
import com.raldavel.baselibs.retrofit.Services;
import com.raldavel.baselibs.utils.SPUtils;
import com.xm.mingshservice.TestSupport;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityHttpTest {

    /**
     * Starts the backend server once for the class; its url() is the value the tests restore into
     * the base URL property.
     */
    @ClassRule
    public static final TestSupport.Backend backend = new TestSupport.Backend();

    /** A screen that records what reaches it, after the base class's own handling. */
    public static class Screen extends BaseActivity {
        /**
         * Entries are "number:code" for successes and errors and "number:code:msg" for failures,
         * in arrival order.
         */
        public final List<String> calls = new ArrayList<>();
        /**
         * Holds the last successful reply and also signals that request 1 has finished.
         */
        DataBean bean;

        @Override
        protected int layoutId() {
            return R.layout.loading_tip;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void setListenner() {
        }

        @Override
        public void onSuccess(int c, DataBean result, String msg) {
            bean = result;
            calls.add(c + ":" + result.getCode());
        }

        /**
         * Calling super first keeps the base class's toasts, which the tests check.
         */
        @Override
        public void onFailure(int c, String code, String msg) {
            super.onFailure(c, code, msg);
            calls.add(c + ":" + code + ":" + msg);
        }

        @Override
        public void onError(int c, String code) {
            super.onError(c, code);
            calls.add(c + ":" + code);
        }
    }

    /**
     * Minimal fragment, so the fragment version of doHttp can be driven from a host activity.
     */
    public static class Frag extends BaseFragment {
        @Override
        protected int layoutId() {
            return R.layout.loading_tip;
        }

        @Override
        protected void initView(View view) {
        }

        @Override
        protected void lazyLoad() {
        }
    }

    /** Logs in through the server and returns the token it issued. */
    public static String login(BackendServer server) throws Exception {
        Services s = HttpManager.getService(Services.class);
        LoginBody b = new LoginBody();
        b.setPhonenumber("13800000000");
        // Asking for a code first makes the server issue one for this number, which smsCode then
        // reads back so the code login succeeds.
        s.getCode(b).blockingFirst();
        b.setCode(server.smsCode("13800000000"));
        String json = s.loginCode(b).blockingFirst().string();
        // The token sits under data.token in the login reply envelope.
        return new JSONObject(json).getJSONObject("data").getString("token");
    }

    /** A loopback url nothing listens on. */
    public static String closedUrl() throws Exception {
        // Port 0 lets the OS pick a free port; once the socket closes nothing is bound there, so
        // connections are refused.
        try (ServerSocket ss = new ServerSocket(0)) {
            return "http://127.0.0.1:" + ss.getLocalPort();
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * With a valid token, onSuccess runs and the dialog stays up until the answer. With an empty
     * token, the result is a 401 failure and the re-login toast. A missing phone number gives the
     * server's 500 message as the toast.
     */
    @Test
    public void envelopeCodePicksSuccessOrFailure() throws Exception {
        Screen a = Robolectric.buildActivity(Screen.class).setup().get();
        Services s = HttpManager.getService(Services.class);
        // Requests made after this carry the saved token, as the 401 after clearing it shows.
        SPUtils.getInstance().putString("token", login(backend.server));
        a.doHttp(1, s.getDiction2("x"), "加载中", null, a);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("加载中", ((TextView) d.findViewById(R.id.tv_tip)).getText().toString());
        waitUntil(() -> a.bean != null);
        assertFalse(d.isShowing());
        // The backend echoes the request it received inside data, which shows the method, path and
        // query that were sent.
        JSONObject data = new JSONObject(a.bean.getData());
        assertEquals("GET /Xlpc/ZddmServlet?dataJson=x",
                data.getString("method") + " " + data.getString("path") + "?" + data.getString("query"));

        SPUtils.getInstance().putString("token", "");
        a.doHttp(2, s.getDiction2("x"), null, null, a);
        // With no tip there is no new dialog, so the latest dialog is still the first one.
        assertSame(d, ShadowDialog.getLatestDialog());
        waitUntil(() -> a.calls.size() == 2);
        assertEquals("2:401:请先登录", a.calls.get(1));
        // The base class replaces the server's 401 message with its own re-login toast.
        assertEquals("请重新登录", toast());
        a.doHttp(3, s.getCode(new LoginBody()), null, null, a);
        waitUntil(() -> a.calls.size() == 3);
        assertEquals("3:500:手机号不能为空", a.calls.get(2));
        // For other failure codes the toast shows the server's msg unchanged.
        assertEquals("手机号不能为空", toast());
    }

    private static ResponseBody json(String text) {
        return ResponseBody.create(MediaType.parse("application/json"), text);
    }

    /**
     * An HTML page and a JSON object without code both end in onFailure with code -1 and the
     * parse-error message, not in onSuccess.
     */
    @Test
    public void answerThatIsNotAnEnvelopeIsAParseFailure() throws Exception {
        Screen a = Robolectric.buildActivity(Screen.class).setup().get();
        a.doHttp(1, Observable.just(ResponseBody.create(MediaType.parse("text/html"), "<html>502</html>")), null, null, a);
        waitUntil(() -> !a.calls.isEmpty());
        a.doHttp(2, Observable.just(json("{\"msg\":\"ok\"}")), null, null, a);
        waitUntil(() -> a.calls.size() == 2);
        assertEquals("[1:-1:数据解析异常, 2:-1:数据解析异常]", a.calls.toString());
    }

    /**
     * Starting request 2 must not drop request 1; each reply reaches onSuccess with its own
     * number.
     */
    @Test
    public void overlappingRequestsAreEachAnswered() throws Exception {
        Screen a = Robolectric.buildActivity(Screen.class).setup().get();
        PublishSubject<ResponseBody> first = PublishSubject.create();
        PublishSubject<ResponseBody> second = PublishSubject.create();
        a.doHttp(1, first, null, null, a);
        a.doHttp(2, second, null, null, a);
        // PublishSubject drops items sent before anyone subscribes, so both subscriptions must
        // exist before emitting.
        waitUntil(() -> first.hasObservers() && second.hasObservers());
        first.onNext(json("{\"code\":\"200\"}"));
        waitUntil(() -> a.calls.size() == 1);
        second.onNext(json("{\"code\":\"200\"}"));
        waitUntil(() -> a.calls.size() == 2);
        assertEquals("[1:200, 2:200]", a.calls.toString());
    }

    @Test
    public void unreachableServerAndNoConnectionGiveErrors() throws Exception {
        Screen a = Robolectric.buildActivity(Screen.class).setup().get();
        // getService reads the property at once, so it can be restored right after the service is
        // built; this request still targets the closed port.
        System.setProperty(HttpManager.BASE_URL_PROPERTY, closedUrl());
        try {
            a.doHttp(1, HttpManager.getService(Services.class).getDiction2("x"), "加载中", null, a);
        } finally {
            System.setProperty(HttpManager.BASE_URL_PROPERTY, backend.server.url());
        }
        waitUntil(() -> !a.calls.isEmpty());
        // A refused connection goes to onError with code -1, shows the network error toast and
        // dismisses the dialog.
        assertEquals("1:-1", a.calls.get(0));
        assertEquals("网络异常，请检查您的网络或稍后再试！", toast());
        Dialog d = ShadowDialog.getLatestDialog();
        assertFalse(d.isShowing());

        ConnectivityManager cm = (ConnectivityManager) BaseAppLication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, doHttp answers onError -2 at once, before subscribing and
        // without a dialog, as the immediate asserts and the unset flag show.
        shadowOf(cm).setActiveNetworkInfo(null);
        boolean[] sent = {false};
        a.doHttp(2, HttpManager.getService(Services.class).getDiction2("x").doOnSubscribe(x -> sent[0] = true), "加载中", null, a);
        assertEquals("[1:-1, 2:-2]", a.calls.toString());
        assertEquals("网络未连接！", toast());
        assertFalse(sent[0]);
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    /**
     * Cancelling the loading dialog drops request 1, so only request 2 is recorded.
     */
    @Test
    public void cancellingTheLoadingDialogDropsTheRequest() throws Exception {
        Screen a = Robolectric.buildActivity(Screen.class).setup().get();
        Services s = HttpManager.getService(Services.class);
        // OkHttp 3 can pool a connection whose set-up a cancel cut short, and the next call then
        // retries it forever; an answered request first leaves an open connection for request 1.
        s.getDiction2("x").blockingFirst();
        a.doHttp(1, s.getDiction2("x"), "加载中", null, a);
        ShadowDialog.getLatestDialog().cancel();
        // Runs the queued main-thread work so the cancel takes effect before the next request
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        a.doHttp(2, s.getDiction2("x"), null, null, a);
        waitUntil(() -> a.calls.contains("2:401:请先登录"));
        assertEquals("[2:401:请先登录]", a.calls.toString());
    }

    /**
     * The fragment shows the loading dialog, then shows a login prompt toast for this request and
     * dismisses the dialog.
     */
    @Test
    public void fragmentShowsDialogAndAsksToLogIn() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Frag f = new Frag();
        host.getSupportFragmentManager().beginTransaction().add(f, null).commitNow();
        f.doHttp(1, HttpManager.getService(Services.class).getDiction2("x"), "加载中", null, f);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        waitUntil(() -> "请登录后查看".equals(toast()));
        assertFalse(d.isShowing());
    }
}
