/*
 * Static helpers behind a position detail screen: one wires the action bar's share, favorite and
 * close callbacks, another handles the chat button, and a third hands back a shared static map.
 * Several choices read stored preferences through SPUtil (the COLLCTION flag, the resume id, the
 * head image value and the user id), so the outcome depends on what other screens saved there. The
 * chat path checks login, then a head image, then an intent extra. Only after those checks does it
 * find or create a local SQLite conversation record for the position's HR contact and open
 * PerIMActivity with a mode number that differs by branch.
 */
package com.fentato.job.tools.extract;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.act.modules.instance.PerIMActivity;
import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.bean.IMUserBean;
import com.fentato.job.common.bean.TalkBean;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyShareDialog;
import com.fentato.job.personal.mine.ui.CreatResume1;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.personal.position.prt.PositionPrt;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.tools.ShareTool;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.labels.LabelsView;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 职位详情抽取出来的工具类
 */

public class PositionDestailTool {
    /**
     * Static, so every caller of showData receives this very instance and sees whatever any other
     * caller put into it.
     */
    public static Map<String,String> stringMap = new ArrayMap<>();
    /**
     * Hands back the shared stringMap; the result is the same object on every call, so callers
     * that change it affect each other.
     */
    public static Map<String, String> showData(PositionDetail mPositionDetail, TextView textPosition
            , PercentLinearLayout title_position_bg, LinearLayout layout_tag, int flag
            , CustomActionBar cab_title, TextView salaryView, TextView cityView, TextView companyNameView
            , TextView positionNameView, TextView workYearView, TextView educationView, TextView viewCountView
            , TextView timeView, ImageView imgHead, TextView textDescribe, Context mContext, TextView textWorkLocation
            , LinearLayout automationLayout, TextView textWelfare, TextView textWelfareLabel, View divider
            , LinearLayout linTemptation, LabelsView labelsView) {
        return stringMap;

    }

