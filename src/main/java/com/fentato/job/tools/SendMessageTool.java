/*
 * Builds chat messages as LoacalMessageBean objects and sends them as JSON through the MobileIMSDK
 * UDP sender. The four typed helpers only set the content and a type tag, then delegate to the
 * basic sendContent. The three sendContent overloads share the same steps: ensure a fingerprint,
 * stamp the stored user id as sender, the target as recipient, send state 3 and the current time,
 * derive the peer user type, wrap the bean in SendMessageBean, serialize it with Gson and send it
 * asynchronously. When the sender reports code 0, the same bean is posted on the default EventBus.
 */
package com.fentato.job.tools;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fentato.job.JobApp;
import com.fentato.job.common.bean.LoacalMessageBean;
import com.fentato.job.common.bean.SendMessageBean;
import com.fentato.job.util.L;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;

import java.util.Date;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;
import net.openmob.mobileimsdk.server.protocal.Protocal;

import org.greenrobot.eventbus.EventBus;

public class SendMessageTool {
    /**
     * Shared by all overloads: each send writes it just before passing it to SendCommonDataAsync,
     * 1 when the stored user type is "1" and 2 otherwise.
     */
    private static int sendType;

    /**
     * Plain text message with type tag TEXT; the three helpers below differ only in the tag they
     * set.
     */
    public static void sendContent(String toUsterId, String message){
        LoacalMessageBean loacalMessageBean = new LoacalMessageBean();
        loacalMessageBean.setContent(message);
        loacalMessageBean.setType("TEXT");
        sendContent(toUsterId, loacalMessageBean);
    }

    public static void sendPhoneContent(String toUsterId, String message){
        LoacalMessageBean loacalMessageBean = new LoacalMessageBean();
        loacalMessageBean.setContent(message);
        loacalMessageBean.setType("ShowPhoneRequest");
        sendContent(toUsterId, loacalMessageBean);
    }

    public static void sendPhoneContentCall(String toUsterId, String message){
        LoacalMessageBean loacalMessageBean = new LoacalMessageBean();
        loacalMessageBean.setContent(message);
        loacalMessageBean.setType("ShowPhoneNum");
        sendContent(toUsterId, loacalMessageBean);
    }

    public static void sendrefusePhoneCall(String toUsterId, String message){
        LoacalMessageBean loacalMessageBean = new LoacalMessageBean();
        loacalMessageBean.setContent(message);
        loacalMessageBean.setType("RefuseSendPhone");
        sendContent(toUsterId, loacalMessageBean);
    }

    //发送消息
    public static void sendContent(String toUsterId, LoacalMessageBean messageInfo) {
        // A bean that already carries a fingerprint keeps it; otherwise a new one is generated,
        // and the same value is both serialized in the JSON and handed to the sender.
        if (TextUtils.isEmpty(messageInfo.getFingerPring())) {
            messageInfo.setFingerPring(Protocal.genFingerPrint());
        }
        messageInfo.setUserId(SPUtil.getUserId());
        messageInfo.setFromUserId(SPUtil.getUserId());
        messageInfo.setToUserId(toUsterId);
        messageInfo.setSendState(3);
        messageInfo.setTime(new Date().getTime());
        String userType2;
        // The peer type is the opposite of the stored one: stored "1" gives userType2 "2" and
        // sendType 1; any other value, including the empty default when nothing is stored, gives
        // "1" and 2.
        if(SPUtil.get(SPKey.userType,"").equals("1")){
            userType2="2";
            sendType=1;
        }else{
            userType2="1";
            sendType=2;
        }

        SendMessageBean sendMessageBean = new SendMessageBean(messageInfo, userType2);
        Gson gson = new Gson();
        String json = gson.toJson(sendMessageBean);
        L.i("发送消息   " + json);

        // The anonymous subclass receives the sender's result code in onPostExecute after
        // execute(); messageInfo is captured, so the posted event is the exact bean that was sent.
        new LocalUDPDataSender.SendCommonDataAsync(JobApp.getJobApp(), json, toUsterId, messageInfo.getFingerPring(), sendType) {
            @Override
            protected void onPostExecute(Integer code) {
                if (code == 0) {
                        EventBus.getDefault().post(messageInfo);
                }
            }
        }.execute();
    }

    //发送带宽高的消息
    public static void sendContent(String toUsterId, String pwidth,String pheight,LoacalMessageBean messageInfo,String fingerPrint) {
        // The argument overwrites any fingerprint already on the bean, so a new one is generated
        // only when the passed fingerprint is null or empty.
        messageInfo.setFingerPring(fingerPrint);
        if (TextUtils.isEmpty(messageInfo.getFingerPring())) {
            messageInfo.setFingerPring(Protocal.genFingerPrint());
        }
        messageInfo.setUserId(SPUtil.getUserId());
        messageInfo.setFromUserId(SPUtil.getUserId());
        messageInfo.setToUserId(toUsterId);
        messageInfo.setSendState(3);
        messageInfo.setTime(new Date().getTime());
        // The image dimensions are stored on the bean as the given strings before serialization,
        // so they travel inside the JSON.
        messageInfo.setPHeight(pheight);
        messageInfo.setPwidth(pwidth);
        String userType2;
        if(SPUtil.get(SPKey.userType,"").equals("1")){
            userType2="2";
            sendType=1;
        }else{
            userType2="1";
            sendType=2;
        }
        SendMessageBean sendMessageBean = new SendMessageBean(messageInfo, userType2);
        Gson gson = new Gson();
        String json = gson.toJson(sendMessageBean);
        L.i("发送消息   " + json);

        new LocalUDPDataSender.SendCommonDataAsync(JobApp.getJobApp(), json, toUsterId, messageInfo.getFingerPring(), sendType) {
            @Override
            protected void onPostExecute(Integer code) {
                if (code == 0) {
                    EventBus.getDefault().post(messageInfo);
                }
            }
        }.execute();
    }

    //发送带录音时长的消息
    public static void sendContent(String toUsterId, double recordTime, LoacalMessageBean messageInfo) {
        if (TextUtils.isEmpty(messageInfo.getFingerPring())) {
            messageInfo.setFingerPring(Protocal.genFingerPrint());
        }
        messageInfo.setUserId(SPUtil.getUserId());
        messageInfo.setFromUserId(SPUtil.getUserId());
        messageInfo.setToUserId(toUsterId);
        messageInfo.setSendState(3);
        messageInfo.setTime(new Date().getTime());
        // The recording duration is copied onto the bean as given, with no unit conversion.
        messageInfo.setRecordTime(recordTime);
        String userType2;
        if(SPUtil.get(SPKey.userType,"").equals("1")){
            userType2="2";
            sendType=1;
        }else{
            userType2="1";
            sendType=2;
        }
        SendMessageBean sendMessageBean = new SendMessageBean(messageInfo, userType2);
        Gson gson = new Gson();
        String json = gson.toJson(sendMessageBean);
        L.i("发送消息   " + json);

        new LocalUDPDataSender.SendCommonDataAsync(JobApp.getJobApp(), json, toUsterId, messageInfo.getFingerPring(), sendType) {
            @Override
            protected void onPostExecute(Integer code) {
                if (code == 0) {
                    EventBus.getDefault().post(messageInfo);
                }
            }
        }.execute();
    }
}
