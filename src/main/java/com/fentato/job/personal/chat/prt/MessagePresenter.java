/*
 * Sends server requests through RetrofitFactory for interview notices, HR verification results and
 * message history, and routes each reply to a view callback. The data requests share dataListener,
 * which maps code "0" to onDataSuccess, "-3" to onToLogin, and any other code or transport fault
 * to onFaile. The two message fetches share messagesListener, which replays each new message
 * through IMClientManager's transfer listener and then posts a refresh event. The conversation
 * calls hand off to PositionPrt. Every method is static and keeps no state between calls.
 */
package com.fentato.job.personal.chat.prt;

import com.google.gson.Gson;
import com.fentato.job.JobApp;
import com.fentato.job.common.act.modules.instance.IMClientManager;
import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.bean.IMUserBean;
import com.fentato.job.common.bean.NetMessageBean;
import com.fentato.job.personal.position.prt.PositionPrt;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.http.HttpResult;
import com.fentato.job.util.http.api.RetrofitFactory;
import com.fentato.job.util.http.observer.OnSuccessAndFaultListener;
import com.fentato.job.util.http.observer.OnSuccessAndFaultSub;

import java.util.List;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * 面试通知、认证结果、会话与离线/历史消息
 */
public class MessagePresenter {

    /**
     * 面试通知列表（分页），status 为 "0" 未开始 / "1" 已结束
     */
    public static void interviewList(int pageNo, int pageSize, String status, final DataBaseView mBaseView) {
        // The current user's id from SPUtil is added, so callers pass only the paging and status
        // values.
        Observable observable = RetrofitFactory.getInstance().getHttpApi()
                .interviewList(pageNo, pageSize, SPUtil.getUserId(), status);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(dataListener(mBaseView)));
    }

    /**
     * 面试通知详情
     */
    public static void getInterviewDetail(String id, final DataBaseView mBaseView) {
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getInterviewDetail(id);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(dataListener(mBaseView)));
    }

    /**
     * 接受(1)或拒绝(2)面试，成功后回调 onSuccess
     */
    public static void updateInterview(String id, int confirm, final BaseView mBaseView) {
        // Its own listener because this request has no payload: code "0" maps to onSuccess with
        // the server message, not to onDataSuccess.
        OnSuccessAndFaultListener<HttpResult> listener = new OnSuccessAndFaultListener<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                // "-3" means the user must log in again; any other non-zero code is a failure that
                // carries the server message.
                if ("0".equals(result.getCode())) {
                    mBaseView.onSuccess(result.getMessage());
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
        Observable observable = RetrofitFactory.getInstance().getHttpApi().updateInterview(id, confirm);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * HR 认证审核结果（失败原因）
     */
    public static void getAuthentication(String companyId, final DataBaseView mBaseView) {
        // The stored hrId falls back to an empty string when none has been saved.
        Observable observable = RetrofitFactory.getInstance().getHttpApi()
                .getAuthentication(SPUtil.get(SPKey.hrId, ""), companyId);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(dataListener(mBaseView)));
    }

    /**
     * 查询会话（职位与简历）
     */
    public static void getConversation(String fromUserId, String toUserId, IMUserView mBaseView) {
        // Hands straight off to the position presenter, which reports to the IMUserView.
        PositionPrt.getConversation(fromUserId, toUserId, mBaseView);
    }

    /**
     * 保存会话
     */
    public static void saveConversation(String toUserId, String fromUserId, String positionId, String resumeId) {
        PositionPrt.saveConversation(toUserId, fromUserId, positionId, resumeId);
    }

    /**
     * 个人端：拉取离线消息
     */
    public static void queryList() {
        // userId is read once and also given to messagesListener, which uses it to spot the user's
        // own sent messages.
        String userId = SPUtil.getUserId();
        Observable observable = RetrofitFactory.getInstance().getHttpApi().queryList(userId);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(messagesListener(userId)));
    }

    /**
     * HR 端：拉取上次收到消息之后的历史消息
     */
    public static void gethisMessage() {
        String userId = SPUtil.getUserId();
        Observable observable = RetrofitFactory.getInstance().getHttpApi()
                .gethisMessage(userId, SPUtil.get(SPKey.lastTime, "0"));
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(messagesListener(userId)));
    }

    /**
     * Maps code "0" to onDataSuccess with the raw data, "-3" to onToLogin, and any other code or a
     * transport fault to onFaile.
     */
    private static OnSuccessAndFaultListener<HttpResult> dataListener(final DataBaseView mBaseView) {
        return new OnSuccessAndFaultListener<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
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
    }

    /**
     * 拉到的消息按收到的 UDP 消息处理（入库、更新会话、通知），已存过的跳过
     */
    private static OnSuccessAndFaultListener<HttpResult<List<NetMessageBean>>> messagesListener(final String userId) {
        return new OnSuccessAndFaultListener<HttpResult<List<NetMessageBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<NetMessageBean>> result) {
                // A failed code or missing data list is dropped silently, with no login redirect
                // and no refresh event.
                if (!"0".equals(result.getCode()) || result.getData() == null) {
                    return;
                }
                SQLiteUtils sqLiteUtils = SQLiteUtils.getInstance();
                Gson gson = new Gson();
                for (NetMessageBean bean : result.getData()) {
                    // fingerPrint is also the local message id, so a message already stored is
                    // skipped, as is one with no content object.
                    if (bean.getContentObj() == null || sqLiteUtils.getMessageByid(bean.getFingerPrint()) != null) {
                        continue;
                    }
                    // 自己发出的消息按转发处理，会话对象为接收方
                    String from = userId.equals(bean.getFrom_user_id())
                            ? "manjobForward" + bean.getTo_userId() : bean.getFrom_user_id();
                    // Each message goes through the same transfer listener as a received message;
                    // e.g. user "7" sending to "9" gives the sender "manjobForward9", and the
                    // content is turned back into JSON.
                    IMClientManager.getInstance(JobApp.getJobApp()).getTransDataListener()
                            .onTransBuffer(bean.getFingerPrint(), from, gson.toJson(bean.getContentObj()), 0);
                }
                // Posted once after the loop, even when every message was skipped; type 0 is the
                // value that makes the message tab reload.
                IMUserBean refresh = new IMUserBean();
                refresh.setType(0);
                EventBus.getDefault().post(refresh);
            }

            // Transport errors are ignored; no view is told and nothing is refreshed.
            @Override
            public void onFault(String errorMsg) {
            }
        };
    }
}
