// Stand-in for MobileIMSDK's ChatBaseEvent: login result and loss of the link.
package net.openmob.mobileimsdk.android.event;

public interface ChatBaseEvent {
    /** 0 is a successful login, any other value the relay's error code. */
    void onLoginMessage(int errorCode);

    void onLinkCloseMessage(int errorCode);
}
