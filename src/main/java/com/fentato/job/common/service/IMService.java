/*
 * Runs as a started Android service that logs the current user in to the IM server over UDP and
 * keeps the local chat database in step with server data. Each start loads earlier conversations
 * through MessagePresenter, then closes any open UDP socket, sets the server address and port, and
 * sends a login for the stored user id. While the service exists it is registered on EventBus.
 * MessageStateBus receives IMUserBean events on the main thread and, by type, fetches profiles,
 * position or resume details or conversation ids. It writes them to SQLite through SQLiteUtils and
 * posts new IMUserBean events: type 0 to refresh, type 5 to chain a profile fetch.
 */
package com.fentato.job.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.fentato.job.JobApp;
import com.fentato.job.common.act.modules.instance.IMClientManager;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.bean.IMUserBean;
import com.fentato.job.common.bean.LoacalMessageBean;
import com.fentato.job.common.bean.TalkBean;
import com.fentato.job.common.ui.presenter.SplashPresenter;
import com.fentato.job.personal.chat.prt.IMUserView;
import com.fentato.job.personal.chat.prt.MessagePresenter;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.personal.mine.prt.CreateResumePrt;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.personal.position.prt.PositionPrt;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.L;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;

import java.util.Observable;
import java.util.Observer;

import net.openmob.mobileimsdk.android.ClientCoreSDK;
import net.openmob.mobileimsdk.android.conf.ConfigEntity;
import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;
import net.openmob.mobileimsdk.android.core.LocalUDPSocketProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 即时通讯 Service
 *
 */
