// Stand-in for MobileIMSDK's ChatTransDataEvent: messages and errors coming from the relay.
package net.openmob.mobileimsdk.android.event;

public interface ChatTransDataEvent {
    void onTransBuffer(String fingerPrint, String userId, String dataContent, int typeu);

    void onErrorResponse(int errorCode, String errorMsg);
}
