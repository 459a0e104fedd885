/**
 * Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2): requests runtime permissions and
 * emits the answers. Permissions already granted are answered at once; the others are asked of
 * the system through a headless {@link RxPermissionsFragment} (tag "RxPermissions") and answered
 * when its onRequestPermissionsResult runs.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {

    static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = fragment.requireActivity();
    }

    /**
     * Emits one Boolean: true only if every permission is granted.
     */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /**
     * Emits one Permission per name, in the order given. The request is made on subscribe.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<ObservableSource<Permission>> answers = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            RxPermissionsFragment fragment = null;
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                    answers.add(Observable.just(new Permission(name, true, false)));
                } else {
                    if (fragment == null) {
                        fragment = getFragment();
                    }
                    PublishSubject<Permission> subject = PublishSubject.create();
                    fragment.subjects.put(name, subject);
                    answers.add(subject);
                    denied.add(name);
                }
            }
            if (fragment != null) {
                fragment.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
            }
            // concatEager subscribes to every answer at once and emits them in order.
            return Observable.concatEager(answers);
        });
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
