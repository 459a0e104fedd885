/*
 * Runs a Retrofit/RxJava Observable of raw response bodies, parses the JSON into a DataBean and
 * reports the outcome to IHttpCallback, tagged with the caller's request code. A request first
 * checks connectivity, then calls onLoading. It subscribes on a new thread and observes on the
 * main thread. onNext routes to onSuccess or onFailure; onError maps the error to a code string
 * for onError. Both of those handlers reset the singleton and hide the VDialog loading dialog. The
 * latest subscription is kept in mDisposable so cancle(), which DialogUtils' cancelable progress
 * dialog calls, can abort it.
 */
package com.raldavel.baselibs.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.raldavel.baselibs.BaseAppLication;
import com.raldavel.baselibs.bean.DataBean;
import com.raldavel.baselibs.bean.ReqOptions;
import com.raldavel.baselibs.dialog.VDialog;
import com.raldavel.baselibs.interfaces.IHttpCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class HttpUtils
{
    private static HttpUtils httpUtil = null;

    /**
     * Starts true and is only read or written through setCancle/isCancle.
     */
    private boolean isCancle = true;

    private HttpUtils()
    {

    }

    /**
     * Because onNext and onError null the field, a finished request leads to a new instance here.
     * cancle() then reaches only subscriptions started on that new instance.
     */
    public static HttpUtils getInstance()
    {
        if (null == httpUtil)
        {
            synchronized (HttpUtils.class)
            {
                if (null == httpUtil)
                {
                    httpUtil = new HttpUtils();
                }
            }
        }
        return httpUtil;
    }

    /**
     * Same as sendRequest, with the arguments in a different order.
     */
    public void doHttp(final int request, Observable<ResponseBody> observable, String msg, ReqOptions options, IHttpCallback callback)
    {
        sendRequest(observable, request, msg, options, callback);
    }

    /**
     * @param observable 接口类
     * @param requestCode 请求码
     * @param callback 结果回调
     */
    public void sendRequest(Observable<ResponseBody> observable, final int requestCode, final String msg, final ReqOptions options, final IHttpCallback callback)
    {
        // With no connection, onError gets "-2" and the observable is never subscribed, so
        // onLoading is not called.
        boolean connect = NetUtils.isConnected(BaseAppLication.getContext());

        if (!connect) //无网络情况
        {
            if (callback != null)
            {
                callback.onError(requestCode,"-2");
            }

            return;
        }

        if (callback != null)
        {
            callback.onLoading(requestCode,msg);
        }

        // The network work runs off the main thread. The callbacks run on the main thread, so they
        // may update views.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>()
                {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        // cancle() disposes the latest subscription; each request disposes its own
                        // when it ends.
                        mDisposable = disposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody)
                    {
                        // Drops the shared instance so the next getInstance() builds a new one.
                        httpUtil = null;

                        try
                        {
                            // Reads the whole body into a String. An OkHttp body can be consumed
                            // only once.
                            String result = responseBody.string();

                            Log.d("httpUtils", "result:" + result);

                            // The loading dialog is hidden before any callback runs, so a callback
                            // can show its own dialog.
                            cancelProgressDialog();

                            // An empty body is only logged. No callback is made, and the return
                            // skips the dispose at the end of this method.
                            if (result == null || "".equals(result))
                            {
                                LogUtils.e("httpUtils", "返回数据为空");

                                return;
                            } else
                            {
                                DataBean mBean = JSON.parseObject(result, DataBean.class);

                                String code = mBean.getCode();

                                Log.d("httpUtils", "code:" + mBean.getCode() + " msg:" + mBean.getMsg() + "\ndata:" + mBean.getData());

                                if (null != callback)
                                {
                                    // Only a code of "200" counts as success. Any other code,
                                    // including "0", goes to onFailure with the server's code and
                                    // msg.
                                    if (code.equals(HttpConfig.RESULT_OK))
                                    {
                                        callback.onSuccess(requestCode, mBean,result);
                                    } else
                                    {
                                        callback.onFailure(requestCode,mBean.getCode(),mBean.getMsg());
                                    }
                                }
                            }

                        } catch (Exception e)
                        {
                            e.printStackTrace();


                            if (null != callback)
                            {
                                // "-1" marks a parse error here (text that isn't JSON, or JSON
                                // without a code), the same code onError uses for unclassified
                                // errors.
                                callback.onFailure(requestCode,"-1","数据解析异常");

                            }
                        }

                        // Reached after success and after a parse failure, so the request's own
                        // subscription is released.
                        disposable.dispose();
                    }

                    @Override
                    public void onError(final Throwable e)
                    {
                        httpUtil = null;

                        cancelProgressDialog();

                        e.printStackTrace();

                        // An HTTP status error passes its status as text, for example a 404
                        // becomes "404".
                        if (e instanceof HttpException)
                        {     //   HTTP错误

                            HttpException httpException = (HttpException) e;

                            int httpCode = httpException.code();

                            if (callback != null)
                            {
                                callback.onError(requestCode,""+httpCode);
                            }

                        }else if (e instanceof SocketTimeoutException)
                        {
                            LogUtils.e("httpUtils", "+++SocketTimeoutException");

                            if (callback != null)
                            {
                                callback.onError(requestCode,"-3");
                            }

                        }else
                        {
                            if (callback != null)
                            {
                                callback.onError(requestCode,"-1");
                            }

                        }

                        disposable.dispose();
                    }

                    @Override
                    public void onComplete()
                    {

                    }
                });
    }

    /**
     * Delegates to VDialog's loading dialog, the same one onNext and onError hide.
     */
    public void showProgressDialog(Activity activity,String msg,boolean cancelable)
    {
        VDialog.getInstance().showLoadingDialog(msg,activity,cancelable,true);
    }

    public void cancelProgressDialog()
    {
        VDialog.getInstance().hideLoadingDialog();
    }

    public void setCacheStr(String str, String data)
    {
        TextUtils.isEmpty(data);
    }

    public String getCacheStr(String str)
    {
        return "";
    }

    public static HashMap getMap()
    {
        return new HashMap<String, Object>();
    }

    public void setCacheStr2(String str, String data)
    {
        TextUtils.isEmpty(data);
    }

    public String getCacheStr2(String str)
    {
        return "";
    }


    /**
     * Written by each request's onSubscribe, so it always holds the most recently started request.
     */
    Disposable mDisposable = null;

    /**
     * Does nothing when no request has subscribed on this instance or the subscription is already
     * disposed. Otherwise it disposes it, and RxJava then stops delivering that request's onNext
     * and onError.
     */
    public void cancle()
    {
        if (mDisposable == null)
            return;

        if (!mDisposable.isDisposed())
            mDisposable.dispose();
    }

    public void setCancle(boolean cancle)
    {
        this.isCancle = cancle;
    }

    public boolean isCancle()
    {
        return isCancle;
    }
}
