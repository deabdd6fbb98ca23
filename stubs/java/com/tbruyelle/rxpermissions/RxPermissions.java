package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * STAND-IN for RxPermissions (com.tbruyelle.rxpermissions, RxJava 1), which is not served here.
 * On each item it checks the permissions for real, asks for the missing ones and emits whether all
 * are granted after the check (the answer to the request counts from the next item on).
 */
public class RxPermissions {

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable.Transformer<Object, Boolean> ensure(final String... permissions) {
        return new Observable.Transformer<Object, Boolean>() {
            @Override
            public Observable<Boolean> call(Observable<Object> trigger) {
                return trigger.map(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        List<String> missing = missing(permissions);
                        if (!missing.isEmpty()) {
                            ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), 0);
                            missing = missing(permissions);
                        }
                        return missing.isEmpty();
                    }
                });
            }
        };
    }

    private List<String> missing(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
