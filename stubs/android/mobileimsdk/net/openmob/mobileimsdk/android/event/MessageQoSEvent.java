// Stand-in for MobileIMSDK's MessageQoSEvent: delivery reports of messages sent with QoS.
package net.openmob.mobileimsdk.android.event;

import net.openmob.mobileimsdk.server.protocal.Protocal;

import java.util.ArrayList;

public interface MessageQoSEvent {
    void messagesLost(ArrayList<Protocal> lostMessages);

    void messagesBeReceived(String theFingerPrint);
}
