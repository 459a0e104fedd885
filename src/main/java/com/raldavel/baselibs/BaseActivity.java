/*
 * Provides a common base for app screens built on AppCompatActivity. onCreate locks portrait,
 * drops the title, adds the activity to AppManager and then runs the template hooks in a fixed
 * order: setContentView with layoutId, beforSetContentView, initView, setListenner, optional
 * EventBus registration, afterSetContentView. Network calls go through doHttp to HttpUtils, and
 * the default callback methods show a loading dialog or turn failures into toasts, while
 * subclasses override onSuccess and switch on the request code. onDestroy undoes the setup by
 * clearing disposables, removing the activity from AppManager and unregistering from EventBus when
 * isRegisterEventBus returns true.
 */
package com.raldavel.baselibs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.raldavel.baselibs.bean.DataBean;
import com.raldavel.baselibs.bean.DataUtils;
import com.raldavel.baselibs.bean.ReqOptions;
import com.raldavel.baselibs.dialog.VDialog;
import com.raldavel.baselibs.eventbus.EventBusUtil;
import com.raldavel.baselibs.eventbus.EventMessage;
import com.raldavel.baselibs.interfaces.IHttpCallback;
import com.raldavel.baselibs.retrofit.HttpManager;
import com.raldavel.baselibs.utils.AppManager;
import com.raldavel.baselibs.utils.HttpUtils;
import com.raldavel.baselibs.utils.LogUtils;
import com.raldavel.baselibs.utils.StatusBarUtil;
import com.raldavel.baselibs.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * activity的基类，一些公共方法放在这里
 */

