/*
 * Implements phone-and-SMS-code login plus a WeChat login path on top of the activity base.
 * Tapping the get-code view sends request 102, and its success starts a 60 second countdown that
 * keeps that view disabled. The login button checks the phone, the code and the agreement box,
 * then sends request 101. The WeChat button sends an SDK auth request. A MessageLoginWrap later
 * arrives over EventBus with a unionId, which is kept for SMS login and sent as request 103.
 * onSuccess switches on the request code, and a successful 101 or 103 stores the user JSON and
 * token in SPUtils and closes the screen.
 */
package com.raldavel.baselibs;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.raldavel.baselibs.bean.BaseBean;
import com.raldavel.baselibs.bean.DataBean;
import com.raldavel.baselibs.bean.LoginBody;
import com.raldavel.baselibs.bean.SysUser;
import com.raldavel.baselibs.eventbus.MessageLoginWrap;
import com.raldavel.baselibs.retrofit.HttpManager;
import com.raldavel.baselibs.retrofit.Services;
import com.raldavel.baselibs.utils.SPUtils;
import com.raldavel.baselibs.utils.ToastUtils;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginCodeActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;
    private CheckBox cbBox;
    private String title = "示例应用用户协议及隐私政策";
    private String ccontent = "欢迎您使用示例应用APP！在您注册成为示例应用平台用户过程中，您需要通过点击下方统一的方式签署服务协议并完成注册流程。请您务必仔细阅读、充分理解并同意协议中的全部条款内容后在点击统一(尤其是以粗体标识的条款，因为这些条款可能会明确您应履行的义务或对您权利有所限制)。请您知悉，为了想念提供平台服务，平台需要获取您设备部分权限及部分个人信息，具体请详见平台的隐私政策。";
    /**
     * 微信AppID，WXEntryActivity也用它
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created in regToWx during initView, which onCreate runs before setListenner, so the click
     * handlers always find it set.
     */
    private IWXAPI api;
    /**
     * Null until onGetMessage stores a value; loginCode sends it as is, so a plain SMS login
     * carries null.
     */
    private String unionId;

    /**
     * 60000 ms in total with 1000 ms ticks. onTick shows whole seconds left, so 59000 ms left
     * shows "59s", and re-disables the view on every tick; onFinish re-enables it and restores the
     * label.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // 每隔countDownInterval毫秒会回调一次onTick()方法
            tvGetCode.setText(millisUntilFinished / 1000 + "s");
            tvGetCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
            // 倒计时完成
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_login_code;
    }

    @Override
    protected void initView() {
        // Registers on the default bus directly, because isRegisterEventBus stays false. The
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_getcode);
        cbBox = findViewById(R.id.cb_box);
        // Wipes the stored token on entering this screen, so no token is held until request 101 or
        // 103 succeeds.
        SPUtils.getInstance().putString("token", "");
        regToWx();
    }

    private void regToWx() {
        // The third argument turns on the SDK's signature check; the app is then registered under
        // the same id.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // 将该app注册到微信
        api.registerApp(WX_APP_ID);
    }

    @Override
    protected void setListenner() {
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginCode();
            }
        });
        findViewById(R.id.tv_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginCodeActivity.this, WebViewActivity.class);
                //传入自己的网址
                intent.putExtra("url", "https://www.company.example/html/agreement.html");
                startActivity(intent);

            }
        });
        findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The client check comes before the agreement check, so a device without the
                // client shows that toast even when the box is unchecked.
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(LoginCodeActivity.this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    if (!cbBox.isChecked()){
                        ToastUtils.showToast("请选择阅读用户协议");
                        return;
                    }
                    // The request asks for the user-info scope. This screen learns the outcome
                    // only when onGetMessage receives a MessageLoginWrap.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                }
            }
        });
        //隐私协议
        findViewById(R.id.tv_pravicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginCodeActivity.this, WebViewActivity.class);
                //传入自己的网址
                intent.putExtra("url", "https://www.company.example/html/privacy.html");
                startActivity(intent);
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty number is needed here; the agreement box is not checked. The
                // countdown starts only when request 102 succeeds, so a failed request leaves the
                // view enabled for a retry.
                String phoneNum = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showToast("电话号码不能为空");
                    return;
                }
                LoginBody body = new LoginBody();
                body.setPhonenumber(phoneNum);
                // uuid is set to the phone number here and in loginCode, so the code request and
                // the login request carry the same value.
                body.setUuid(phoneNum);
                Observable<ResponseBody> observable = HttpManager.getService(Services.class).getCode(body);
                doHttp(102, observable, getString(R.string.loading_text), null, LoginCodeActivity.this);
            }
        });
    }

    private void loginCode() {
        String phoneNum = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();

        // Checks run in order: phone, then code, then the agreement box, and each failure shows
        // one toast and stops.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showToast("电话号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("验证码不能为空");
            return;
        }
        if (!cbBox.isChecked()){
            ToastUtils.showToast("请选择阅读用户协议");
            return;
        }
        LoginBody body = new LoginBody();
        body.setPhonenumber(phoneNum);
        body.setUuid(phoneNum);
        body.setCode(code);
        body.setUnionId(unionId);
        Observable<ResponseBody> observable = HttpManager.getService(Services.class).loginCode(body);
        // Request code 101 is the one onSuccess matches to store the login and close the screen.
        doHttp(101, observable, getString(R.string.loading_text), null, LoginCodeActivity.this);
    }

    @Override
    public void onSuccess(int requestCode, DataBean result, String msg) {
        super.onSuccess(requestCode, result, msg);
        switch (requestCode) {
            case 101:
                // The raw data string is stored as login_info and the parsed token separately. If
                // parsing yields null, request 101 leaves the screen open with no message.
                SysUser loginInfo = BaseBean.fromJson(result.getData(), SysUser.class);
                if (loginInfo != null) {
                    SPUtils.getInstance().putString("login_info", result.getData());
                    SPUtils.getInstance().putString("token", loginInfo.getToken());
                    finish();
                }
                break;
            case 102:
                // The countdown starts only after the server accepts the code request.
                timer.start();
                break;
            case 103:
                // Same parse and store as 101, but a null result means no account matched the
                // unionId, so the user is told to bind through SMS login, which then sends the
                // saved unionId.
                SysUser wxLogin= BaseBean.fromJson(result.getData(), SysUser.class);
                if (wxLogin != null){
                    SPUtils.getInstance().putString("login_info", result.getData());
                    SPUtils.getInstance().putString("token", wxLogin.getToken());
                    finish();
                }else {
                    ToastUtils.showToast("未绑定手机，请先通过短信登录");
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageLoginWrap messageWrap) {
        Log.d("login", messageWrap.wx.getUnionid());
        // unionId is saved before the lookup, so an SMS login after a 103 miss includes it.
        unionId=messageWrap.wx.getUnionid();
        getInfoByUnion(unionId);
    }

    private void getInfoByUnion(String unionId) {
        // A null or empty unionId stops here and no 103 request is sent.
        if (TextUtils.isEmpty(unionId)) return;
        Observable<ResponseBody> observable = HttpManager.getService(Services.class).getInfoByUnion(unionId);
        doHttp(103, observable, getString(R.string.loading_text), null, LoginCodeActivity.this);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first, so no further tick touches tvGetCode. The unregister after
        // super balances the direct register in initView, which is separate from the base's
        // isRegisterEventBus path.
        timer.cancel();
        timer = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
