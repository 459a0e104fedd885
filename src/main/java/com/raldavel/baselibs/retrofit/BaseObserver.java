/*
 * Observer for BaseEntity-wrapped responses that sends each item, by its success flag, to
 * onHandleSuccess or onHandleError, both given the unwrapped data. Stream errors and completion
 * are only logged, so an error never reaches onHandleError. Only the application context is kept,
 * not the context passed in.
 */
package com.raldavel.baselibs.retrofit;

import android.content.Context;

import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {

    private Context mContext;

    protected BaseObserver(Context context) {
        this.mContext = context.getApplicationContext();
    }

    @Override
    public void onSubscribe(Disposable d) {

        if (d.isDisposed()) {
            d.dispose();
        }
    }

    @Override
    public void onNext(BaseEntity<T> tBaseEntity) {
        if (tBaseEntity.isSuccess())
            onHandleSuccess(tBaseEntity.getData());
        else
            onHandleError(tBaseEntity.getData());
    }


    @Override
    public void onError(Throwable e) {
        Logger.e("httpRequestError ------------>" + e.toString());

    }

    @Override
    public void onComplete() {
        Logger.d("requestCompleted");
    }


    protected abstract void onHandleSuccess(T t);

    protected  void onHandleError(T t) {
    }

}
