/*
 * Connects an OkHttp client with MyInterceptor and fixed timeouts into Retrofit, which uses Gson
 * for bodies and RxJava 2 for calls, and exposes the resulting HttpApi. toSubscribe subscribes on
 * the io scheduler and delivers results on the Android main thread. An HttpApi fetched before a
 * base URL change keeps sending to the old address, so callers should get it through getInstance()
 * each time.
 */
package com.fentato.job.util.http.api;

import com.fentato.job.JobApp;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例。JobApp.BASE_URL 改变后下一次 getInstance() 会按新地址重建。
 */
public class RetrofitFactory {

    private static RetrofitFactory instance;

    private final String baseUrl;
    private final HttpApi httpApi;

    private RetrofitFactory(String baseUrl) {
        this.baseUrl = baseUrl;
        // 15 s to connect and 20 s each to read and write. The interceptor runs on every request
        // made through this client.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new MyInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        httpApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(HttpApi.class);
    }

    /**
     * Synchronized so that two threads seeing a new URL do not each build a client.
     */
    public static synchronized RetrofitFactory getInstance() {
        String url = JobApp.BASE_URL;
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new RetrofitFactory(url);
        }
        return instance;
    }

    public HttpApi getHttpApi() {
        return httpApi;
    }

    /**
     * 在io线程请求，在主线程回调 subscriber
     */
    @SuppressWarnings("unchecked")
    public void toSubscribe(Observable observable, Observer subscriber) {
        // Raw types carry no type check, so the observer must accept the observable's item type,
        // or a ClassCastException appears when the item is delivered.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
