// Stand-in for MobileIMSDK's ClientCoreSDK: client state and the registered event handlers.
package net.openmob.mobileimsdk.android;

import android.content.Context;

import net.openmob.mobileimsdk.android.core.LocalUDPSocketProvider;
import net.openmob.mobileimsdk.android.event.ChatBaseEvent;
import net.openmob.mobileimsdk.android.event.ChatTransDataEvent;
import net.openmob.mobileimsdk.android.event.MessageQoSEvent;

public class ClientCoreSDK {
    private static final ClientCoreSDK instance = new ClientCoreSDK();

    private Context context;
    private boolean initialed;
    private volatile boolean connectedToServer;
    private volatile boolean loginHasInit;
    private volatile String currentLoginUserId;
    private volatile String currentLoginToken;
    private ChatBaseEvent chatBaseEvent;
    private ChatTransDataEvent chatTransDataEvent;
    private MessageQoSEvent messageQoSEvent;

    public static ClientCoreSDK getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        // Only the context is kept, whereas MobileIMSDK's init also registers a receiver for
        // network changes.
        this.context = context.getApplicationContext();
        initialed = true;
    }

    /** Closes the socket and forgets the login; the event handlers stay. */
    public synchronized void release() {
        // Only the socket is closed here, whereas MobileIMSDK's release also stops its keep-alive,
        // QoS and re-login daemons.
        LocalUDPSocketProvider.getInstance().closeLocalUDPSocket();
        currentLoginUserId = null;
        currentLoginToken = null;
        loginHasInit = false;
        connectedToServer = false;
    }

    public boolean isInitialed() { return initialed; }
    public Context getContext() { return context; }
    public boolean isConnectedToServer() { return connectedToServer; }
    public void setConnectedToServer(boolean connected) { connectedToServer = connected; }
    public boolean isLoginHasInit() { return loginHasInit; }
    public void setLoginHasInit(boolean loginHasInit) { this.loginHasInit = loginHasInit; }
    public String getCurrentLoginUserId() { return currentLoginUserId; }
    public void setCurrentLoginUserId(String userId) { currentLoginUserId = userId; }
    public String getCurrentLoginToken() { return currentLoginToken; }
    public void setCurrentLoginToken(String token) { currentLoginToken = token; }
    public ChatBaseEvent getChatBaseEvent() { return chatBaseEvent; }
    public void setChatBaseEvent(ChatBaseEvent e) { chatBaseEvent = e; }
    public ChatTransDataEvent getChatTransDataEvent() { return chatTransDataEvent; }
    public void setChatTransDataEvent(ChatTransDataEvent e) { chatTransDataEvent = e; }
    public MessageQoSEvent getMessageQoSEvent() { return messageQoSEvent; }
    public void setMessageQoSEvent(MessageQoSEvent e) { messageQoSEvent = e; }
}
