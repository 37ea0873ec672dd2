/*
 * Stands in for RxPermissions (com.tbruyelle.rxpermissions, its RxJava 1 line), which no registry
 * here serves: only the members LockManager calls. It asks the user nothing; request tells whether
 * the permissions are already held.
 */
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import rx.Observable;

public class RxPermissions {

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        // Builds a new instance on every call, unlike the library, whose getInstance hands back
        // one shared instance.
        return new RxPermissions(context);
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * One item: true when every permission is held.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    return false;
                }
            }
            return true;
        });
    }
}
