/*
 * Requests Android runtime permissions through RxPermissions and explains denied ones in a dialog.
 * The checkPermission overloads ask for one permission and hand a single Boolean to the caller.
 * requestAllPermissions asks for a fixed set and only logs each result. requestPhotoPermissions
 * and requestPermissions ask for fixed groups and report through CallBcak, counting grants in a
 * list that belongs to that one call. showPermissionDialog picks a message by permission and
 * passes it to showDialog, whose settings button opens the system settings and whose cancel button
 * runs the caller's listener.
 */
package com.raldavel.baselibs.rxpremissions;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {
    /**
     * 一个个的请求权限
     *
     * @param activity
     * @param permissions
     */
    public static void checkPermission(FragmentActivity activity, String permissions, Consumer<Boolean> callBack) {
        // A new RxPermissions is built from the activity on every call; request emits one Boolean,
        // true only when the permission ends up granted, and callBack receives it.
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission.request(permissions)
                .subscribe(callBack);
    }

    /**
     * 一个个的请求权限
     *
     * @param fragment
     * @param permissions
     */
    public static void checkPermission(Fragment fragment, String permissions, Consumer<Boolean> callBack) {
        // Same flow as the activity overload, with RxPermissions built from the fragment instead.
        RxPermissions rxPermission = new RxPermissions(fragment);
        rxPermission.request(permissions)
                .subscribe(callBack);
    }

    /**
     * 一个个的显示弹框，这是有单独的提示信息
     *
     * @param context
     * @param permission         要授予的权限
     * @param cancelClickListner
     */
    public static void showPermissionDialog(Context context, String permission, DialogInterface
            .OnClickListener cancelClickListner) {
        // Passing null for desc makes the location, camera and audio branches fall back to their
        // own permission string as the extra text.
        showPermissionDialog(context, permission, null, cancelClickListner);
    }

    /**
     * 一个个的显示弹框，这是将多个权限的提示信息封装到一个方法里面，目前支持五个权限
     *
     * @param context
     * @param permission
     * @param desc               额外提醒的描述
     * @param cancelClickListner 点击取消后的监听
     */
    public static void showPermissionDialog(Context context, String permission, String desc,
                                            DialogInterface.OnClickListener cancelClickListner) {
        // Stays null when permission matches none of the five checked names, so showDialog then
        // receives a null message.
        String description = null;
        if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            description = String.format("先点权限行不行", "警综",
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    "警综");
        } else if (TextUtils.equals(permission, Manifest.permission.READ_PHONE_STATE)) {
            description = String.format(Manifest.permission.READ_PHONE_STATE,
                    "警综",
                    "警综",
                    String.format("先点权限行不行", "警综",
                            Manifest.permission.READ_PHONE_STATE, "警综")
            );
        } else if (TextUtils.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // desc is used only by the location, camera and audio branches; the storage and
            // phone-state branches ignore it.
            description = String.format("先点权限行不行", "警综",
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    desc == null ? Manifest.permission.ACCESS_FINE_LOCATION : desc);
        } else if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
            description = String.format("先点权限行不行", "警综",
                    Manifest.permission.CAMERA, desc == null ? Manifest.permission.CAMERA :
                            desc);
        } else if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)) {
            description = String.format("先点权限行不行", "警综",
                    Manifest.permission.RECORD_AUDIO,
                    desc == null ? Manifest.permission.RECORD_AUDIO : desc);
        }
        // Every branch ends here, including a permission that matched nothing.
        showDialog(context, description, cancelClickListner);
    }

    // 一个个的显示弹框，这是还一个总的提示显示弹框
    private static void showDialog(Context context, String description, DialogInterface
            .OnClickListener cancelClickListner) {
        // Builds the dialog that explains the permission and offers to open system settings.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("请求使用一些权限");
        dialog.setMessage(description);
        // Not cancelable, so a back press or an outside touch cannot dismiss it; the user must
        // choose a button, and only the negative one reaches the caller.
        dialog.setCancelable(false);
        dialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                //利用intent启动设置
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // ACTION_APPLICATION_SETTINGS opens the general application settings screen, not
                // this app's own detail page, so the user still has to find the app there.
                intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
                context.startActivity(intent);
            }
        }).setNegativeButton("取消", cancelClickListner);
        final AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Asks for eleven permissions in one batch; requestEach emits one Permission per name, and the
     * results are only logged, with nothing returned to the caller.
     */
    public static void requestAllPermissions(FragmentActivity activity) {
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission.requestEach(
                Manifest.permission.CALL_PHONE,           //电话
                Manifest.permission.CAMERA,               //相机
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//内存卡读写
                Manifest.permission.ACCESS_COARSE_LOCATION,//获取地址位置
                Manifest.permission.READ_EXTERNAL_STORAGE, //内存卡读取
                Manifest.permission.ACCESS_FINE_LOCATION,//获取地址位置
                Manifest.permission.ACCESS_WIFI_STATE,//wifi信息
                Manifest.permission.ACCESS_NETWORK_STATE,//网络信息状态
                Manifest.permission.CHANGE_WIFI_STATE,//改变wifi状态
                Manifest.permission.INTERNET,           //互联网
                Manifest.permission.REQUEST_INSTALL_PACKAGES
        ).subscribe(permission -> {
            // A denied permission with shouldShowRequestPermissionRationale true can still be
            // asked again; false with a denial means the system will no longer show the prompt.
            if (permission.granted) {
                // `permission.name` is granted !
                Log.i("RxPermissions", "" + permission.name + " is granted.");
            } else if (permission.shouldShowRequestPermissionRationale) {
                // Denied permission without ask never again
                Log.d("RxPermissions", "" + permission.name + " is denied. More info should be provided.");
            } else {
                // Denied permission with ask never again
                // Need to go to the settings
                Log.d("RxPermissions", "" + permission.name + " is denied.");
            }
        });
    }

    public static void requestPhotoPermissions(FragmentActivity activity, CallBcak bcak) {
        // Holds one entry per granted permission in this call; requestEach emits once per name, so
        // a size of 3 means camera, write and read storage were all granted, and if any is denied
        // onGrantedBack never runs.
        final List<Boolean> list = new ArrayList<>();
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission.requestEach(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(permission -> {
            if (permission.granted) {
                // Runs on every granted permission, so it can fire up to three times in one call.
                bcak.onFirstGranted();
                list.add(permission.granted);
                Log.i("Permission", "123========================");
                // `permission.name` is granted !
                if (list.size() == 3) {
                    Log.i("Permission", "123 is granted.");
                    bcak.onGrantedBack();
                }
                Log.d("RxPermissions", "" + permission.name + " is granted.");
            } else if (permission.shouldShowRequestPermissionRationale) {
                // Denied permission without ask never again
                Log.d("RxPermissions", "" + permission.name + " is denied. More info should be provided.");
            } else {
                // Denied permission with ask never again
                // Need to go to the settings
                Log.d("RxPermissions", "" + permission.name + " is denied.");
            }
        });
    }

    public static void requestPermissions(FragmentActivity activity, CallBcak back) {
        final List<Boolean> list = new ArrayList<>();
        RxPermissions rxPermission = new RxPermissions(activity);
        // If a rationale is due for fine location, meaning it was denied before but may be asked
        // again, the method returns without requesting anything and neither callback runs.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        rxPermission.requestEach(
                Manifest.permission.ACCESS_FINE_LOCATION,//获取地址位置
                Manifest.permission.ACCESS_COARSE_LOCATION//获取地址位置
        ).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // Two names are requested, so the second grant brings list to size 2 and triggers
                // onGrantedBack once, while onFirstGranted runs on each grant.
                if (permission.granted) {
                    back.onFirstGranted();
                    list.add(permission.granted);
                    Log.i("Permission", "123 is granted.==========");
                    // `permission.name` is granted !
                    if (list.size() == 2) {
                        Log.i("Permission", "123 is granted.");
                        back.onGrantedBack();
                    }
                    Log.i("Permission", "" + permission.name + " is granted.");
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    Log.d("Permission", "" + permission.name + " is denied. More info should be provided.");
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    Log.d("Permission", "" + permission.name + " is denied.");
                }
            }
        });

    }

    /**
     * Callback for requestPhotoPermissions and requestPermissions: onFirstGranted is called for
     * each granted permission, onGrantedBack once and only after every permission in the batch is
     * granted.
     */
    public interface CallBcak {
        void onFirstGranted();

        void onGrantedBack();
    }
}
