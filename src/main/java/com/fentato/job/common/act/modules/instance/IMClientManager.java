/*
 * Process-wide holder for the MobileIMSDK client. The first getInstance call creates it with the
 * application context and initialises the SDK, registering three new listeners: one for login and
 * link events, one for received data and one for message delivery events. Other code reads the
 * listeners through the getters. A launch screen can receive login results by setting an Observer
 * on the base listener.
 */
package com.fentato.job.common.act.modules.instance;

import android.content.Context;

import com.fentato.job.common.act.modules.instance.event.ChatTransDataEventImpl;
import com.fentato.job.common.act.modules.instance.event.MessageQoSEventImpl;
import com.fentato.job.util.L;

import java.util.Observer;

import net.openmob.mobileimsdk.android.ClientCoreSDK;
import net.openmob.mobileimsdk.android.event.ChatBaseEvent;

/**
 * MobileIMSDK 客户端的初始化与事件监听（单例）
 */
public class IMClientManager {
    private static IMClientManager instance;

    private boolean init = false;
    private Context context;
    private ChatBaseEventImpl baseEventListener;
    private ChatTransDataEventImpl transDataListener;
    private MessageQoSEventImpl messageQoSListener;

    /**
     * Synchronized so concurrent first calls create only one instance; the context argument is
     * used only on that first call.
     */
    public static synchronized IMClientManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no activity.
            instance = new IMClientManager(context.getApplicationContext());
        }
        return instance;
    }

    private IMClientManager(Context context) {
        this.context = context;
        initMobileIMSDK();
    }

    /**
     * 初始化 SDK 并注册登录、收消息、消息回执三个监听；重复调用无副作用
     */
    public void initMobileIMSDK() {
        if (init) {
            return;
        }
        ClientCoreSDK.getInstance().init(context);
        baseEventListener = new ChatBaseEventImpl();
        transDataListener = new ChatTransDataEventImpl();
        messageQoSListener = new MessageQoSEventImpl();
        ClientCoreSDK.getInstance().setChatBaseEvent(baseEventListener);
        ClientCoreSDK.getInstance().setChatTransDataEvent(transDataListener);
        ClientCoreSDK.getInstance().setMessageQoSEvent(messageQoSListener);
        // Set last, so if any step above throws, the next call runs the whole setup again.
        init = true;
    }

    public ChatBaseEventImpl getBaseEventListener() {
        return baseEventListener;
    }

    public ChatTransDataEventImpl getTransDataListener() {
        return transDataListener;
    }

    public MessageQoSEventImpl getMessageQoSListener() {
        return messageQoSListener;
    }

    /**
     * 登录结果与断线；登录结果转给 setLoginOkForLaunchObserver 设的观察者（arg 为结果码，0 成功）
     */
    public static class ChatBaseEventImpl implements ChatBaseEvent {
        private Observer loginOkForLaunchObserver;

        @Override
        public void onLoginMessage(int errorCode) {
            L.i("IM 登录结果：" + errorCode);
            if (loginOkForLaunchObserver != null) {
                // The Observer gets null as its Observable and the SDK's error code as its
                // argument.
                loginOkForLaunchObserver.update(null, errorCode);
            }
        }

        @Override
        public void onLinkCloseMessage(int errorCode) {
            // A lost link is only logged here; no observer is called.
            L.i("IM 连接断开：" + errorCode);
        }

        public void setLoginOkForLaunchObserver(Observer loginOkForLaunchObserver) {
            this.loginOkForLaunchObserver = loginOkForLaunchObserver;
        }
    }
}