    /**
     * 初始化分享和收藏按钮
     *
     * @param cab_title         标题动态栏
     * @param mActivity         context
     * @param mContext
     * @param flag
     * @param tvTouch           底部投递简历按钮
     * @param mPositionDetail   详情内容
     */
    public static void initView(final TextView tvTouch, final CustomActionBar cab_title
            , final Activity mActivity, final PositionDetail mPositionDetail, final Context mContext,
                                final int flag, final String positionId, final BaseView positionView) {
        //投递类型按钮显示
        tvTouch.setText("投递简历");

        // COLLCTION is read with a default of 0, so a missing preference takes the else branch.
        // When it equals 1 the bar is set with 0 in place of the collection drawable; otherwise
        // both the share and collection drawables are set. The two listeners differ only in where
        // onRightClick takes the detail to share from.
        if ((int) SPUtil.get(SPKey.COLLCTION, 0) == 1) {
            cab_title.setData("职位详情", "", R.drawable.position_detail_share, 0, new CustomActionBar.ActionBarClickListener() {
                @Override
                public void onRightClick() {
                    // Shares the mPositionDetail captured when initView ran, so a detail object
                    // the screen replaces later is not seen here.
                    ShareTool.initsharePost(mActivity, mPositionDetail);

                    // Share content is prepared first, then the platform dialog is shown; picking
                    // a platform triggers the permission request, and only a grant reaches
                    // ShareTool.share.
                    MyShareDialog dialog = new MyShareDialog(mContext, R.style.MyDialog);
                    dialog.setYesOnclickListener(new MyShareDialog.OnYesOnclickListener() {
                        @Override
                        public void onYesOnclick(final SHARE_MEDIA media) {
                            // All four permissions are requested together under request code 100;
                            // media is final so the inner result callback can pass the chosen
                            // platform on.
                            EasyPermission.build().mRequestCode(100).mContext(mActivity).mPerms(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_WIFI_STATE,
                                    Manifest.permission.CHANGE_WIFI_STATE).mResult(new EasyPermissionResult() {
                                @Override
                                public void onPermissionsAccess(int requestCode) {
                                    super.onPermissionsAccess(requestCode);
                                    ShareTool.share(mActivity, media);
                                }

                                @Override
                                public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                                    super.onPermissionsDismiss(requestCode, permissions);
                                    // A refusal shows a toast and ends the flow without sharing.
                                    T.showShort("分享权限被拒绝，无法分享");
                                }

                                @Override
                                public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                                    T.showShort("分享权限未开启，无法分享");
                                    return true;
                                }
                            }).requestPermission();

                        }
                    });
                    dialog.show();
                }

                @Override
                public void onRight2Click() {
                    // Toggling the favorite needs two things, in order: a logged-in user, or else
                    // the login screen opens, and a stored resume id, or else a toast shows and
                    // the resume editor opens.
                    if (UserTool.getLoginState()) {
                        if (TextUtils.isEmpty((String) SPUtil.get(SPKey.resumeId, ""))) {
                            T.showShort("请先完善在线简历");
                            // CreatResume1 starts in mode 2 one second (1000 ms) after the toast,
                            // through a Handler created on the click thread; the return skips the
                            // favorite change entirely.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CreatResume1.startAction(mActivity, 2, null);
                                }
                            }, 1000);
                            return;
                        }

                        // Favorite state 0 saves and state 1 cancels, both through PositionPrt
                        // with positionId and positionView; any other value does nothing.
                        // getFavorite is read again before the second test, so that test sees
                        // whatever it returns at that moment.
                        if (cab_title.getFavorite() == 0) {
                            PositionPrt.saveFaviratePosition(positionId, positionView);
                        }
                        if (cab_title.getFavorite() == 1) {
                            PositionPrt.cancelFaviratePosition(positionId, positionView);
                        }
                    } else {
                        LoginAct.startAction(mActivity, false);
                    }
                }

                @Override
                public void onClose() {
                    // Either value of flag finishes mActivity.
                    if (flag == 1) {
                        mActivity.finish();
                    } else {
                        mActivity.finish();
                    }
                }
            });
        } else {
            cab_title.setData("职位详情", "", R.drawable.position_detail_share, R.drawable.position_detail_collection, new CustomActionBar.ActionBarClickListener() {
                @Override
                public void onRightClick() {
                    // Unlike the first branch, the detail comes from cab_title at click time, so
                    // it follows whatever detail the action bar holds then rather than the
                    // argument captured by initView.
                    ShareTool.initsharePost(mActivity, cab_title.getmPositionDetail());
                    MyShareDialog dialog = new MyShareDialog(mContext, R.style.MyDialog);
                    dialog.setYesOnclickListener(new MyShareDialog.OnYesOnclickListener() {
                        @Override
                        public void onYesOnclick(final SHARE_MEDIA media) {
                            // Same request as the first branch: four permissions under code 100,
                            // with sharing only on a grant.
                            EasyPermission.build().mRequestCode(100).mContext(mActivity).mPerms(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_WIFI_STATE,
                                    Manifest.permission.CHANGE_WIFI_STATE).mResult(new EasyPermissionResult() {
                                @Override
                                public void onPermissionsAccess(int requestCode) {
                                    super.onPermissionsAccess(requestCode);
                                    ShareTool.share(mActivity, media);
                                }

                                @Override
                                public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                                    super.onPermissionsDismiss(requestCode, permissions);
                                    T.showShort("分享权限被拒绝，无法分享");
                                }

                                @Override
                                public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                                    T.showShort("分享权限未开启，无法分享");
                                    return true;
                                }
                            }).requestPermission();
                        }
                    });
                    dialog.show();

                }

                @Override
                public void onRight2Click() {
                    // Same gate as the first branch: login first, then a non-empty resume id, then
                    // the toggle by getFavorite.
                    if (UserTool.getLoginState()) {
                        if (TextUtils.isEmpty((String) SPUtil.get(SPKey.resumeId, ""))) {
                            T.showShort("请先完善在线简历");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CreatResume1.startAction(mActivity, 2, null);
                                }
                            }, 1000);
                            return;
                        }

                        if (cab_title.getFavorite() == 0) {
                            PositionPrt.saveFaviratePosition(positionId, positionView);
                        }
                        if (cab_title.getFavorite() == 1) {
                            PositionPrt.cancelFaviratePosition(positionId, positionView);
                        }
                    } else {
                        LoginAct.startAction(mActivity, false);
                    }
                }

                @Override
                public void onClose() {
                    // Finishes mActivity whatever flag holds.
                    if (flag == 1) {
                        mActivity.finish();
                    } else {
                        mActivity.finish();
                    }
                }
            });
        }
    }

    /**
     * Chat button handler. intent must be non-null, because getBooleanExtra is called on it.
     * positionId must be non-null wherever equals is called on it. The result is one of these: the
     * login screen, the resume editor, finishing the activity, or PerIMActivity opened for the HR
     * id with mode 1, 2, 3 or 4.
     */
    public static void ClickLift(final TextView textView, final Activity mActivity
            , final Intent intent, final PositionDetail mPositionDetail
            , final boolean isOtherPeo, final String positionId, final String hrId) {
        //聊天设置
        if (UserTool.getLoginState()) {
            //没有头像
            if (TextUtils.isEmpty((String) SPUtil.get(SPKey.perHead, ""))) {
                // An empty perHead preference blocks chat; the resume editor opens 1000 ms later,
                // posted through textView so it runs on that view's thread.
                T.showShort("完善简历后才能在线沟通");
                textView.postDelayed(new Runnable() {
                    public void run() {
                        CreatResume1.startAction(mActivity, 2, null);
                    }
                }, 1000);
            } else if (intent.getBooleanExtra("flag", false)) {
                // When the launching intent carries flag=true, the activity just finishes and no
                // conversation record is read or written.
                mActivity.finish();
            } else {
                //有头像
                SQLiteUtils sql = SQLiteUtils.getInstance();
                // The lookup is keyed only by user id and HR id. The position is compared
                // afterwards against the record's stored positionId.
                TalkBean talkBean1 = sql.selectTalkByUserId(SPUtil.getUserId(), mPositionDetail.getHrId());
                // With no stored record, each of three paths creates one, stamped with the current
                // time and type 3. If isOtherPeo and positionId equals hrId, the path posts event
                // type 4 and opens mode 3. If isOtherPeo and the ids differ, it also calls
                // saveConversation, posts event type 6 and opens mode 4. If isOtherPeo is false,
                // it posts event type 6 and opens mode 1 without saveConversation.
                if (talkBean1 == null) {
                    // 先判断是否有聊天界面
                    if (isOtherPeo) {
                        // 是否相同的悬着
                        if (positionId.equals(hrId)) {

                            // Builds the record from the logged-in user, the HR fields of
                            // mPositionDetail and the stored resume id; this path makes no
                            // saveConversation call.
                            TalkBean talkBean = new TalkBean();
                            talkBean.setUserId(SPUtil.getUserId());
                            talkBean.setFriendId(mPositionDetail.getHrId());
                            talkBean.setTopTxt(mPositionDetail.getHrName());
                            talkBean.setRes(mPositionDetail.getHrAvatar());
                            talkBean.setResumeId(SPUtil.get(SPKey.resumeId, ""));
                            talkBean.setPositionName(mPositionDetail.getTitle());
                            talkBean.setCompanyName(mPositionDetail.getCompanyName());
                            talkBean.setPositionId(positionId);
                            talkBean.setType(3);
                            talkBean.setTime(new Date().getTime());
                            // The record is stored before the event is posted and before
                            // PerIMActivity starts.
                            sql.addTalkBean(talkBean);
                            IMUserBean bean = new IMUserBean();
                            bean.setType(4);
                            bean.setFriendId(mPositionDetail.getHrId());
                            // Posted on the default EventBus with only the friend id set, unlike
                            // the type 6 events below, which also carry the resume and position
                            // ids.
                            EventBus.getDefault().post(bean);
                            PerIMActivity.startAction(mActivity, mPositionDetail.getHrId(), 3);


                        } else {
                            // The conversation is saved through PositionPrt before the local
                            // record is written.
                            PositionPrt.saveConversation(SPUtil.getUserId()
                                    , mPositionDetail.getHrId()
                                    , positionId, (String) SPUtil.get(SPKey.resumeId, ""));
                            //填充TalkBean数据
                            TalkBean talkBean = new TalkBean();
                            talkBean.setUserId(SPUtil.getUserId());
                            talkBean.setFriendId(mPositionDetail.getHrId());
                            talkBean.setTopTxt(mPositionDetail.getHrName());
                            talkBean.setRes(mPositionDetail.getHrAvatar());
                            talkBean.setResumeId(SPUtil.get(SPKey.resumeId, ""));
                            talkBean.setPositionName(mPositionDetail.getTitle());
                            talkBean.setCompanyName(mPositionDetail.getCompanyName());
                            talkBean.setPositionId(positionId);
                            talkBean.setType(3);
                            talkBean.setTime(new Date().getTime());
                            sql.addTalkBean(talkBean);
                            //添加聊天信息
                            IMUserBean bean = new IMUserBean();
                            bean.setType(6);
                            bean.setFriendId(mPositionDetail.getHrId());
                            bean.setResume_id((String) SPUtil.get(SPKey.resumeId, ""));
                            bean.setPosition_id(positionId);
                            EventBus.getDefault().post(bean);
                            PerIMActivity.startAction(mActivity, mPositionDetail.getHrId(), 4);
                        }
                    } else {
                        //填充TalkBean数据
                        TalkBean talkBean = new TalkBean();
                        talkBean.setUserId(SPUtil.getUserId());
                        talkBean.setFriendId(mPositionDetail.getHrId());
                        talkBean.setTopTxt(mPositionDetail.getHrName());
                        talkBean.setRes(mPositionDetail.getHrAvatar());
                        talkBean.setResumeId(SPUtil.get(SPKey.resumeId, ""));
                        talkBean.setPositionName(mPositionDetail.getTitle());
                        talkBean.setCompanyName(mPositionDetail.getCompanyName());
                        talkBean.setPositionId(positionId);
                        talkBean.setType(3);
                        talkBean.setTime(new Date().getTime());
                        sql.addTalkBean(talkBean);
                        //添加聊天信息
                        IMUserBean bean = new IMUserBean();
                        bean.setType(6);
                        bean.setFriendId(mPositionDetail.getHrId());
                        bean.setResume_id((String) SPUtil.get(SPKey.resumeId, ""));
                        bean.setPosition_id(positionId);
                        EventBus.getDefault().post(bean);
                        // This path, reached when isOtherPeo is false, is the only one that opens
                        // mode 1.
                        PerIMActivity.startAction(mActivity, mPositionDetail.getHrId(), 1);
                    }
                } else {
                    // Example: a stored record with positionId "A" and a click while viewing "B"
                    // saves the conversation, rewrites the record to "B" and opens mode 2. Viewing
                    // "A" again opens mode 3 with no writes.
                    if (!positionId.equals(talkBean1.getPositionId())) {

                        PositionPrt.saveConversation(SPUtil.getUserId()
                                , mPositionDetail.getHrId()
                                , positionId, (String) SPUtil.get(SPKey.resumeId, ""));

                        // The existing record object is overwritten field by field. Its time is
                        // not set, so it keeps its stored value, and this path posts no EventBus
                        // event.
                        talkBean1.setUserId(SPUtil.getUserId());
                        talkBean1.setFriendId(mPositionDetail.getHrId());
                        talkBean1.setTopTxt(mPositionDetail.getHrName());
                        talkBean1.setRes(mPositionDetail.getHrAvatar());
                        talkBean1.setResumeId(SPUtil.get(SPKey.resumeId, ""));
                        talkBean1.setPositionName(mPositionDetail.getTitle());
                        talkBean1.setCompanyName(mPositionDetail.getCompanyName());
                        talkBean1.setPositionId(positionId);
                        talkBean1.setType(3);
                        sql.addTalkBean(talkBean1);
                        PerIMActivity.startAction(mActivity, mPositionDetail.getHrId(), 2);
                    } else {
                        PerIMActivity.startAction(mActivity, mPositionDetail.getHrId(), 3);
                    }
                }
            }
        } else {
            // Not logged in: only the login screen opens, and no preference or database value is
            // read beyond the login state.
            LoginAct.startAction(mActivity, false);
        }

    }

}