public abstract class BaseActivity extends AppCompatActivity implements IHttpCallback, View.OnClickListener {
    private static final String TAG = "BaseActivity";
    /**
     * Public so subclasses can add their RxJava subscriptions; onDestroy clears it, which disposes
     * every subscription still held.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    private View statusBarView;// 沉浸式
    public BaseAppLication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and the no-title feature are requested before super.onCreate and
        // setContentView, because requestWindowFeature throws once content has been added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        visibleSystemUi();
        // The layout is set before the hooks run, so initView and setListenner can find views by
        // id. Despite its name, beforSetContentView runs after the content is set.
        setContentView(layoutId());
        getSupportActionBar().hide();
        beforSetContentView();
        initView();
        setListenner();
        // onDestroy reads isRegisterEventBus again, so an override must return the same value both
        // times to pair each register with an unregister.
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
        afterSetContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * @param activity
     * @param bgAlpha  改变窗口的背景透明度
     */
    public static void setBackgroundAlpha(AppCompatActivity activity, float bgAlpha) {
        // Writes alpha into the window's own layout params and sets them back so the change takes
        // effect; for example, 0.5f makes the window half transparent and 1f makes it fully opaque
        // again.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = bgAlpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    public void visibleSystemUi() {
        // Picks a decor-view flag by API level. Above HONEYCOMB and below KITKAT it sets
        // SYSTEM_UI_FLAG_VISIBLE; from KITKAT on it sets SYSTEM_UI_FLAG_FULLSCREEN, which hides
        // the status bar. HONEYCOMB and earlier get no call at all.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            //for new api versions.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * 状态栏的颜色
     */
    public void beforSetContentView() {
        // The default puts the status bar in light mode with the bg_main color; subclasses
        // override this to change it.
        StatusBarUtil.setStatusBarLightMode(this, getResources().getColor(R.color.bg_main));
    }

    /**
     * Empty hook that runs last in onCreate, after any EventBus registration, so work started here
     * can already receive events.
     */
    public void afterSetContentView() {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The subscriptions are disposed first, before the activity leaves AppManager and the
        // event bus and before super.onDestroy.
        disposables.clear();
        AppManager.getAppManager().finishActivity(this);
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 跳转Activity
     */
    public void startActivity(Class<? extends Activity> pCls) {
        // Explicit intent with this activity as context; no extras are added.
        Intent intent = new Intent(this, pCls);
        startActivity(intent);
    }

    /**
     * * 带传值的跳转
     *
     * @param cls
     * @param bundle
     */
    public void turnToActivity(Class cls, Bundle bundle) {
        // Copies the bundle's entries into the intent as extras before starting the target.
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 关闭当前页面，并开启新的一个页面
     *
     * @param cls
     */
    public void turnToActivityWithFinish(Class cls) {
        Intent intent = new Intent(this, cls);
        this.startActivity(intent);
        // finish runs after startActivity, so the new screen opens and this one is removed from
        // the back stack.
        finish();
    }

    /**
     * 带数据关闭当前页面，并开启新的一个页面
     *
     * @param cls
     */
    public void turnToActivityWithFinish(Class cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        this.startActivity(intent);
        finish();
    }


    /**
     * 加密算法
     *
     * @param params
     * @param options
     */
    private String encoding(Map params, ReqOptions options) {
        // Only delegates to DataUtils.encoding with the same map and options.
        return DataUtils.encoding(params, options);
    }

    //准备发送的请求
    public void doHttp(int requestCode, Observable<ResponseBody> observable, String loadingText, ReqOptions reqOptions, IHttpCallback callback) {
        // Forwards everything to the HttpUtils singleton. The callback methods all take
        // requestCode, so one handler can tell several requests apart.
        HttpUtils.getInstance().doHttp(requestCode, observable, loadingText, reqOptions, callback);
    }

    @Override
    public void onSuccess(int requestCode, DataBean result, String msg) {
    }

    @Override
    public void onLoading(int requestCode, String text) {
        // A null text means no loading dialog is shown.
        if (text != null)
            VDialog.getInstance().showLoadingDialog(text, this, true, true);
    }

    @Override
    public void onFailure(int requestCode, String code, String errorMsg) {
        // Code "401" gets a fixed re-login toast in place of the server's message; every other
        // code shows errorMsg as given.
        if ("401".equals(code)) {
            ToastUtils.showToast("请重新登录");
        } else {
            //错误统一提示
            ToastUtils.showToast(errorMsg);
        }

    }

    @Override
    public void onError(int requestCode, String code) {
        LogUtils.e("baseActivity", "网络错误 错误码：" + code);
        // "-2" gets the not-connected toast; any other code gets the general network-error toast.
        // Both cases are logged first.
        if ("-2".equals(code)) {
            ToastUtils.showToast("网络未连接！");
        } else {
            ToastUtils.showToast("网络异常，请检查您的网络或稍后再试！");
        }
    }

    protected abstract int layoutId();

    protected abstract void initView();

    @Override
    public void onClick(View v) {

    }


    protected abstract void setListenner();


    protected ReqOptions getRqOptions(ReqOptions options, HashMap map) {
        // Delegates to HttpManager; the options and the map pass through unchanged.
        return HttpManager.getRqOptions(options, map);
    }

    protected RequestBody getRqBody(HashMap obj, ReqOptions options) {
        return HttpManager.getRqBody(obj, options);
    }


    protected String getRqPram(HashMap map, ReqOptions options) {
        // Logs the input map as JSON, not the string that HttpManager returns.
        Gson gson = new Gson();
        LogUtils.e("baseActivity", "请求参数：" + gson.toJson(map));
        return HttpManager.getRqPram(map, options);
    }

    /**
     * 是否注册事件分发
     *
     * @return true绑定EventBus事件分发，默认不绑定，子类需要绑定的话复写此方法返回true.
     */
    protected boolean isRegisterEventBus() {
        // Defaults to off; subclasses return true to have onCreate and onDestroy register and
        // unregister them.
        return false;
    }

    /**
     * 绑定EventBus事件分发后收到事件时会走到这里
     *
     * @param pMessage 分发的对象
     */
    protected void receiveEvent(EventMessage pMessage) {
    }

    /**
     * 绑定EventBus事件分发后收到粘性事件时会走到这里
     *
     * @param pMessage 分发的对象
     */
    protected void receiveStickyEvent(EventMessage pMessage) {
    }

    /**
     * 需要处理事件请重写receiveEvent方法.
     *
     * @param pMessage 消息数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage pMessage) {
        // Delivered on the main thread, so receiveEvent overrides may touch views. Null messages
        // are dropped.
        if (pMessage != null) {
            Log.e(TAG, "onEventBusCome: ===" + pMessage);
            receiveEvent(pMessage);
        }
    }

    /**
     * 需要处理粘性事件请重写receiveStickyEvent方法.
     *
     * @param pMessage 消息数据
     */
    @Subscribe(sticky = true)
    public void onStickyEventBusCome(EventMessage pMessage) {
        // No threadMode is given, so EventBus's default POSTING mode delivers on the posting
        // thread. A sticky event that was already posted is delivered during register inside
        // onCreate. Overrides that update views must switch to the main thread themselves.
        if (pMessage != null) {
            receiveStickyEvent(pMessage);
        }
    }
}
