/*
 * A single shared registry maps request codes to pending requests and turns the system's answer
 * into the result callbacks.
 */
package com.fentato.job.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存正在等待结果的申请，按 requestCode 分发系统回调
 */
public class EasyPermissionHelper {

    private static final EasyPermissionHelper instance = new EasyPermissionHelper();
    private final SparseArray<EasyPermission> pending = new SparseArray<>();

    public static EasyPermissionHelper getInstance() {
        return instance;
    }

    void add(EasyPermission permission) {
        // A later request with the same code replaces the earlier one.
        pending.put(permission.requestCode, permission);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        EasyPermission permission = pending.get(requestCode);
        if (permission == null) {
            return;
        }
        // Removed before calling back, so a request is answered once.
        pending.remove(requestCode);
        List<String> denied = new ArrayList<>();
        boolean neverAsk = false;
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching grant entry counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAsk = true;
                }
            }
        }
        EasyPermissionResult result = permission.result;
        // An empty grant array is not treated as success, even when no permission was listed.
        if (denied.isEmpty() && grantResults.length > 0) {
            result.onPermissionsAccess(requestCode);
        } else if (!neverAsk || !result.onDismissAsk(requestCode, denied)) {
            result.onPermissionsDismiss(requestCode, denied);
        }
    }
}
