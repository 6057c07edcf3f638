/*
 * Static request helpers for the personal and HR "mine" screens. Each method builds a listener,
 * gets an Observable from RetrofitFactory's shared HTTP API, and hands both to toSubscribe wrapped
 * in OnSuccessAndFaultSub. Every listener reads the server's string code: "0" passes the payload
 * or a fixed message to the view's success callback, "-3" calls onToLogin with the server message,
 * and any other code or a transport fault goes to onFaile. No state is kept between calls. Some
 * methods read the user or HR id from SPUtil instead of taking it as a parameter.
 */
package com.fentato.job.personal.mine.prt;

import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.bean.HrUser;
import com.fentato.job.common.bean.PerUser;
import com.fentato.job.common.ui.view.HRLoginView;
import com.fentato.job.hr.mine.bean.CountBean;
import com.fentato.job.hr.mine.bean.VertifateBean;
import com.fentato.job.hr.mine.prt.CountView;
import com.fentato.job.personal.mine.bean.InviteBean;
import com.fentato.job.personal.mine.bean.SetOldCode;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.http.HttpResult;
import com.fentato.job.util.http.api.RetrofitFactory;
import com.fentato.job.util.http.observer.OnSuccessAndFaultListener;
import com.fentato.job.util.http.observer.OnSuccessAndFaultSub;

import io.reactivex.Observable;

public class MinePrt {