public class IMService extends Service {
    private static final String TAG = "wode";
    /**
     * Static handle to the running service, set in onCreate; it is null before the service is
     * first created.
     */
    public static Context context;
    /**
     * UDP port of the IM server as text; doLoginImpl parses it into an int before every login.
     */
    private String serverPort = "7901";
    /**
     * Sent with every login alongside the user id read from SPUtil.
     */
    private String password = "<IM_PASSWORD>";
    // 观察者：当登录状态发生变化时要收到通知
    private Observer onLoginSucessObserver = null;
    /**
     * Database helper obtained in onCreate; every event handler below reads and writes
     * conversations and messages through it.
     */
    private SQLiteUtils mSQLiteUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        //创建单例数据库
        mSQLiteUtils = SQLiteUtils.getInstance();
        //创建数据库完成后，注册eventbus
        EventBus.getDefault().register(this);
    }

    /**
     * 在服务销毁的时候同时销毁eventbus
     */
    @Override
    public void onDestroy() {
        // Unregistering stops MessageStateBus from being called on a destroyed service.
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(this);
        EventBus.getDefault().unregister(this);
    }




    /**
     * 查询是否已连接到服务器
     */
    public void refreshMyid() {
        ClientCoreSDK.getInstance().isConnectedToServer();
    }

    /***
     * 启动服务时启动
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        Log.i("wode", "onStartCommand:" );
        //启动服务时开始获取用户之前的对话数据
        if ("2".equals(SPUtil.get(SPKey.userType, ""))) {
            // Reached only when the stored user type is exactly "2".
            MessagePresenter.gethisMessage();
        } else {
            // Taken for every other value, including the empty default when the user type
            // preference is unset.
            MessagePresenter.queryList();
        }
        // Rebuilt on every start. A non-zero code is only logged and code 0 does nothing. It must
        // exist before doLoginImpl, which hands it to the IM client's event listener.
        onLoginSucessObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                int code = (Integer) arg;
                if (code != 0) {
                    L.i("推出了" + code);
                }
            }
        };
        // Runs on every onStartCommand, so each start closes the UDP socket and logs in again.
        doLoginImpl();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 消息监听
     *
     * @param mUserInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(final IMUserBean mUserInfo) {
        // Dispatches on the event type. Types outside 1 to 6 do nothing, including type 0, which
        // this handler itself posts as a refresh signal and then receives again.
        switch (mUserInfo.getType()) {
            case 1:
                // Type 1 fetches the friend's profile with an empty position id. It stores the
                // avatar and nickname on the local conversation, then posts a type 0 event
                // carrying them.
                SplashPresenter.getChatUserInfo(mUserInfo.getFriendId(), "", new IMUserView() {
                    @Override
                    public void onIMUserSuccess(IMUserBean mIMUserBean) {
                        // Loads the stored conversation between the current user and this friend;
                        // the changes below are written back with addTalkBean.
                        TalkBean mBean = mSQLiteUtils.selectTalkByUserId(SPUtil.getUserId(), mUserInfo.getFriendId());
                        // An empty avatar from the server leaves the stored one as it was instead
                        // of blanking it.
                        if (!TextUtils.isEmpty(mIMUserBean.getAvatar())) {
                            mBean.setRes(mIMUserBean.getAvatar());
                        }
                        mBean.setTopTxt(mIMUserBean.getNickname());
                        mSQLiteUtils.addTalkBean(mBean);
                        IMUserBean mBean1 = new IMUserBean();
                        mBean1.setType(0);

                        if (!TextUtils.isEmpty(mIMUserBean.getAvatar())) {
                            mBean1.setAvatar(mIMUserBean.getAvatar());
                        }
                        mBean1.setNickname(mIMUserBean.getNickname());
                        //发送通知更改会话列表TalkBean
                        EventBus.getDefault().post(mBean1);
                    }
                });
                break;
            case 2:
                // Type 2 loads the stored message by the id from getFrintPrint. If found, it
                // fetches the position detail and caches it on that message as JSON.
                final LoacalMessageBean mLoacalMessageBean = mSQLiteUtils.getMessageByid(mUserInfo.getFrintPrint());
                // 获取职位详情
                if (mLoacalMessageBean!=null)
                PositionPrt.getPositionDetail(mLoacalMessageBean.getPositionId(), new DataBaseView<PositionDetail>() {
                    @Override
                    public void onDataSuccess(PositionDetail positionDetail) {
                        // The position detail goes into the resumeJson field, the same field case
                        // 3 fills with a resume.
                        mLoacalMessageBean.setResumeJson(new Gson().toJson(positionDetail));
                        mSQLiteUtils.addMessage(mLoacalMessageBean);

                        IMUserBean mBean = new IMUserBean();
                        mBean.setType(0);

                        EventBus.getDefault().post(mBean);
                    }

                    // The failure, re-login and plain-success callbacks are empty, so no refresh
                    // event is posted on those paths.
                    @Override
                    public void onFaile(String errorMsg) {

                    }

                    @Override
                    public void onToLogin(String msg) {

                    }

                    @Override
                    public void onSuccess(String msg) {

                    }
                });
                break;
            case 3:
                // Type 3 follows the same flow as type 2, but fetches the resume by the message's
                // resume id and caches that as JSON.
                final LoacalMessageBean mLoacalMessageBean1 = mSQLiteUtils.getMessageByid(mUserInfo.getFrintPrint());
                // 获取简历详情
                if (mLoacalMessageBean1!=null)
                CreateResumePrt.getResumeDetail("", mLoacalMessageBean1.getResumeId(), "", new DataBaseView<ResumeInfo>() {
                    @Override
                    public void onDataSuccess(ResumeInfo body) {
                        mLoacalMessageBean1.setResumeJson(new Gson().toJson(body));
                        mSQLiteUtils.addMessage(mLoacalMessageBean1);
                        IMUserBean mBean = new IMUserBean();
                        mBean.setType(0);
                        EventBus.getDefault().post(mBean);
                    }

                    @Override
                    public void onSuccess(String msg) {

                    }

                    @Override
                    public void onFaile(String error) {

                    }

                    @Override
                    public void onToLogin(String msg) {

                    }
                });

                break;
            case 4:  //通过创建会话获取positionid和resumeid
                // The server reply supplies position_id and resume_id. They are saved on the
                // conversation and forwarded in a type 5 event, so this handler next fetches the
                // friend's details for that position.
                MessagePresenter.getConversation(SPUtil.getUserId(), mUserInfo.getFriendId(), new IMUserView() {
                    @Override
                    public void onIMUserSuccess(IMUserBean mIMUserBean) {
                        TalkBean mBean = mSQLiteUtils.selectTalkByUserId(SPUtil.getUserId(), mUserInfo.getFriendId());
                        mBean.setPositionId(mIMUserBean.getPosition_id());
                        mBean.setResumeId(mIMUserBean.getResume_id());
                        mSQLiteUtils.addTalkBean(mBean);
                        IMUserBean mUserBean = new IMUserBean();
                        mUserBean.setType(5);
                        mUserBean.setFriendId(mUserInfo.getFriendId());
                        mUserBean.setPosition_id(mIMUserBean.getPosition_id());
                        //通知部分刷新消息列表
                        EventBus.getDefault().post(mUserBean);
                    }
                });

                break;
            case 5:   //获取用户的昵称和公司
                // Type 5 works like type 1 but passes the position id. It also stores the company
                // name and position title on the conversation.
                SplashPresenter.getChatUserInfo(mUserInfo.getFriendId(), mUserInfo.getPosition_id(), new IMUserView() {
                    @Override
                    public void onIMUserSuccess(IMUserBean mIMUserBean) {
                        TalkBean mBean = mSQLiteUtils.selectTalkByUserId(SPUtil.getUserId(), mUserInfo.getFriendId());
                        if (!TextUtils.isEmpty(mIMUserBean.getAvatar())) {
                            mBean.setRes(mIMUserBean.getAvatar());
                        }
                        mBean.setTopTxt(mIMUserBean.getNickname());
                        mBean.setCompanyName(mIMUserBean.getCompanyName());
                        mBean.setPositionName(mIMUserBean.getTitle());
                        mSQLiteUtils.addTalkBean(mBean);
                        IMUserBean mBean1 = new IMUserBean();
                        mBean1.setType(0);

                        if (!TextUtils.isEmpty(mIMUserBean.getAvatar())) {
                            mBean1.setAvatar(mIMUserBean.getAvatar());
                        }
                        mBean1.setNickname(mIMUserBean.getNickname());
                        //发送通知更改会话列表TalkBean
                        EventBus.getDefault().post(mBean1);
                    }
                });

                break;
            case 6:  //保存会话
                // Only forwards the four ids to the server call; nothing is written locally and no
                // event is posted.
                MessagePresenter.saveConversation(SPUtil.getUserId(), mUserInfo.getFriendId(), mUserInfo.getPosition_id(), mUserInfo.getResume_id());
                break;
        }

    }


    /**
     * 用户的登录处理.
     */
    private void doLoginImpl() {
        // 关闭本地UDP连接
        LocalUDPSocketProvider.getInstance().closeLocalUDPSocket();
        // *****************************************************【设置登陆到的MobileIMServer】
        ConfigEntity.serverIP = JobApp.serverIP;
        // A port that does not parse shows a toast and ends the login early, leaving the earlier
        // socket closed and no login sent.
        try {
            ConfigEntity.serverUDPPort = Integer.parseInt(serverPort.trim());
        } catch (Exception e) {
            T.showShort("请输入合法的端口号！");
            return;
        }


        // 设置好要发送的登陆数据
        IMClientManager.getInstance(this).getBaseEventListener().setLoginOkForLaunchObserver(onLoginSucessObserver);
        // The override of fireAfterSendLogin is empty, so the send result code is not handled in
        // this class.
        LocalUDPDataSender.SendLoginDataAsync sendLoignDataAsync = new LocalUDPDataSender.SendLoginDataAsync(getBaseContext(), SPUtil.getUserId(), password) {
            @Override
            protected void fireAfterSendLogin(int code) {
            }
        };

        // Starts the asynchronous task; doLoginImpl returns before the login completes.
        sendLoignDataAsync.execute();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service works only when started.
        return null;
    }


}
