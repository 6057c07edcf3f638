/*
 * Two static verification-code helpers: one asks the server to issue a code for a mobile number,
 * and the other checks a code against a number. Both pass their arguments straight to the API and
 * subscribe through RetrofitFactory. Code "0" maps to onSuccess with a fixed message and "-3" to
 * onToLogin; any other code, or a transport failure, goes to onFaile.
 */
package com.fentato.job.common.ui.presenter;

import com.fentato.job.common.base.BaseView;
import com.fentato.job.personal.position.bean.BannerImg;
import com.fentato.job.util.http.HttpResult;
import com.fentato.job.util.http.api.RetrofitFactory;
import com.fentato.job.util.http.observer.OnSuccessAndFaultListener;
import com.fentato.job.util.http.observer.OnSuccessAndFaultSub;

import io.reactivex.Observable;

import java.util.List;

public class CodePresenter {
    public static void getCheckCode(String mobile, final BaseView mBaseView) {
        // The reply is typed as a list of BannerImg, but only its code and message are read, so
        // the payload type has no effect on the outcome.
        OnSuccessAndFaultListener<HttpResult<List<BannerImg>>> onSuccessAndFaultSubscriber = new OnSuccessAndFaultListener<HttpResult<List<BannerImg>>>() {
            @Override
            public void onSuccess(HttpResult<List<BannerImg>> t) {
                if ("0".equals(t.getCode())) {
                    mBaseView.onSuccess("验证码发送成功");
                } else if ("-3".equals(t.getCode())){
                    mBaseView.onToLogin(t.getMessage());
                }else{
                    mBaseView.onFaile(t.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // The mobile is passed without any local checks, so an empty or malformed number is left
        // for the server to reject through the onFaile path.
        Observable<HttpResult<List<BannerImg>>> checkCode = RetrofitFactory.getInstance().getHttpApi().getCheckCode(mobile);
        RetrofitFactory.getInstance().toSubscribe(checkCode, new OnSuccessAndFaultSub(onSuccessAndFaultSubscriber));
    }

    /**
     * Checks code against mobile; the result handling matches getCheckCode, with only the success
     * message differing.
     */
    public static void checkCode(String mobile,String code, final BaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<List<BannerImg>>> onSuccessAndFaultSubscriber = new OnSuccessAndFaultListener<HttpResult<List<BannerImg>>>() {
            @Override
            public void onSuccess(HttpResult<List<BannerImg>> t) {
                if ("0".equals(t.getCode())) {
                    mBaseView.onSuccess("验证成功");
                } else if ("-3".equals(t.getCode())){
                    mBaseView.onToLogin(t.getMessage());
                }else{
                    mBaseView.onFaile(t.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Observable<HttpResult<List<BannerImg>>> checkCode = RetrofitFactory.getInstance().getHttpApi().checkCode(mobile,code);
        RetrofitFactory.getInstance().toSubscribe(checkCode, new OnSuccessAndFaultSub(onSuccessAndFaultSubscriber));
    }
}
