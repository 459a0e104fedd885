/*
 * Shows a consent dialog on first launch and, once it is accepted or was accepted earlier, waits
 * about two seconds before opening the web content screen and closing itself. A stored boolean
 * flag decides whether the dialog appears. The countdown timer is shared by both paths and is
 * cancelled when the activity is destroyed.
 */
package com.xm.mingshservice.login;

import android.content.Intent;
import android.os.CountDownTimer;

import com.raldavel.baselibs.BaseActivity;
import com.raldavel.baselibs.utils.DialogUtils;
import com.raldavel.baselibs.utils.SPUtils;
import com.xm.mingshservice.R;
import com.xm.mingshservice.home.WebContentActivity;
import com.xm.mingshservice.view.UtilDialog;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    private String title = "示例应用商家版用户协议及隐私政策" ;
    private String ccontent = "欢迎您使用示例应用商家版APP！在您注册成为示例应用平台用户过程中，您需要通过点击下方统一的方式签署服务协议并完成注册流程。请您务必仔细阅读、充分理解并同意协议中的全部条款内容后在点击统一(尤其是以粗体标识的条款，因为这些条款可能会明确您应履行的义务或对您权利有所限制)。请您知悉，为了想念提供平台服务，平台需要获取您设备部分权限及部分个人信息，具体请详见平台的隐私政策。";
    @Override
    protected int layoutId() {
        return R.layout.activity_splash;
    }


    @Override
    protected void initView() {
        // The flag reads as false when it was never stored, so a fresh install, or cleared app
        // data, shows the dialog.
        if (!SPUtils.getInstance().getBooloan("isFrist",false)){
            UtilDialog.getInstance().showCommonDialog2(this,title, ccontent, -1, new DialogUtils.IdialogCallback() {
                @Override
                public void onSure(Object data) {
                    // The flag is saved before the countdown starts, so once accepted the dialog
                    // never returns; declining leaves it unset, so the dialog shows again on the
                    // next launch.
                    SPUtils.getInstance().putBooloan("isFrist",true);
                    timer.start();
                }
                @Override
                public void onCancle(Object data) {
                    // Declining closes the splash without opening any other screen.
                    finish();
                }
            });
        }else{
            timer.start();
        }
    }



    @Override
    protected void setListenner() {




    }

    /**
     * 2000 ms in total, ticking every 1000 ms; onTick is empty, so only onFinish has any effect.
     */
    CountDownTimer timer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            SPUtils.getInstance().getString("login_info","");
            Intent intent = new Intent(SplashActivity.this, WebContentActivity.class);
            intent.putExtra("url","https://www.app-vendor.example/shh5/#/pages/index/index");
            startActivity(intent);
            // Finishing here means Back from the web screen does not return to the splash.
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a countdown that is still running from starting the web screen after
        // this activity has gone.
        timer.cancel();
    }
}
