/*
 * Drives LoginCodeActivity under Robolectric against the replacement backend, checking the code
 * countdown, SMS login, the field checks, WeChat login and the agreement links. Views are filled
 * and clicked through small helpers, and each click idles the main looper so that posted work has
 * run before the asserts. Server replies arrive asynchronously, so results are polled with
 * TestSupport.waitUntil. Login results are read back from SPUtils, where the screen stores the
 * token and the login_info JSON. Every controller a test opens goes into `opened` so that it can
 * be destroyed after the test.
 */
package com.raldavel.baselibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raldavel.baselibs.utils.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xm.mingshservice.TestSupport;
import com.xm.mingshservice.wxapi.WXEntryActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginCodeActivityTest {

    /**
     * Class rule: one backend is started before the first test of the class and stopped after the
     * last, and HttpManager's base URL property points at it.
     */
    @ClassRule
    public static final TestSupport.Backend backend = new TestSupport.Backend();
    /**
     * Holds login screens as well as WXEntryActivity and WebViewActivity controllers, so every
     * screen a test created is destroyed, not only the login screen.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Destroying unregisters the screens from the shared EventBus.
        for (ActivityController<?> c : opened) c.destroy();
    }

    private LoginCodeActivity open() {
        // setup() runs the activity through create, start and resume, so its views and listeners
        // exist when the test types into them.
        ActivityController<LoginCodeActivity> c = Robolectric.buildActivity(LoginCodeActivity.class).setup();
        opened.add(c);
        return c.get();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(LoginCodeActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(LoginCodeActivity a, int id) {
        a.findViewById(id).performClick();
        // Without this idle, toasts and view changes posted by the click handler would not yet be
        // visible to the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks for a code for the phone and waits until it was sent: the button is then disabled. */
    private static TextView requestCode(LoginCodeActivity a, String phone) throws Exception {
        TextView getCode = a.findViewById(R.id.tv_getcode);
        type(a, R.id.et_phone, phone);
        click(a, R.id.tv_getcode);
        // The code request completes off the click call, so the disabled button is the only sign
        // here that the server answered.
        TestSupport.waitUntil(() -> !getCode.isEnabled());
        return getCode;
    }

    /** Types the code the server made for the phone, checks the agreement and logs in. */
    private static void login(LoginCodeActivity a, String phone) throws Exception {
        // The server's code for the phone exists only after requestCode for that same phone, so
        // this helper must follow it.
        type(a, R.id.et_code, backend.server.smsCode(phone));
        ((CheckBox) a.findViewById(R.id.cb_box)).setChecked(true);
        click(a, R.id.login_btn);
        // A finishing screen is what marks a successful login; a wrong code leaves the screen
        // open.
        TestSupport.waitUntil(a::isFinishing);
    }

    @Test
    public void smsLoginCountsDownStoresUserAndCloses() throws Exception {
        // Seeds a stale token. Reading it back with a null default after open() returns "", so
        // opening the screen overwrites the key with an empty value rather than removing it.
        SPUtils.getInstance().putString("token", "old");
        LoginCodeActivity a = open();
        assertEquals("", SPUtils.getInstance().getString("token", null));

        TextView getCode = requestCode(a, "13800000001");
        // The countdown starts at 59s right after sending. After 30 s of looper time it shows 29s,
        // and after 30 s more (60 in all) the button text is restored and the button is enabled
        // again.
        assertEquals("59s", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("29s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        login(a, "13800000001");
        String info = SPUtils.getInstance().getString("login_info", "");
        // login_info holds the server's user JSON, which carries the phone number and the same
        // token that was stored under "token".
        assertTrue(info.contains("\"phonenumber\":\"13800000001\""));
        String token = SPUtils.getInstance().getString("token", "");
        assertFalse(token.isEmpty());
        assertTrue(info.contains(token));
    }

    @Test
    public void checksFieldsInOrderAndShowsWrongCode() throws Exception {
        LoginCodeActivity a = open();
        // The phone is checked first, for both the code button and the login button.
        click(a, R.id.tv_getcode);
        assertEquals("电话号码不能为空", toast());
        click(a, R.id.login_btn);
        assertEquals("电话号码不能为空", toast());
        // After the phone, the code is checked, and then the agreement checkbox. Each step is
        // reached only once the earlier field is filled.
        type(a, R.id.et_phone, "13800000002");
        click(a, R.id.login_btn);
        assertEquals("验证码不能为空", toast());
        // "1234567" is not the code the server made for this phone, so the final attempt reaches
        // the server and is rejected.
        type(a, R.id.et_code, "1234567");
        click(a, R.id.login_btn);
        assertEquals("请选择阅读用户协议", toast());
        // No request went out: a request shows the loading dialog first.
        assertNull(ShadowDialog.getLatestDialog());

        ((CheckBox) a.findViewById(R.id.cb_box)).setChecked(true);
        click(a, R.id.login_btn);
        // A rejected code shows the server's message, leaves the screen open and stores no
        // login_info.
        TestSupport.waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(a.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("login_info", ""));
    }

    /** WeChat's answer, handed to WXEntryActivity's onResp as WeChat's SDK does after handleIntent. */
    private WXEntryActivity wechatAnswers(int errCode, String code) {
        // The entry activity is built directly, and onResp is called with a hand-made
        // SendAuth.Resp, so no WeChat client is involved.
        ActivityController<WXEntryActivity> c = Robolectric.buildActivity(WXEntryActivity.class).setup();
        opened.add(c);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        c.get().onResp(resp);
        return c.get();
    }

    @Test
    public void wechatLoginBindsUnionIdThroughSmsLogin() throws Exception {
        // WeChat is not installed under Robolectric, so the auth request branch can't be reached.
        LoginCodeActivity a = open();
        click(a, R.id.iv_weixin);
        assertEquals("您的设备未安装微信客户端", toast());

        // A cancelled answer finishes the entry activity without showing a loading dialog, and the
        // toast stays the earlier one, so no request went out.
        assertTrue(wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("您的设备未安装微信客户端", toast());

        // An OK answer with a code the server has not bound to a phone yields the "bind first"
        // toast. The entry activity closes and the login screen stays open for SMS login.
        WXEntryActivity w = wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-user-1");
        TestSupport.waitUntil(() -> "未绑定手机，请先通过短信登录".equals(toast()));
        assertTrue(w.isFinishing());
        assertFalse(a.isFinishing());
        // The SMS login that follows the unbound WeChat answer is what ties that WeChat user to
        // phone 13800000003.
        requestCode(a, "13800000003");
        login(a, "13800000003");
        // Index 0 is screen `a`, which was opened first in this test; it is destroyed now so that
        // only `b` reacts to the next WeChat answer.
        opened.remove(0).destroy();

        // Clearing login_info ensures the next assert sees only what the WeChat login writes.
        SPUtils.getInstance().putString("login_info", "");
        LoginCodeActivity b = open();
        // The same WeChat code now resolves to the bound phone, so screen `b` finishes and the
        // stored user is that phone's, with the current token.
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-user-1");
        TestSupport.waitUntil(b::isFinishing);
        String info = SPUtils.getInstance().getString("login_info", "");
        assertTrue(info.contains("\"phonenumber\":\"13800000003\""));
        assertTrue(info.contains(SPUtils.getInstance().getString("token", "")));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        LoginCodeActivity a = open();
        click(a, R.id.tv_xieyi);
        // Each link starts WebViewActivity. assertPage checks the target class, launches the
        // activity with that intent and compares the URL its WebView loaded.
        assertPage(shadowOf(a).getNextStartedActivity(), "https://www.company.example/html/agreement.html");
        click(a, R.id.tv_pravicy);
        assertPage(shadowOf(a).getNextStartedActivity(), "https://www.company.example/html/privacy.html");
    }

    private void assertPage(Intent intent, String url) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        opened.add(c);
        WebView web = c.get().findViewById(R.id.web_view);
        // Robolectric's WebView shadow records the last URL passed to loadUrl, so this checks what
        // the page loaded, not only the intent's extras.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
