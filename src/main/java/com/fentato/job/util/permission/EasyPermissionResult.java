/*
 * Result callbacks with empty bodies, so a subclass overrides only what it needs; an instance with
 * no overrides ignores every outcome.
 */
package com.fentato.job.util.permission;

import java.util.List;

/**
 * 权限申请结果回调，按需覆写
 */
public class EasyPermissionResult {

    /** 全部权限已授予 */
    public void onPermissionsAccess(int requestCode) {
    }

    /** 有权限被拒绝 */
    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
    }

    /**
     * 有权限被拒绝且勾选了不再询问。返回 true 表示已自行处理，否则再回调 onPermissionsDismiss
     */
    public boolean onDismissAsk(int requestCode, List<String> permissions) {
        return false;
    }
}
