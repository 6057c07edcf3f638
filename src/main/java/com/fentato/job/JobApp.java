/*
 * Application subclass that on start records itself, reads the API and IM server addresses from
 * string resources, and registers for push, saving the returned device token to preferences. Other
 * code reads the static fields directly and gets the greenDAO session on job.db through
 * getDaoSession, which relies on onCreate having stored the instance first. doLogout clears the
 * preference login state, stops IMService and releases the IM client.
 */
package com.fentato.job;

import android.app.Application;
import android.content.Intent;

import com.fentato.job.common.MySQLiteOpenHelper;
import com.fentato.job.common.service.IMService;
import com.fentato.job.greendao.gen.DaoMaster;
import com.fentato.job.greendao.gen.DaoSession;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import net.openmob.mobileimsdk.android.ClientCoreSDK;

/**
 * 应用入口：保存全局的服务器地址、数据库会话和主页当前的tab
 */
public class JobApp extends Application {

    /**
     * Set in onCreate and null before that, so the static helpers below must not run earlier.
     */
    private static JobApp jobApp;
    /*接口地址，来自设置 R.string.base_url*/
    public static String BASE_URL;
    /*IM服务器地址，来自设置 R.string.server_ip*/
    public static String serverIP;
    /*个人主页和HR主页当前的tab*/
    public static int currentFrg = 0;
    public static int hrCurrentFrg = 0;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        jobApp = this;
        // Cleared so that getDaoSession reopens the session lazily on its first use in this
        // process.
        daoSession = null;
        BASE_URL = getString(R.string.base_url);
        serverIP = getString(R.string.server_ip);
        //注册推送，保存设备token
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Only success writes the token; on failure any previously stored value stays.
                SPUtil.put(SPKey.DEVICETOKEN, deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    public static JobApp getJobApp() {
        return jobApp;
    }

    /**
     * Opens job.db through MySQLiteOpenHelper on the first call and returns the same session
     * afterwards; getWritableDb runs on the caller's thread.
     */
    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(jobApp, "job.db", null);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    /**
     * 退出登录：清除登录身份，断开IM
     */
    public static void doLogout() {
        SPUtil.logOut();
        jobApp.stopService(new Intent(jobApp, IMService.class));
        ClientCoreSDK.getInstance().release();
    }
}
