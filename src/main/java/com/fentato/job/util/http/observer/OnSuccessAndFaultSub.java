/*
 * Observer that passes each item to the listener's onSuccess and turns any error into one readable
 * message for onFault. It keeps the Disposable from onSubscribe, so onCancelProgress can end the
 * request.
 */
package com.fentato.job.util.http.observer;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 把请求结果交给 OnSuccessAndFaultListener：成功给返回体，失败给一句错误提示
 */
public class OnSuccessAndFaultSub<T> implements Observer<T>, ProgressCancelListener {

    private final OnSuccessAndFaultListener<T> listener;
    private Disposable disposable;

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Stored only so onCancelProgress can dispose it later.
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        listener.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        String msg;
        // A timeout is checked before the connection failures, so it gets its own message.
        if (e instanceof SocketTimeoutException) {
            msg = "网络连接超时，请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            msg = "网络连接失败，请检查网络";
        } else if (e instanceof HttpException) {
            // Includes the HTTP status, e.g. a 500 response reads as 服务器错误(500).
            msg = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException) {
            msg = "数据解析错误";
        } else {
            // Any other error shows its own message, or a generic one if it has none.
            msg = e.getMessage() == null ? "请求失败" : e.getMessage();
        }
        listener.onFault(msg);
    }

    @Override
    public void onComplete() {
    }

    /**
     * 取消请求，之后不再回调
     */
    @Override
    public void onCancelProgress() {
        // Before onSubscribe the disposable is null, and after a first cancel it is already
        // disposed; both cases do nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
