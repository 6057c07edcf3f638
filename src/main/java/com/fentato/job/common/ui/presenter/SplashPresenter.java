/*
 * Holds two static startup requests. Each builds a response listener, takes an Observable from the
 * shared Retrofit API and passes both to RetrofitFactory.toSubscribe, so results reach the given
 * view through callbacks. The chat-user request reports only code "0" and drops any other code and
 * every fault without a callback. The banner request routes code "0" to the banner list and "-3"
 * to a login prompt. Every other code, and any fault, goes to onFaile. No state is kept between
 * calls.
 */
package com.fentato.job.common.ui.presenter;

import com.fentato.job.common.bean.IMUserBean;
import com.fentato.job.personal.chat.prt.IMUserView;
import com.fentato.job.personal.position.bean.BannerImg;
import com.fentato.job.personal.position.prt.BannerView;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.http.HttpResult;
import com.fentato.job.util.http.api.RetrofitFactory;
import com.fentato.job.util.http.observer.OnSuccessAndFaultListener;
import com.fentato.job.util.http.observer.OnSuccessAndFaultSub;

import io.reactivex.Observable;

import java.util.List;

/**
 * @describe 启动页
 */

public class SplashPresenter {

    /**
     * 获取登录用户、和聊天用户基本信息
     *
     * @param userId       自己的Id
     * @param chatUserId   聊天用户id
     * @param mBaseView
     */
    public static void getChatUserInfo(String userId, String chatUserId, final IMUserView mBaseView) {
        OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<HttpResult<IMUserBean>>() {
            @Override
            public void onSuccess(HttpResult<IMUserBean> result) {
                // Calling equals on the literal avoids a NullPointerException when the code is
                // null. Non-"0" codes fall through, so the view hears nothing.
                if ("0".equals(result.getCode())) {
                    mBaseView.onIMUserSuccess(result.getData());
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        };
        // Sends the opposite of the stored type. A stored "1" sends "2", and any other value,
        // including a missing one (default ""), sends "1".
        String userType = "1".equals(SPUtil.get(SPKey.userType, ""))?"2":"1";
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getChatUserInfo(userId, userType, chatUserId);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(mListener));
    }
    /**
     * 获取启动页广告图
     */
    public static void getBanners(final BannerView mBaseView) {
        OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<HttpResult<List<BannerImg>>>() {
            @Override
            public void onSuccess(HttpResult<List<BannerImg>> result) {
                if ("0".equals(result.getCode())) {
                    mBaseView.onBannerSuccess(result.getData());
                } else if ("-3".equals(result.getCode())) {
                    mBaseView.onToLogin(result.getMessage());
                } else {
                    mBaseView.onFaile(result.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Transport faults and unrecognised codes both end in onFaile, so the view cannot
                // tell them apart.
                mBaseView.onFaile(errorMsg);
            }
        };
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getBanners(1, 1);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(mListener));
    }
}
