/*
 * Downloads the data dictionary on each start, stores it locally, then stops itself.
 * onStartCommand subscribes to the dictionary request through RetrofitFactory. On success code
 * "0", a background thread writes the type list and then the code list through SQLiteUtils before
 * stopping the service. Every other outcome stops it at once.
 */
package com.fentato.job.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.fentato.job.common.bean.DicListBean;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.http.HttpResult;
import com.fentato.job.util.http.api.RetrofitFactory;
import com.fentato.job.util.http.observer.OnSuccessAndFaultListener;
import com.fentato.job.util.http.observer.OnSuccessAndFaultSub;

import io.reactivex.Observable;

/**
 * 同步字典 Service
 *
 */
public class SyncDicService extends Service {
    private static final String TAG = "SyncDicService";
    private Context context;

    @Override
    public void onCreate() {
        context = this;
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only code "0" counts as success; any other code writes nothing and stops the service.
        OnSuccessAndFaultListener dicListener = new OnSuccessAndFaultListener<HttpResult<DicListBean>>() {
            @Override
            public void onSuccess(final HttpResult<DicListBean> result) {
                if ("0".equals(result.getCode())) {
                    // The database writes run off the callback thread, and stopSelf comes after
                    // both writes return, so the service is stopped only once the lists are
                    // stored.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //添加字典表及字典
                            SQLiteUtils mUtils = SQLiteUtils.getInstance();
                            // Expects getData() to be present whenever the code is "0"; types are
                            // written before codes.
                            mUtils.addDicTypes(result.getData().getDiclist());
                            mUtils.addDicCodes(result.getData().getDiccodelist());
                            SyncDicService.this.stopSelf();
                        }
                    }).start();
                } else {
                    stopSelf();
                }
            }

            @Override
            public void onFault(String message) {
                // The failure path also stops the service.
                stopSelf();
            }
        };

        // 获取数据字典
        Observable<HttpResult<DicListBean>> observableDicList = RetrofitFactory.getInstance().getHttpApi().gitDicList();
        // Subscribes and returns at once; the listener runs later, when the response or an error
        // arrives.
        RetrofitFactory.getInstance().toSubscribe(observableDicList, new OnSuccessAndFaultSub<>(dicListener));

        // Returns the default start mode right away while the request continues in the background.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service runs only when started.
        return null;
    }


}
