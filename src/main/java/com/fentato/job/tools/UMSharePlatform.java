/*
 * Wraps Umeng's getPlatformInfo authorisation and passes one value from the returned user map to a
 * callback: uid for login and openid for binding. Both entry points share AuthListener. It shows a
 * toast on error or cancel and rejects empty results. It calls onData only when the map has a
 * non-empty uid or a non-empty openid.
 */
package com.fentato.job.tools;

import android.app.Activity;
import android.text.TextUtils;

import com.fentato.job.util.T;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方授权: 微信/QQ登录取 uid, 微信绑定取 openid.
 */
public class UMSharePlatform {

    public interface LoginSuccessCallback {
        void getLoginData(String uid);
    }

    public interface LoginSuccessCallbacks {
        void getLoginOpenId(String openId);
    }

    /**
     * 第三方登录, 授权成功后回调平台用户的 uid
     */
    public static void loginThirdParty(Activity activity, SHARE_MEDIA platform, final LoginSuccessCallback callback) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new AuthListener() {
            @Override
            void onData(Map<String, String> data) {
                // The shared check lets a map that has only openid get this far, so the uid passed
                // on may be null or empty.
                callback.getLoginData(data.get("uid"));
            }
        });
    }

    /**
     * 授权绑定(提现用), 成功后回调 openid
     */
    public static void EmPowerBack(Activity activity, SHARE_MEDIA platform, final LoginSuccessCallbacks callback) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new AuthListener() {
            @Override
            void onData(Map<String, String> data) {
                // For the same reason, openid may be null here if the platform returned only a
                // uid.
                callback.getLoginOpenId(data.get("openid"));
            }
        });
    }

    private abstract static class AuthListener implements UMAuthListener {
        abstract void onData(Map<String, String> data);

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // && binds tighter than ||, so this reads data == null || (uid empty && openid empty).
            // A null map, or one missing both keys, counts as a failed authorisation.
            if (data == null || TextUtils.isEmpty(data.get("uid")) && TextUtils.isEmpty(data.get("openid"))) {
                T.showShort("授权失败");
                return;
            }
            onData(data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            T.showShort("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            T.showShort("取消授权");
        }
    }
}
