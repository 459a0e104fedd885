/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the intent to the SDK, which calls
 * onReq or onResp. Only a successful login authorization leads on. Its code is exchanged for the
 * unionid over HTTP through a Retrofit built for the WeChat API host, and a non-null unionid is
 * posted on the default EventBus wrapped in MessageLoginWrap. Each callback path ends with finish.
 */
package com.xm.mingshservice.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldavel.baselibs.LoginCodeActivity;
import com.raldavel.baselibs.bean.BaseBean;
import com.raldavel.baselibs.bean.WxLogin;
import com.raldavel.baselibs.eventbus.MessageLoginWrap;
import com.raldavel.baselibs.retrofit.HttpManager;
import com.raldavel.baselibs.retrofit.Services;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页面：授权成功后用code换取unionid，发给登录页面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String WX_API_URL = "https://api.weixin.qq.com/";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api object is kept in a field because onNewIntent reuses it.
        api = WXAPIFactory.createWXAPI(this, LoginCodeActivity.WX_APP_ID, true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the callback being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 拒绝、取消或其他回调不发送消息
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        // The host goes through getService, so it gets its own cached Retrofit with the app's
        // interceptors and timeouts; if the baselibs.baseUrl property is set, that URL replaces
        // this host too.
        HttpManager.getService(Services.class, WX_API_URL)
                .getWxAccessToken(LoginCodeActivity.WX_APP_ID, APP_SECRET, ((SendAuth.Resp) resp).code, "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    // body.string() reads the whole reply once; a reply that is not JSON of this
                    // shape, or that has no unionid, posts no event, but the activity still
                    // finishes.
                    WxLogin wxLogin = BaseBean.fromJson(body.string(), WxLogin.class);
                    if (wxLogin != null && wxLogin.getUnionid() != null) {
                        EventBus.getDefault().post(MessageLoginWrap.getInstance(wxLogin));
                    }
                    finish();
                }, e -> finish());
    }
}
