/*
 * Gives fragments the same request and event plumbing as the activity base. doHttp forwards to
 * HttpUtils, and the default callbacks show a loading dialog on the host activity or turn failures
 * into toasts. The root view is inflated once and cached in view, so later onCreateView calls
 * detach it from its old parent and return it without running initView again. EventBus
 * registration follows onAttach and onDetach when isRegisterEventBus is true, and
 * setUserVisibleHint keeps isVisible current and calls onVisible, which runs lazyLoad, or
 * onInvisible.
 */
package com.raldavel.baselibs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.raldavel.baselibs.bean.DataBean;
import com.raldavel.baselibs.bean.ReqOptions;
import com.raldavel.baselibs.dialog.VDialog;
import com.raldavel.baselibs.eventbus.EventBusUtil;
import com.raldavel.baselibs.eventbus.EventMessage;
import com.raldavel.baselibs.interfaces.IHttpCallback;
import com.raldavel.baselibs.retrofit.HttpManager;
import com.raldavel.baselibs.utils.HttpUtils;
import com.raldavel.baselibs.utils.LogUtils;
import com.raldavel.baselibs.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements IHttpCallback, View.OnClickListener {
    private static final String TAG = "BaseFragment";
    /**
     * 当前Fragment是否可见
     */
    public boolean isVisible;

    /**
     * Cached root view. It is null until the first onCreateView and then reused for the fragment's
     * lifetime, so state set up in initView survives later view rebuilds.
     */
    public View view;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registration is tied to attachment, not to the view, so events can arrive before
        // onCreateView, while view is still null.
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view can still be a child of the previous container, and adding a view that
        // already has a parent throws, so it is removed first.
        if (view != null) {
            //缓存的rootview需要判断是否已经被加过parent
            //如果有parent移除
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // attachToRoot is false because the returned view is added to the container by the
            // fragment machinery. initView runs only on this first inflation.
            view = inflater.inflate(layoutId(), container, false);
            initView(view);
        }
        return view;
    }


    //准备发送的请求
    public void doHttp(int requestCode, Observable<ResponseBody> observable, String loadingText, ReqOptions reqOptions, IHttpCallback callback) {
        // Same pass-through to HttpUtils as in the activity base; results come back through the
        // callback with requestCode.
        HttpUtils.getInstance().doHttp(requestCode, observable, loadingText, reqOptions, callback);
    }

    @Override
    public void onSuccess(int requestCode, DataBean result, String msg) {
    }

    @Override
    public void onLoading(int requestCode, String text) {
        // The host activity is the dialog's context; a null text shows nothing.
        if (text != null)
            VDialog.getInstance().showLoadingDialog(text, getActivity(), true, true);
    }

    @Override
    public void onFailure(int requestCode, String code, String errorMsg) {
        // The 401 toast text differs from the activity base's, while the other codes likewise show
        // errorMsg unchanged.
        if ("401".equals(code)) {
            ToastUtils.showToast("请登录后查看");
        } else {
            //错误统一提示
            ToastUtils.showToast(errorMsg);
        }

    }

    @Override
    public void onError(int requestCode, String code) {
        LogUtils.e("BaseFragment", "网络错误 错误码：" + code);
        // "-2" maps to the not-connected toast; every other code maps to the general network-error
        // toast.
        if ("-2".equals(code)) {
            ToastUtils.showToast("网络未连接！");
        } else {
            ToastUtils.showToast("网络异常，请检查您的网络或稍后再试！");
        }
    }


    protected ReqOptions getRqOptions(ReqOptions options, HashMap map) {
        return HttpManager.getRqOptions(options, map);
    }

    protected RequestBody getRqBody(HashMap obj, ReqOptions options) {
        return HttpManager.getRqBody(obj, options);
    }


    protected String getRqPram(HashMap map, ReqOptions options) {
        // Logs the raw map as JSON before HttpManager builds the parameter string.
        Gson gson = new Gson();
        LogUtils.e("BaseFragment", "请求参数：" + gson.toJson(map));
        return HttpManager.getRqPram(map, options);
    }


    /**
     * 是否注册事件分发
     *
     * @return true绑定EventBus事件分发，默认不绑定，子类需要绑定的话复写此方法返回true.
     */
    protected boolean isRegisterEventBus() {
        // Off by default; the value is read in both onAttach and onDetach, so it must not change
        // in between.
        return false;
    }

    /**
     * 绑定EventBus事件分发后收到事件时会走到这里
     *
     * @param pMessage 分发的对象，子类继承后进行强制转换。
     */
    protected void receiveEvent(EventMessage pMessage) {
    }

    /**
     * 绑定EventBus事件分发后收到粘性事件时会走到这里
     *
     * @param pMessage 分发的对象，子类继承后进行强制转换。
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
        // Runs on the main thread and skips null messages.
        if (pMessage != null) {
            receiveEvent(pMessage);
        }
    }

    /**
     * 需要处理粘性事件请重写receiveStickyEvent方法.
     *
     * @param pMessage
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(EventMessage pMessage) {
        // Unlike the activity base's sticky handler, this one asks for MAIN, so sticky events
        // reach receiveStickyEvent on the main thread.
        if (pMessage != null) {
            receiveStickyEvent(pMessage);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Used only on the first onCreateView, since the inflated view is cached afterwards.
     */
    protected abstract int layoutId();

    /**
     * 初始化view的方法
     */
    protected abstract void initView(View view);

    /**
     * 懒加载 不加不执行
     */
    protected abstract void lazyLoad();

    /**
     * 进行懒加载
     */
    protected void onVisible() {
        // Called each time the hint turns visible, not only the first time, so lazyLoad must
        // tolerate repeated calls and may run while view is still null.
        lazyLoad();
    }

    /**
     * 当前不可见
     */
    protected void onInvisible() {
    }

    /**
     * setUserVisibleHint()在fragment的生命周期中优先于onCreateView()方法执行，
     * 就是说在OnCreateView方法中最好不要加载数据
     *
     * @param isVisibleToUser
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // super stores the new hint first, so getUserVisibleHint equals isVisibleToUser here; true
        // sets isVisible and calls onVisible, and false clears it and calls onInvisible.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    public void startActivity(Class<? extends Activity> pCls) {
        // The host activity is the intent's context.
        Intent intent = new Intent(getActivity(), pCls);
        startActivity(intent);
    }

    /**
     * * 带传值的跳转
     *
     * @param cls
     * @param bundle
     */
    public void turnToActivity(Class cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 带action的跳转
     *
     * @param bundle
     * @param action
     */
    public void turnToActivity(Bundle bundle, String action) {
        // No component is set, so the system resolves the target by action alone; if no activity
        // matches, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction(action);
        startActivity(intent);
    }

    /**
     * 根据action跳转
     *
     * @param action
     */
    public void turnToActivity(String action) {
        // Implicit intent with no extras; it resolves by action as in the overload above.
        Intent intent = new Intent();
        intent.setAction(action);
        startActivity(intent);
    }

    /**
     * 根据Activity的类名跳转
     *
     * @param className
     */
    public void openActivityByPath(String className) {
        Intent intent = new Intent();
        // setClassName with a Context takes this app's package name, so className must be the
        // fully qualified name of an activity in that package.
        intent.setClassName(getContext(), className);
        startActivity(intent);
    }


}
