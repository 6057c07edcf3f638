/*
 * Turns the IM SDK's delivery callbacks into MessageState objects posted on the default EventBus,
 * so subscribers learn of lost messages (arrive false, with the lost list) or of a confirmed
 * delivery (arrive true, with the fingerprint).
 */
package com.fentato.job.common.act.modules.instance.event;

import com.fentato.job.common.act.modules.instance.MessageState;

import java.util.ArrayList;

import net.openmob.mobileimsdk.android.event.MessageQoSEvent;
import net.openmob.mobileimsdk.server.protocal.Protocal;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息回执的事件处理实现。
 */
public class MessageQoSEventImpl implements MessageQoSEvent
{
	private final static String TAG = MessageQoSEventImpl.class.getSimpleName();

	@Override
	public void messagesLost(ArrayList<Protocal> lostMessages)
	{
		MessageState messageState = new MessageState();
		messageState.setArrive(false);
		messageState.setLostMessages(lostMessages);
		EventBus.getDefault().post(messageState);
	}

	@Override
	public void messagesBeReceived(String theFingerPrint)
	{
		// A null fingerprint posts nothing, so subscribers never see an arrival without one.
		if(theFingerPrint != null) {
			MessageState messageState = new MessageState();
			messageState.setArrive(true);
			messageState.setFingerPrint(theFingerPrint);
			EventBus.getDefault().post(messageState);
		}
	}
}
