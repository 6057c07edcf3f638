package com.fentato.job.common.act.modules.instance.event;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fentato.job.JobApp;
import com.fentato.job.R;
import com.fentato.job.common.act.modules.instance.HRIMActivity;
import com.fentato.job.common.act.modules.instance.PerIMActivity;
import com.fentato.job.common.bean.IMUserBean;
import com.fentato.job.common.bean.LoacalMessageBean;
import com.fentato.job.common.bean.NetMessageBean;
import com.fentato.job.common.bean.SendMessageBean;
import com.fentato.job.common.bean.TalkBean;
import com.fentato.job.tools.NotificationUtils;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.AppUtil;
import com.fentato.job.util.L;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.chat.enity.UnReadArrived;

import java.util.Date;

import net.openmob.mobileimsdk.android.event.ChatTransDataEvent;

import org.greenrobot.eventbus.EventBus;

public class ChatTransDataEventImpl implements ChatTransDataEvent {
    private static final String TAG = "ChatTransDataEventImpl";
    private String currUserId = null;
    private boolean isforward = false;

    @Override
    public void onTransBuffer(final String fingerPrint, String from_user_id, final String dataContent, int code) {

        isforward = false;
        String to_user_id = SPUtil.getUserId();
        final NetMessageBean bean = new NetMessageBean();
        SendMessageBean message = new Gson().fromJson(dataContent, SendMessageBean.class);
        if (message.getMsg_time() == 0) {
            message.setMsg_time(new Date().getTime());
        }
        bean.setFingerPrint(fingerPrint);
        bean.setFrom_user_id(from_user_id);
        bean.setTo_userId(to_user_id);
        if (from_user_id.contains("manjobForward")) {
            isforward = true;
            from_user_id = from_user_id.replace("manjobForward", "");
            bean.setFrom_user_id(to_user_id);
            bean.setTo_userId(from_user_id);
        }
        bean.setContentObj(message);
        LoacalMessageBean messageBean = new LoacalMessageBean(bean, to_user_id);
        messageBean.setSendState(5);
        SQLiteUtils sqLiteUtils = SQLiteUtils.getInstance();
        int type;
         if (AppUtil.isActive() && !TextUtils.isEmpty(currUserId) && from_user_id.equals(currUserId)) {
            switch (messageBean.getType()){
                case "TEXT":
                    type = 0;
                    break;
                case "HELLO":
                    type = 1;
                    break;
                case "IMG":
                    type = 3;
                    break;
                case "VOICE":
                    type = 4;
                    break;
                case "ShowPhoneRequest":
                    type = 5;
                    break;
                case "ShowPhoneNum":
                    type = 6;
                    break;
                case "RefuseSendPhone":
                    type = 7;
                    break;
                case "ChangePositon":
                    type = 8;
                    break;
                default:
                    type = -1;
                    break;
            }
            switch (type) {
                case 0:
                    sqLiteUtils.addMessage(messageBean);
                    break;
                case 1:
                    TalkBean byUserId1 = sqLiteUtils.selectTalkByUserId(to_user_id, from_user_id);
                    if (byUserId1 == null) {
                        break;
                    }
                    byUserId1.setResumeId(messageBean.getResumeId());
                    byUserId1.setPositionId(messageBean.getPositionId());
                    byUserId1.setCompanyName(messageBean.getCompanyName());
                    byUserId1.setPositionName(messageBean.getPositionName());
                    byUserId1.setBottomTxt(messageBean.getContent());;
                    sqLiteUtils.addTalkBean(byUserId1);
                    if ("2".equals(SPUtil.get(SPKey.userType, ""))) {
                        SPUtil.put("posid",messageBean.getPositionId());
                        SPUtil.put("zhiwei",messageBean.getPositionName());
                        messageBean.setMimeType("CHANGE");
                        sqLiteUtils.addMessage(messageBean);
                    }else{
                        sqLiteUtils.addMessage(messageBean);
                    }
                    break;
                case 8:
                    TalkBean talkBean = sqLiteUtils.selectTalkByUserId(to_user_id, from_user_id);
                    if (talkBean == null) {
                        break;
                    }
                    talkBean.setResumeId(messageBean.getResumeId());
                    talkBean.setPositionId(messageBean.getPositionId());
                    talkBean.setCompanyName(messageBean.getCompanyName());
                    talkBean.setPositionName(messageBean.getPositionName());
                    sqLiteUtils.addTalkBean(talkBean);
                    if ("2".equals(SPUtil.get(SPKey.userType, ""))) {
                        messageBean.setType("HELLO");
                        messageBean.setMimeType("CHANGE");
                        SPUtil.put("posid",messageBean.getPositionId());
                        SPUtil.put("zhiwei",messageBean.getPositionName());
                        sqLiteUtils.addMessage(messageBean);
                    }else{
                        sqLiteUtils.addMessage(messageBean);
                    }
                    break;
                case 4:
                    TalkBean talkBean4 = sqLiteUtils.selectTalkByUserId(to_user_id, from_user_id);
                    if (talkBean4 == null) {
                        break;
                    }
                    talkBean4.setCompanyName(messageBean.getCompanyName());
                    messageBean.setRecordTime(messageBean.getRecordTime());
                    messageBean.setContent(messageBean.getContent());
                    sqLiteUtils.addTalkBean(talkBean4);
                    if ("2".equals(SPUtil.get(SPKey.userType, ""))) {
                        sqLiteUtils.addMessage(messageBean);
                    }else{
                        sqLiteUtils.addMessage(messageBean);
                    }
                    break;
                case 2:
                case 3:
                case 5:
                case 7:
                    TalkBean talkBean1 = sqLiteUtils.selectTalkByUserId(to_user_id, from_user_id);
                    if (talkBean1 == null) {
                        break;
                    }
                    talkBean1.setCompanyName(messageBean.getCompanyName());
                    messageBean.setContent(messageBean.getContent());
                    sqLiteUtils.addTalkBean(talkBean1);
                    if ("2".equals(SPUtil.get(SPKey.userType, ""))) {
                        sqLiteUtils.addMessage(messageBean);
                    }else{
                        sqLiteUtils.addMessage(messageBean);
                    }
                    break;
                case 6:
                    TalkBean talkBean2 = sqLiteUtils.selectTalkByUserId(to_user_id, from_user_id);
                    if (talkBean2 == null) {
                        break;
                    }
                    talkBean2.setCompanyName(messageBean.getCompanyName());
                    messageBean.setContent(messageBean.getContent());
                    sqLiteUtils.addTalkBean(talkBean2);
                    if ("2".equals(SPUtil.get(SPKey.userType, ""))) {
                        sqLiteUtils.addMessage(messageBean);
                    }else{
                        sqLiteUtils.addMessage(messageBean);
                    }
                    break;
                default:
                    sqLiteUtils.addMessage(messageBean);
                    break;
            }

            EventBus.getDefault().post(messageBean);
            // 此处实现发送广播，通知adapter更新当前查看会话
        } else {
            TalkBean talkBean3 = sqLiteUtils.selectTalkByUserId(to_user_id, from_user_id);
            IMUserBean imUserBean;
            if (talkBean3 == null) {//第一次会话
                L.i("第一次会话");
                TalkBean talkBean = new TalkBean();
                talkBean.setType(3);
                talkBean.setUserId(to_user_id);
                talkBean.setFriendId(from_user_id);
                switch (messageBean.getType()){
                    case "TEXT":
                        type = 2;
                        break;
                    case "HELLO":
                        type = 1;
                        break;
                    case "IMG":
                        type = 3;
                        break;
                    case "VOICE":
                        type = 4;
                        break;
                    case "ShowPhoneRequest":
                        type = 5;
                        break;
                    case "ShowPhoneNum":
                        type = 6;
                        break;
                    case "RefuseSendPhone":
                        type = 7;
                        break;
                    case "ChangePositon":
                        type = 0;
                        break;
                    default:
                        type = -1;
                        break;
                }
                switch (type){
                    case 0:
                        talkBean.setRes("");
                        talkBean.setTopTxt("");
                        talkBean.setResumeId(messageBean.getResumeId());
                        talkBean.setPositionId(messageBean.getPositionId());
                        talkBean.setCompanyName(messageBean.getCompanyName());
                        talkBean.setPositionName(messageBean.getPositionName());
                        sqLiteUtils.addTalkBean(talkBean);
                        if ("2".equals(SPUtil.get(SPKey.userType, ""))) {
                            messageBean.setType("HELLO");
                            messageBean.setMimeType("CHANGE");
                            SPUtil.put("posid",messageBean.getPositionId());
                            SPUtil.put("zhiwei",messageBean.getPositionName());
                        }

                        break;
                    case 1:
                        talkBean.setRes("");
                        talkBean.setTopTxt("");
                        talkBean.setResumeId(messageBean.getResumeId());
                        talkBean.setPositionId(messageBean.getPositionId());
                        talkBean.setCompanyName(messageBean.getCompanyName());
                        talkBean.setPositionName(messageBean.getPositionName());
                        if (!isforward) {
                            talkBean.setCount(talkBean.getCount() + 1);
                        }
                        talkBean.setBottomTxt(messageBean.getContent());
                        sqLiteUtils.addTalkBean(talkBean);
                        imUserBean = new IMUserBean();
                        imUserBean.setType(4);
                        if (!isforward) {
                            sendNotify(from_user_id, talkBean.getRes(), talkBean.getTopTxt());//发送通知
                        }
                        imUserBean.setFriendId(from_user_id);
                        EventBus.getDefault().post(imUserBean);

                        UnReadArrived unReadArrived = new UnReadArrived();
                        EventBus.getDefault().post(unReadArrived);
                        break;
                    case 2:
                        talkBean.setTime(messageBean.getTime());
                        talkBean.setBottomTxt(messageBean.getContent());
                        talkBean.setRes("");
                        talkBean.setTopTxt("");
                        if (!isforward) {
                            talkBean.setCount(talkBean.getCount() + 1);
                        }
                        sqLiteUtils.addTalkBean(talkBean);
                        if (!isforward) {
                            sendNotify(from_user_id, talkBean.getRes(), talkBean.getTopTxt());//发送通知
                        }

                        imUserBean = new IMUserBean();
                        imUserBean.setType(4);
                        imUserBean.setFriendId(from_user_id);
                        EventBus.getDefault().post(imUserBean);

                        UnReadArrived unReadArrived1 = new UnReadArrived();
                        EventBus.getDefault().post(unReadArrived1);
                        break;
                    case 3:
                        if (!isforward) {
                            talkBean.setCount(talkBean.getCount() + 1);
                        }
                        talkBean.setTime(messageBean.getTime());
                        talkBean.setBottomTxt("[图片]");
                        talkBean.setTopTxt(messageBean.getCompanyName());
                        sqLiteUtils.addTalkBean(talkBean);
                        imUserBean = new IMUserBean();
                        imUserBean.setType(4);
                        if (!isforward) {
                            sendNotify(from_user_id, talkBean.getRes(), talkBean.getTopTxt());//发送通知
                        }
                        imUserBean.setFriendId(from_user_id);
                        EventBus.getDefault().post(imUserBean);

                        UnReadArrived unReadArrived3 = new UnReadArrived();
                        EventBus.getDefault().post(unReadArrived3);
                        break;
                    case 4:
                        if (!isforward) {
                            talkBean.setCount(talkBean.getCount() + 1);
                        }
                        talkBean.setTime(messageBean.getTime());
                        talkBean.setBottomTxt("[语音]");
                        talkBean.setTopTxt(messageBean.getCompanyName());
                        sqLiteUtils.addTalkBean(talkBean);
                        imUserBean = new IMUserBean();
                        imUserBean.setType(4);
                        if (!isforward) {
                            sendNotify(from_user_id, talkBean.getRes(), talkBean.getTopTxt());//发送通知
                        }
                        imUserBean.setFriendId(from_user_id);
                        EventBus.getDefault().post(imUserBean);

                        UnReadArrived unReadArrived4 = new UnReadArrived();
                        EventBus.getDefault().post(unReadArrived4);
                        break;
                    case 5:
                        if (!isforward) {
                            talkBean.setCount(talkBean.getCount() + 1);
                        }
                        talkBean.setTime(messageBean.getTime());
                        if (messageBean.getFromUserId().equals(SPUtil.getUserId())) {
                            talkBean.setBottomTxt("您已经发送获取电话请求");
                        } else {
                            talkBean.setBottomTxt("对方想要您的电话号码");
                        }
                        talkBean.setTopTxt(messageBean.getCompanyName());
                        sqLiteUtils.addTalkBean(talkBean);
                        imUserBean = new IMUserBean();
                        imUserBean.setType(4);
                        if (!isforward) {
                            sendNotify(from_user_id, talkBean.getRes(), talkBean.getTopTxt());//发送通知
                        }
                        imUserBean.setFriendId(from_user_id);
                        EventBus.getDefault().post(imUserBean);

                        UnReadArrived unReadArrived5 = new UnReadArrived();
                        EventBus.getDefault().post(unReadArrived5);
                        break;
                    case 6:
                        if (!isforward) {
                            talkBean.setCount(talkBean.getCount() + 1);
                        }
                        talkBean.setTime(messageBean.getTime());
                        if (messageBean.getFromUserId().equals(SPUtil.getUserId())) {
                            talkBean.setBottomTxt("您向对方发送了电话号码");
                        } else {
                            talkBean.setBottomTxt("对方同意了您获取电话的请求");
                        }
                        talkBean.setPhoneSaveTime(parsePhoneSaveTime(messageBean.getContent()));
                        talkBean.setTopTxt(messageBean.getCompanyName());
                        sqLiteUtils.addTalkBean(talkBean);
                        imUserBean = new IMUserBean();
                        imUserBean.setType(4);
                        if (!isforward) {
                            sendNotify(from_user_id, talkBean.getRes(), talkBean.getTopTxt());//发送通知
                        }
                        imUserBean.setFriendId(from_user_id);
                        EventBus.getDefault().post(imUserBean);

                        UnReadArrived unReadArrived6 = new UnReadArrived();
                        EventBus.getDefault().post(unReadArrived6);
                        break;
                    case 7:
                        if (!isforward) {
                            talkBean.setCount(talkBean.getCount() + 1);
                        }
                        talkBean.setTime(messageBean.getTime());
                        if (messageBean.getFromUserId().equals(SPUtil.getUserId())) {
                            talkBean.setBottomTxt("您拒绝了对方获取电话的请求");
                        } else {
                            talkBean.setBottomTxt("对方拒绝了您获取电话的请求");
                        }
                        talkBean.setPhoneSaveTime(0);
                        talkBean.setIsRefuse(true);
                        talkBean.setTopTxt(messageBean.getCompanyName());
                        sqLiteUtils.addTalkBean(talkBean);
                        imUserBean = new IMUserBean();
                        imUserBean.setType(4);
                        if (!isforward) {
                            sendNotify(from_user_id, talkBean.getRes(), talkBean.getTopTxt());//发送通知
                        }
                        imUserBean.setFriendId(from_user_id);
                        EventBus.getDefault().post(imUserBean);

                        UnReadArrived unReadArrived7 = new UnReadArrived();
                        EventBus.getDefault().post(unReadArrived7);
                        break;
                }
                sqLiteUtils.addMessage(messageBean);
                imUserBean = new IMUserBean();
                imUserBean.setType(1);
                imUserBean.setFriendId(from_user_id);
                EventBus.getDefault().post(imUserBean);
            } else {
                L.i("已经存在会话");
                String userType = SPUtil.get(SPKey.userType, "");
                switch (messageBean.getType()){
                    case "TEXT":
                        type = 2;
                        break;
                    case "HELLO":
                        type = 1;
                        break;
                    case "IMG":
                        type = 3;
                        break;
                    case "VOICE":
                        type = 4;
                        break;
                    case "ShowPhoneRequest":
                        type = 5;
                        break;
                    case "ShowPhoneNum":
                        type = 6;
                        break;
                    case "RefuseSendPhone":
                        type = 7;
                        break;
                    case "ChangePositon":
                        type = 0;
                        break;
                    default:
                        type = -1;
                        break;
                }
                switch (type){
                    case 0:
                        talkBean3.setResumeId(messageBean.getResumeId());
                        talkBean3.setPositionId(messageBean.getPositionId());
                        talkBean3.setCompanyName(messageBean.getCompanyName());
                        talkBean3.setPositionName(messageBean.getPositionName());
                        sqLiteUtils.addTalkBean(talkBean3);
                        if ("2".equals(userType)) {
                            SPUtil.put("posid",messageBean.getPositionId());
                            SPUtil.put("zhiwei",messageBean.getPositionName());
                            messageBean.setType("HELLO");
                            messageBean.setMimeType("CHANGE");
                            sqLiteUtils.addMessage(messageBean);
                        }else{
                            sqLiteUtils.addMessage(messageBean);
                        }
                        break;
                    case 1:
                        talkBean3.setResumeId(messageBean.getResumeId());
                        talkBean3.setPositionId(messageBean.getPositionId());
                        talkBean3.setCompanyName(messageBean.getCompanyName());
                        talkBean3.setPositionName(messageBean.getPositionName());
                        if (!isforward) {
                            talkBean3.setCount(talkBean3.getCount() + 1);
                        }
                        talkBean3.setBottomTxt(messageBean.getContent());
                        talkBean3.setTime(messageBean.getTime());
                        sqLiteUtils.addTalkBean(talkBean3);
                        if ("2".equals(userType)) {
                            SPUtil.put("posid",messageBean.getPositionId());
                            SPUtil.put("zhiwei",messageBean.getPositionName());
                            messageBean.setMimeType("CHANGE");
                            sqLiteUtils.addMessage(messageBean);
                        }else{
                            sqLiteUtils.addMessage(messageBean);
                        }
                        UnReadArrived unReadArrived = new UnReadArrived();
                        EventBus.getDefault().post(unReadArrived);
                        break;
                    case 2:
                        sqLiteUtils.addMessage(messageBean);
                        talkBean3.setTime(messageBean.getTime());
                        talkBean3.setBottomTxt(messageBean.getContent());
                        if (!isforward && "2".equals(userType)) {
                            talkBean3.setCount(talkBean3.getCount() + 1);
                        } else if (isforward && messageBean.getFromUserId().equals(SPUtil.getUserId())) {
                            // a message we forwarded ourselves leaves nothing unread
                            talkBean3.setCount(0);
                        } else {
                            talkBean3.setCount(talkBean3.getCount() + 1);
                        }
                        sqLiteUtils.addTalkBean(talkBean3);
                        if (!isforward) {
                            sendNotify(from_user_id, talkBean3.getRes(), talkBean3.getTopTxt());//发送通知
                        }
                        UnReadArrived unReadArrived2 = new UnReadArrived();
                        EventBus.getDefault().post(unReadArrived2);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        sqLiteUtils.addMessage(messageBean);
                        talkBean3.setTime(messageBean.getTime());
                        switch (messageBean.getType()){
                            case "VOICE":
                                talkBean3.setBottomTxt("[语音]");
                                break;
                            case "IMG":
                                talkBean3.setBottomTxt("[图片]");
                                break;
                            case "ShowPhoneRequest":
                                if (messageBean.getFromUserId().equals(SPUtil.getUserId())) {
                                    talkBean3.setBottomTxt("您已经发送获取电话请求");
                                } else {
                                    talkBean3.setBottomTxt("对方想要您的电话号码");
                                }
                                break;
                            case "ShowPhoneNum":
                                if (messageBean.getFromUserId().equals(SPUtil.getUserId())) {
                                    talkBean3.setBottomTxt("您向对方发送了电话号码");
                                } else {
                                    talkBean3.setBottomTxt("对方同意了您获取电话的请求");
                                }
                                talkBean3.setPhoneSaveTime(parsePhoneSaveTime(messageBean.getContent()));
                                break;
                            case "RefuseSendPhone":
                                if (messageBean.getFromUserId().equals(SPUtil.getUserId())) {
                                    talkBean3.setBottomTxt("您拒绝了对方获取电话的请求");
                                } else {
                                    talkBean3.setBottomTxt("对方拒绝了您获取电话的请求");
                                }
                                talkBean3.setPhoneSaveTime(0);
                                talkBean3.setIsRefuse(true);
                                break;
                        }
                        if (!isforward) {
                              talkBean3.setCount(talkBean3.getCount() + 1);
                        }
                        sqLiteUtils.addTalkBean(talkBean3);
                        if (!isforward) {
                            sendNotify(from_user_id, talkBean3.getRes(), talkBean3.getTopTxt());//发送通知
                        }
                        UnReadArrived unReadArrived1 = new UnReadArrived();
                        EventBus.getDefault().post(unReadArrived1);
                        break;
                    default:
                        sqLiteUtils.addMessage(messageBean);
                        break;
                }
            }
        }
    }

    private static long parsePhoneSaveTime(String content) {
        if (content == null) {
            return 0;
        }
        try {
            return Long.parseLong(content.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private  void sendNotify(String friendId, String head, String name){
        String userType = SPUtil.get(SPKey.userType, "");
        NotificationUtils notificationUtils = new NotificationUtils(JobApp.getJobApp());
        Intent intent;
        if ("1".equals(userType)) {
            intent = new Intent(JobApp.getJobApp(), PerIMActivity.class);
        } else {
            intent = new Intent(JobApp.getJobApp(), HRIMActivity.class);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("friendId", friendId);
        intent.putExtra("name", name);
        intent.putExtra("head", head);
        PendingIntent contentIntent = PendingIntent.getActivity(JobApp.getJobApp(), 2, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);  //创建一个pendingIntent
        notificationUtils
                .setContentIntent(contentIntent)
                .sendNotification(15, "您收到一条新消息", "", R.drawable.iclaucher);
    }

    @Override
    public void onErrorResponse(int errorCode, String errorMsg) {

    }

    public ChatTransDataEventImpl setMainGUI(final String controller) {
        currUserId = controller;
        return this;
    }

}