    /**
     * 获取用户个人信息
     * @param userId
     */
    public static void getUserInfo(String userId, final DataBaseView mBaseView) {
        // The listener is built before the request so it can be passed into the subscriber. It
        // captures mBaseView, so the view must be non-null when a reply or fault arrives.
        OnSuccessAndFaultListener<HttpResult<PerUser>> listener = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {

            @Override
            public void onSuccess(HttpResult<PerUser> result) {
                // Writing "0".equals(result.getCode()) rather than calling equals on the code
                // keeps a null code from throwing. A null code fails both checks and ends in
                // onFaile with the server message.
                if ("0".equals(result.getCode())) {
                    mBaseView.onDataSuccess(result.getData());
                } else if ("-3".equals(result.getCode())) {
                    // Code "-3" is split from other errors so the view can send the user to sign
                    // in. For example, a reply with code "-3" and message "x" calls onToLogin("x")
                    // and never onFaile.
                    mBaseView.onToLogin(result.getMessage());
                }else {
                    mBaseView.onFaile(result.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // onFault carries only error text, not an HttpResult. The view therefore gets the
                // same onFaile callback as for a server-side error and cannot tell the two apart
                // by method.
                mBaseView.onFaile(errorMsg);
            }


        };
        // The raw Observable type drops the generic, so the compiler does not check that the API's
        // response type matches the listener's HttpResult<PerUser>.
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getUserInfo(userId);
        // The method is void, so results reach the view only through the listener callbacks.
        // Callers cannot expect data to be available when getUserInfo returns.
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * 获取用户个人信息数量
     * @param userId
     */
    public static void getUserCountInfo(String userId, final CountView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<CountBean>> listener = new OnSuccessAndFaultListener<HttpResult<CountBean>>() {

            @Override
            public void onSuccess(HttpResult<CountBean> result) {
                if ("0".equals(result.getCode())) {
                    // Same code routing as getUserInfo, but on "0" the CountBean payload goes to
                    // CountView.onCountSuccess.
                    mBaseView.onCountSuccess(result.getData());
                } else if ("-3".equals(result.getCode())) {
                    mBaseView.onToLogin(result.getMessage());
                }else {
                    mBaseView.onFaile(result.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }


        };
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getUserCountInfo(userId);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * 获取用户hr信息
     * @param userId
     */
    public static void getHrInfo(String userId, final HRLoginView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<HrUser>> listener = new OnSuccessAndFaultListener<HttpResult<HrUser>>() {

            @Override
            public void onSuccess(HttpResult<HrUser> result) {
                if ("0".equals(result.getCode())) {
                    // On "0" the HrUser payload goes to onHRLoginSuccess, so fetching HR info
                    // reuses the login view's success path.
                    mBaseView.onHRLoginSuccess(result.getData());
                } else if ("-3".equals(result.getCode())) {
                    mBaseView.onToLogin(result.getMessage());
                }else {
                    mBaseView.onFaile(result.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }


        };
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getHrInfo(userId);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * 获取用户数量
     * @param userId
     */
    public static void getHrCountInfo(String userId, final CountView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<CountBean>> listener = new OnSuccessAndFaultListener<HttpResult<CountBean>>() {
            @Override
            public void onSuccess(HttpResult<CountBean> result) {
                if ("0".equals(result.getCode())) {
                    mBaseView.onCountSuccess(result.getData());
                } else if ("-3".equals(result.getCode())) {
                    mBaseView.onToLogin(result.getMessage());
                }else {
                    mBaseView.onFaile(result.getMessage());
                }
            }
            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };

        // Differs from getUserCountInfo only in the API call. Both deliver a CountBean to
        // onCountSuccess.
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getHrCountInfo(userId);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(listener));
    }


    /**
     * 获取HR的认证信息
     * @param userId
     */
    public static void getAuthentications(String userId, final CountView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<VertifateBean>> listener = new OnSuccessAndFaultListener<HttpResult<VertifateBean>>() {

            @Override
            public void onSuccess(HttpResult<VertifateBean> result) {
                if ("0".equals(result.getCode())) {
                    // The VertifateBean payload is delivered through onCountSuccess, the same
                    // callback the count methods use.
                    mBaseView.onCountSuccess(result.getData());
                } else if ("-3".equals(result.getCode())) {
                    mBaseView.onToLogin(result.getMessage());
                }else {
                    mBaseView.onFaile(result.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }


        };
        // The HR id is read from SPUtil when the method runs and is sent along with the given
        // userId. It must already be stored for the request to carry it.
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getAuthentication(SPUtil.get(SPKey.hrId,""),userId);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * 保存微信openId
     * @param openId
     */
    public static void saveWxOpenId(String openId, final BaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult> listener = new OnSuccessAndFaultListener<HttpResult>() {

            @Override
            public void onSuccess(HttpResult result) {
                if ("0".equals(result.getCode())) {
                    // A "0" reply sends the fixed text 提交成功 to onSuccess. No server data is passed
                    // on.
                    mBaseView.onSuccess("提交成功");
                } else if ("-3".equals(result.getCode())) {
                    mBaseView.onToLogin(result.getMessage());
                }else {
                    mBaseView.onFaile(result.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }


        };
        // Only openId comes from the caller. The user id is read from SPUtil, and the third
        // argument is the fixed value 1.
        Observable observable = RetrofitFactory.getInstance().getHttpApi().saveWxOpenId(openId,SPUtil.get(SPKey.userId,""),1);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * 好友邀请
     */
    public static void InviteFriend(final DataBaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<InviteBean>> listener = new OnSuccessAndFaultListener<HttpResult<InviteBean>>() {
            @Override
            public void onSuccess(HttpResult<InviteBean> result) {
                if ("0".equals(result.getCode())) {
                    mBaseView.onDataSuccess(result.getData());
                } else if ("-3".equals(result.getCode())) {
                    mBaseView.onToLogin(result.getMessage());
                } else {
                    mBaseView.onFaile(result.getMessage());
                }

            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // Takes no id parameter. The current user id comes from SPUtil.getUserId() at call time.
        Observable observable = RetrofitFactory.getInstance().getHttpApi().inviteFriends(SPUtil.getUserId());
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(listener));
    }


    /**
     * 设置用户码
     */
    public static void SetUserCode(final DataBaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<SetOldCode>> listener = new OnSuccessAndFaultListener<HttpResult<SetOldCode>>() {
            @Override
            public void onSuccess(HttpResult<SetOldCode> result) {
                if ("0".equals(result.getCode())) {
                    mBaseView.onDataSuccess(result.getData());
                } else if ("-3".equals(result.getCode())) {
                    mBaseView.onToLogin(result.getMessage());
                } else {
                    mBaseView.onFaile(result.getMessage());
                }

            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // Like InviteFriend, this reads the user id from SPUtil.getUserId(). The SetOldCode
        // payload from a "0" reply goes to onDataSuccess.
        Observable observable = RetrofitFactory.getInstance().getHttpApi().SetUserCode(SPUtil.getUserId());
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(listener));
    }
}
