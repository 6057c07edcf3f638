/*
 * Collects a request code, an Activity, permission names and a result callback through chained
 * setters, then checks which permissions are missing. If none are missing, the callback's
 * onPermissionsAccess runs at once. Otherwise the request is parked in the shared helper under its
 * code, and only the missing permissions go to the system.
 */
package com.fentato.job.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：EasyPermission.build().mRequestCode(..).mContext(..).mPerms(..).mResult(..).requestPermission()
 * 结果由 Activity 的 onRequestPermissionsResult 转给 EasyPermissionHelper
 */
public class EasyPermission {

    int requestCode;
    /**
     * Must be set before requestPermission, which uses it for both the check and the system
     * request.
     */
    Activity context;
    /**
     * With no permissions nothing is missing, so the access callback fires at once.
     */
    String[] perms = new String[0];
    EasyPermissionResult result = new EasyPermissionResult();

    public static EasyPermission build() {
        return new EasyPermission();
    }

    public EasyPermission mRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission mContext(Activity context) {
        this.context = context;
        return this;
    }

    public EasyPermission mPerms(String... perms) {
        this.perms = perms;
        return this;
    }

    public EasyPermission mResult(EasyPermissionResult result) {
        this.result = result;
        return this;
    }

    /**
     * 已全部授予时直接回调 onPermissionsAccess，否则向系统申请缺少的权限
     */
    public void requestPermission() {
        List<String> denied = new ArrayList<>();
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            result.onPermissionsAccess(requestCode);
            return;
        }
        // Registered before the system call, so the answer can find this request when the Activity
        // forwards it.
        EasyPermissionHelper.getInstance().add(this);
        ActivityCompat.requestPermissions(context, denied.toArray(new String[0]), requestCode);
    }
}
