/*
 * Retrofit callback base that closes the shared VDialog loading dialog and routes results to
 * subclasses. A successful response's body goes to onHandleSuccess, while non-2xx responses,
 * transport failures and IOExceptions thrown by onHandleSuccess all go to onHandleError.
 */
package com.raldavel.baselibs.retrofit;

import com.raldavel.baselibs.BaseActivity;
import com.raldavel.baselibs.dialog.VDialog;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<T> {

    protected boolean isAutoCloseLoadingDialog = true;

    public BaseCallback() {
    }

    /**
     * Shows the loading dialog as soon as the callback is created, and keeps auto-close on so
     * onResponse hides it again.
     */
    public BaseCallback(BaseActivity context) {
        this.isAutoCloseLoadingDialog = true;
        VDialog.getInstance().showLoadingDialog("正在加载",context,true,true);
    }

    /**
     * Only sets the auto-close flag; this constructor shows no dialog itself.
     */
    public BaseCallback(boolean isShowLoadingDialog) {
        this.isAutoCloseLoadingDialog = isShowLoadingDialog;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        if (isAutoCloseLoadingDialog)  VDialog.getInstance().hideLoadingDialog();
        if (response.isSuccessful()) {
            try {
                onHandleSuccess(response.body());
            } catch (IOException e) {
                e.printStackTrace();
                onHandleError(null);
            }
        } else {
            // Retrofit leaves body() null for unsuccessful responses, so onHandleError normally
            // receives null here as well.
            onHandleError(response.body());
        }
    }


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Hides the dialog whatever isAutoCloseLoadingDialog holds.
        VDialog.getInstance().hideLoadingDialog();
        onHandleError(null);
    }


    protected abstract void onHandleSuccess(T t) throws IOException;

    protected void onHandleError(T t) {
        VDialog.getInstance().hideLoadingDialog();
    }
}
