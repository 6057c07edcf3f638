// Stand-in for Umeng push's PushAgent: registering gives a generated device token, kept across
// starts; no push server is reached.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.utils.ContextUtil;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private int appStarts;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        ContextUtil.setContext(context);
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        String token = getRegistrationId();
        if (token.isEmpty()) {
            token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 44);
            prefs().edit().putString("deviceToken", token).apply();
        }
        if (callback != null) {
            // Called on the caller's thread before register returns; the real agent reports later,
            // after reaching its server, and this stub never calls onFailure.
            callback.onSuccess(token);
        }
    }

    public String getRegistrationId() {
        return prefs().getString("deviceToken", "");
    }

    /** Counts app starts (the real agent reports them for statistics). */
    public void onAppStart() {
        appStarts++;
    }

    public int getAppStarts() {
        return appStarts;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }
}
