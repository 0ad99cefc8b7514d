// Stand-in for RxPermissions 0.9 (RxJava 1, com.tbruyelle.rxpermissions): runtime permission
// requests as Observables. The grant state is read with ContextCompat.checkSelfPermission; when
// something is missing the system dialog is asked for with ActivityCompat.requestPermissions and
// the answer is the grant state at that moment (the dialog's result is not awaited).
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * Emits once: true when every permission is granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted);
    }

    /**
     * Emits one Permission per name, then completes.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<Permission> result = new ArrayList<>();
            boolean allGranted = true;
            for (String name : permissions) {
                allGranted &= isGranted(name);
            }
            if (!allGranted) {
                ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CODE);
            }
            for (String name : permissions) {
                result.add(new Permission(name, isGranted(name)));
            }
            return Observable.from(result);
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
