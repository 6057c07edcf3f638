/*
 * Static helpers behind a resume detail screen, covering two things: showing a resume and starting
 * a chat with its owner. InitResume picks the screen mode: a non-empty attachment link gives a
 * tap-to-download view, and an empty one loads the online resume with share and favourite buttons.
 * Both modes fetch the company detail into static fields and the returned map. showLoadingImage
 * downloads the attachment on a worker thread and sends the saved path to a Handler. initHrIm and
 * DrawFujian look up the local chat record between the current user and the candidate, create or
 * rebind it, and store the position name and id under the preference keys "zhiwei" and "posid".
 * They may post an IMUserBean on EventBus before opening HRIMActivity. The static fields are
 * shared state: endtype must be set before showLoadingImage builds its file name, and companyName
 * stays null until a company-detail callback has run.
 */
package com.fentato.job.tools.extract;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.act.modules.instance.HRIMActivity;
import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.bean.IMUserBean;
import com.fentato.job.common.bean.TalkBean;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyShareDialog;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.mine.prt.PositionPrt;
import com.fentato.job.hr.mine.prt.PositionView;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.personal.company.prt.CompanyPresenter;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.personal.mine.prt.CreateResumePrt;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.tools.ShareTool;
import com.fentato.job.util.ActivityStack;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ResumeDetailTool {
    /**
     * Replaced by a new ArrayMap on every InitResume call and returned right away; entries appear
     * only later, "endtype" after the attachment is tapped and the company fields when the
     * company-detail callback fires, so a caller reading it at once may find it empty.
     */
    public static Map<String, String> stringMap;
    /**
     * 公司名称
     */
    public static String companyName;

    /**
     * 公司地址
     */
    public static String companyAdress;
    /**
     * Written on the download thread just before showLoadingImage, which appends it to the saved
     * file name, so a download started without it set gets no real extension.
     */
    public static String endtype;//文件后缀名
    /**
     * @param path              pdf文件的链接
     * @param statePage         缺省页
     * @param scrollView        滑动视图
     * @param relativeLayout    包含打开附件视图
     * @param inflater_visiable 附件信息的视图
     * @param action_bar        行动栏
     */
    public static Map<String, String> InitResume(String path,
                                                 StatePage statePage,
                                                 LinearLayout scrollView,
                                                 RelativeLayout relativeLayout,
                                                 LinearLayout inflater_visiable,
                                                 LinearLayout action_bar,
                                                 Activity mActivity,
                                                 ImageView ig_pdf_enclosure,
                                                 TextView tv_title_name,
                                                 Intent intent,
                                                 Context mContext,
                                                 Handler ResumeHandler,
                                                 NestedScrollView nestedScrollView,
                                                 CustomActionBar customActionBar,
                                                 boolean isEmail,
                                                 String resumeId,
                                                 ResumeInfo resumeInfo,
                                                 int favourite,
                                                 BaseView mBaseView,
                                                 DataBaseView mDataBaseView) {
        // A fresh map per call, so entries from a previously shown resume never leak into this one
        // through the returned reference.
        stringMap = new ArrayMap<>();
        // A non-empty link means the resume is an uploaded file; an empty or null link means the
        // structured online resume is requested from the server instead.
        if (!TextUtils.isEmpty(path)) {
            statePage.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.VISIBLE);
            inflater_visiable.setVisibility(View.VISIBLE);
            action_bar.setVisibility(View.VISIBLE);
            // Clears FLAG_NOT_TOUCHABLE; the window ignores all touches while that flag is set, so
            // the attachment view could not be tapped otherwise.
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Any link containing "doc" anywhere, including a host or folder name, gets the Word
            // icon. The same test later picks a Word extension, ".docx" when the link contains
            // "docx" and ".doc" otherwise.
            if (path.contains("doc")) {
                ig_pdf_enclosure.setImageResource(R.drawable.fujian_word_icon_big);
            } else {
                ig_pdf_enclosure.setImageResource(R.drawable.fujian_pdf_icon_big);
            }
            // The title is the candidate's name from the "TrueName" extra followed by a suffix
            // meaning "attachment resume".
            tv_title_name.setText(intent.getStringExtra("TrueName") + "的附件简历");
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The query's callbacks are all empty, so its outcome is ignored and the
                    // download below starts whether it succeeds or fails.
                    CreateResumePrt.QueryRemue(intent.getStringExtra("emailId"), new BaseView() {
                        @Override
                        public void onSuccess(String data) {

                        }

                        @Override
                        public void onFaile(String msg) {

                        }

                        @Override
                        public void onToLogin(String toLogin) {

                        }
                    });
                    // Network and file I/O must stay off the main thread; each tap starts a new
                    // thread and, because the file name is the current time in milliseconds, saves
                    // a new copy instead of reusing an earlier one.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (path.contains("doc")) {
                                // Examples: a link ending "cv.docx" gives ".docx", one ending
                                // "cv.doc" gives ".doc", and "/docs/cv.pdf" also gives ".doc"
                                // because only the substring is tested.
                                endtype = path.contains("docx") ? ".docx" : ".doc";
                                ig_pdf_enclosure.setImageResource(R.drawable.fujian_word_icon_big);
                            } else {
                                endtype = ".pdf";
                                ig_pdf_enclosure.setImageResource(R.drawable.fujian_pdf_icon_big);
                            }
                            // Published through the shared map so the caller can learn the
                            // extension without reading the static field.
                            stringMap.put("endtype", endtype);
                            // The id is the current time in milliseconds as text, so the file is
                            // saved as, say, "<millis>.pdf".
                            showLoadingImage("" + System.currentTimeMillis(), path, mContext, ResumeHandler);
                        }
                    }).start();
                }
            });
            // The online resume content is hidden in attachment mode; only the attachment block
            // stays visible.
            nestedScrollView.setVisibility(View.GONE);
            // The zero icon ids leave the right-hand buttons without icons, so in attachment mode
            // only the close action does anything.
            customActionBar.setData("简历详情", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
                @Override
                public void onClose() {
                    mActivity.finish();
                }

                @Override
                public void onRightClick() {

                }

                @Override
                public void onRight2Click() {

                }
            });
        } else {
            // isEmail chooses the endpoint: a normal resume is fetched with the "positionId"
            // extra, an emailed one with the "emailId" extra. Both pass the HR id from preferences
            // (empty when missing) and deliver to mDataBaseView.
            if (!isEmail) {
                CreateResumePrt.getResumeDetail(SPUtil.get(SPKey.hrId, ""), resumeId, intent.getStringExtra("positionId"), mDataBaseView);
            } else {
                CreateResumePrt.getEmailResume(SPUtil.get(SPKey.hrId, ""), resumeId, intent.getStringExtra("emailId"), mDataBaseView);
            }
            // The first right icon shares the resume and the second toggles the favourite; both
            // read the resume the action bar holds once loading has finished.
            customActionBar.setData("简历详情", "", R.drawable.position_detail_share, R.drawable.position_detail_collection, new CustomActionBar.ActionBarClickListener() {
                @Override
                public void onClose() {
                    mActivity.finish();
                }

                @Override
                public void onRightClick() {
                    MyShareDialog dialog = new MyShareDialog(mContext, R.style.MyDialog);
                    dialog.setYesOnclickListener(new MyShareDialog.OnYesOnclickListener() {
                                @Override
                                public void onYesOnclick(SHARE_MEDIA share_media) {
                                    // Sharing waits for these four runtime permissions under
                                    // request code 100; the share itself runs only in
                                    // onPermissionsAccess, and a refusal just shows a toast.
                                    EasyPermission.build()
                                            .mRequestCode(100)
                                            .mContext(mActivity)
                                            .mPerms(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                                    Manifest.permission.ACCESS_WIFI_STATE,
                                                    Manifest.permission.CHANGE_WIFI_STATE)
                                            .mResult(new EasyPermissionResult() {
                                                @Override
                                                public void onPermissionsAccess(int requestCode) {
                                                    super.onPermissionsAccess(requestCode);
                                                    // Permission can be granted before the resume
                                                    // request has returned, so a missing resume ends
                                                    // with a "cannot share" toast rather than a crash.
                                                    if (customActionBar.getResumeInfo() == null) {
                                                        T.showShort("无法分享");
                                                        return;
                                                    }
                                                    // Passes the candidate's name, sex, applied job,
                                                    // availability, city, degree, experience and salary
                                                    // labels, plus a link that ends with the resume id.
                                                    ShareTool.share(mActivity,
                                                            share_media,
                                                            customActionBar.getResumeInfo().getTrueName(),
                                                            customActionBar.getResumeInfo().getSex(),
                                                            customActionBar.getResumeInfo().getApplyJobName(),
                                                            customActionBar.getResumeInfo().getIfEntryName(),
                                                            customActionBar.getResumeInfo().getCityName(),
                                                            customActionBar.getResumeInfo().getDegreeName(),
                                                            customActionBar.getResumeInfo().getExpirenceTimeName(),
                                                            customActionBar.getResumeInfo().getSalarName(),
                                                            "http://share.example/resume?resumeId=" + customActionBar.getResumeInfo().getId());
                                                }

                                                @Override
                                                public void onPermissionsDismiss(int requestCode, @NonNull List<String> perms) {
                                                    super.onPermissionsDismiss(requestCode, perms);
                                                    // Shown when the user refuses the permissions; the
                                                    // toast says sharing is impossible because
                                                    // permission was denied.
                                                    T.showShort("分享权限被拒绝，无法分享");
                                                }

                                                @Override
                                                public boolean onDismissAsk(int requestCode, @NonNull List<String> Perms) {
                                                    // Shown for the permanently refused case; the toast
                                                    // says the share permission is not enabled.
                                                    T.showShort("分享权限未开启，无法分享");
                                                    return true;
                                                }
                                            })
                                            .requestPermission();
                                }
                            });
                    dialog.show();
                }

                @Override
                public void onRight2Click() {
                    // resume details may not be loaded yet
                    if (customActionBar.getResumeInfo() == null) {
                        return;
                    }
                    // A flag of 0 saves the favourite and 1 cancels it; the flag is read again
                    // before the second test, and any other value does nothing.
                    if (customActionBar.getResumeInfo().getFavorite() == 0) {
                        // The favourite is tied to a position: the "positionId" extra when
                        // present, otherwise the value under the "postionid" preference key, empty
                        // if that is missing too.
                        if (!TextUtils.isEmpty(intent.getStringExtra("positionId"))) {
                            PositionPrt.saveFavirateResume(resumeId, intent.getStringExtra("positionId"), mBaseView);
                        } else {
                            PositionPrt.saveFavirateResume(resumeId, SPUtil.get("postionid", ""), mBaseView);
                        }

                    }
                    if (customActionBar.getResumeInfo().getFavorite() == 1) {
                        PositionPrt.cancelHrFavResume(resumeId, mBaseView);
                    }
                }
            });
        }
        // Runs in both modes with the company id from preferences; only onDataSuccess acts, so a
        // failure or login prompt leaves companyName and companyAdress as they were.
        CompanyPresenter.getCompanyDetail(SPUtil.get(SPKey.companyId, ""), new DataBaseView<CompanyDetail>() {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onFaile(String msg) {

            }

            @Override
            public void onToLogin(String toLogin) {

            }

            @Override
            public void onDataSuccess(CompanyDetail companyDetail) {
                // These statics are later copied into every chat record written by initHrIm and
                // DrawFujian.
                companyName = companyDetail.getCompanyName();
                companyAdress = companyDetail.getCompanyAdderss();
                stringMap.put("companyName", companyName);
                stringMap.put("companyAdress", companyAdress);
            }
        });
        // Returned before any asynchronous callback has run, so the caller gets the live map, not
        // a snapshot.
        return stringMap;
    }

    /**
     * Blocks on the network, so it must run off the main thread. It saves to external storage
     * under "/cadyd/record/" with the name id plus endtype; for id "123" and endtype ".pdf" the
     * path ends "/cadyd/record/123.pdf". Only after the whole file is written does it send the
     * path to the handler.
     */
    public static void showLoadingImage(String id, String url, Context context, Handler ResumeHandler) {
        try {
            long fileSize;
            URL mUrl = new URL(url);
            String path = Environment.getExternalStorageDirectory() + "/cadyd/record/" + id + endtype;
            BufferedInputStream bis;
            BufferedOutputStream bos;
            // 8 KB buffer, so each read copies at most 8192 bytes.
            byte[] buf = new byte[1024 * 8];
            int size;
            int len = 0;

            long startTime = System.currentTimeMillis();
            // Opening the stream can throw before any file exists; such an IOException goes to the
            // outer catch and no message is sent.
            InputStream is = mUrl.openStream();
            OutputStream fos = null;
            try {
                bis = new BufferedInputStream(is);
                // Creates missing folders; if they cannot be made, the FileOutputStream below
                // throws FileNotFoundException, which is an IOException and reaches the toast in
                // the catch.
                new java.io.File(path).getParentFile().mkdirs();
                fos = new FileOutputStream(path);
                bos = new BufferedOutputStream(fos);
                // read returns -1 only at end of stream, so a zero-length read keeps looping and
                // the final partial chunk is written with its real size.
                while ((size = bis.read(buf)) > -1) {
                    bos.write(buf, 0, size);
                    len += size;
                    // bytes per millisecond so far
                    long elapsed = System.currentTimeMillis() - startTime;
                    // Avoids division by zero when the first chunks arrive within one millisecond;
                    // for example, 16384 bytes after 8 ms gives 2048 bytes per millisecond.
                    if (elapsed > 0) {
                        fileSize = len / elapsed;
                    }
                }
                bos.flush();
                // Closing the buffered stream also closes fos underneath it; the finally block
                // below still closes both streams when a read or write throws partway.
                bos.close();
            } finally {
                // Nested so fos is still closed when closing the network stream itself throws.
                try {
                    is.close();
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
            Message message = ResumeHandler.obtainMessage();
            // The receiving handler tells this result apart by what = 200, with the absolute file
            // path in obj.
            message.what = 200;
            message.obj = path;
            ResumeHandler.sendMessage(message);
        } catch (IOException e) {
            // The toast joins the app's save-error text and the exception message on two lines.
            T.showShort(context.getString(R.string.picture_save_error) + "\n" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Opens a chat with the owner of resumeInfo. With no stored record, the HR side writes a
     * record and opens the chat, using the requested position when it differs from the applied
     * one. The personal side does the same only when choosing a chat or on the first tab, and
     * otherwise fetches positions. With a record, it rebinds to a different non-empty position or
     * reuses the stored one.
     */
    public static void initHrIm(ResumeInfo resumeInfo, boolean isHrPage, boolean isChoiceHrChat,
                                String positionId, String appliedPositionId, String resumeId,
                                String appliedName,
                                Activity activity, Intent intent, PositionView mPositionView) {
        //查当前登录用户和resume的chat
        SQLiteUtils sql = SQLiteUtils.getInstance();
        // The record is keyed on the logged-in user and the resume owner, so each pair has at most
        // one conversation here, whatever the position.
        TalkBean talkBean = sql.selectTalkByUserId(SPUtil.getUserId(), resumeInfo.getUserId());
        if (talkBean == null) {
            if (isHrPage) {
                // Example: positionId "12" with appliedPositionId "7" starts a chat about position
                // 12 below; an empty positionId or equal ids ("7" and "7") fall through to the
                // general branch.
                if (isChoiceHrChat && !TextUtils.isEmpty(positionId)) {
                    if (!positionId.equals(appliedPositionId)) {
                        //如果当前登录的用户在数据库中没有该条数据
                        //从没聊过的首次点击发送消息按钮 针对当前职位聊
                        TalkBean bean = new TalkBean();
                        bean.setUserId(SPUtil.getUserId());
                        bean.setFriendId(resumeInfo.getUserId());
                        bean.setTopTxt(resumeInfo.getTrueName());
                        bean.setRes(resumeInfo.getAvatar());
                        bean.setResumeId(resumeId);
                        bean.setPositionId(positionId);
                        bean.setPositionName(appliedName);
                        bean.setCompanyName(companyName);
                        // Every record written by this method and DrawFujian gets type 3.
                        bean.setType(3);
                        sql.addTalkBean(bean);
                        //设置当前聊天对象的职位
                        SPUtil.put("zhiwei", appliedName);
                        //设置聊天对象职位id
                        SPUtil.put("posid", positionId);
                        IMUserBean bean1 = new IMUserBean();
                        bean1.setType(6);
                        bean1.setFriendId(resumeInfo.getUserId());
                        bean1.setResume_id(resumeId);
                        bean1.setPosition_id(positionId);
                        // Type 6 events carry the friend, resume and position ids; the same event
                        // is posted by the other first-chat branches of this method.
                        EventBus.getDefault().post(bean1);
                        // startActions with the extra flag true is used only when the chat is tied
                        // to a position other than the applied one; the general case below uses
                        // startAction.
                        HRIMActivity.startActions(activity, resumeInfo.getUserId(), false, true);
                        return;
                    }
                }
                // Reached when no specific position was chosen or it equals the applied one; the
                // record still takes positionId, which may be empty here.
                TalkBean bean = new TalkBean();
                bean.setUserId(SPUtil.getUserId());
                bean.setFriendId(resumeInfo.getUserId());
                bean.setTopTxt(resumeInfo.getTrueName());
                bean.setRes(resumeInfo.getAvatar());
                bean.setResumeId(resumeId);
                bean.setPositionId(positionId);
                bean.setPositionName(appliedName);
                bean.setCompanyName(companyName);
                bean.setType(3);
                sql.addTalkBean(bean);
                //设置当前聊天对象的职位
                SPUtil.put("zhiwei", appliedName);
                //设置聊天对象职位id
                SPUtil.put("posid", positionId);
                //如果当前登录的用户在数据库中没有该条数据
                //从没聊过的首次点击发送消息按钮
                IMUserBean bean1 = new IMUserBean();
                bean1.setType(6);
                bean1.setFriendId(resumeInfo.getUserId());
                bean1.setResume_id(resumeId);
                bean1.setPosition_id(positionId);
                EventBus.getDefault().post(bean1);
                // The third argument is false on the HR side and true on the personal side
                // throughout this method.
                HRIMActivity.startAction(activity, resumeInfo.getUserId(), false);
            } else {
                //个人端即没聊过
                if (isChoiceHrChat) {
                    TextUtils.isEmpty(positionId);
                    //设置聊天对象职位id
                    SPUtil.put("posid", positionId);
                    //设置当前聊天对象的职位
                    SPUtil.put("zhiwei", appliedName);
                    TalkBean bean = new TalkBean();
                    bean.setUserId(SPUtil.getUserId());
                    bean.setFriendId(resumeInfo.getUserId());
                    bean.setTopTxt(resumeInfo.getTrueName());
                    bean.setRes(resumeInfo.getAvatar());
                    bean.setResumeId(resumeId);
                    bean.setPositionId(positionId);
                    bean.setPositionName(appliedName);
                    bean.setCompanyName(companyName);
                    bean.setType(3);
                    sql.addTalkBean(bean);
                    IMUserBean bean1 = new IMUserBean();
                    bean1.setType(6);
                    bean1.setFriendId(resumeInfo.getUserId());
                    bean1.setResume_id(resumeId);
                    bean1.setPosition_id(positionId);
                    EventBus.getDefault().post(bean1);
                    HRIMActivity.startAction(activity, resumeInfo.getUserId(), true);
                    return;
                }
                // The "isfirstTab" extra defaults to false; when true it takes the same path as
                // the isChoiceHrChat branch above.
                if (intent.getBooleanExtra("isfirstTab", false)) {
                    TextUtils.isEmpty(positionId);
                    //设置聊天对象职位id
                    SPUtil.put("posid", positionId);
                    //设置当前聊天对象的职位
                    SPUtil.put("zhiwei", appliedName);
                    TalkBean bean = new TalkBean();
                    bean.setUserId(SPUtil.getUserId());
                    bean.setFriendId(resumeInfo.getUserId());
                    bean.setTopTxt(resumeInfo.getTrueName());
                    bean.setRes(resumeInfo.getAvatar());
                    bean.setResumeId(resumeId);
                    bean.setPositionId(positionId);
                    bean.setPositionName(appliedName);
                    bean.setCompanyName(companyName);
                    bean.setType(3);
                    sql.addTalkBean(bean);
                    IMUserBean bean1 = new IMUserBean();
                    bean1.setType(6);
                    bean1.setFriendId(resumeInfo.getUserId());
                    bean1.setResume_id(resumeId);
                    bean1.setPosition_id(positionId);
                    EventBus.getDefault().post(bean1);
                    HRIMActivity.startAction(activity, resumeInfo.getUserId(), true);
                    return;
                }
                // With no record and neither condition met, no record is written and no chat
                // opens; only page 1 of 50 positions is requested, and the result goes to
                // mPositionView.
                PositionPrt.getPositionList(1, 50, "1", "1", mPositionView);
            }
        } else {
            //曾经聊过
            //曾经聊过的针对当前职位聊聊
            if (!TextUtils.isEmpty(positionId)) {
                // Example: a stored position "7" with a requested "12" rebinds the record to 12;
                // equal ids or an empty positionId skip to reusing the stored binding.
                if (!positionId.equals(talkBean.getPositionId())) {
                    // Calls saveConversation with both user ids, the new position and the resume
                    // before the local record is rewritten.
                    com.fentato.job.personal.position.prt.PositionPrt.saveConversation(SPUtil.getUserId(), resumeInfo.getUserId(), positionId, resumeId);
                    talkBean.setUserId(SPUtil.getUserId());
                    talkBean.setFriendId(resumeInfo.getUserId());
                    talkBean.setTopTxt(resumeInfo.getTrueName());
                    talkBean.setRes(resumeInfo.getAvatar());
                    talkBean.setResumeId(resumeId);
                    talkBean.setPositionName(appliedName);
                    talkBean.setCompanyName(companyName);
                    talkBean.setPositionId(positionId);
                    talkBean.setType(3);
                    // The existing record object is modified and passed back to addTalkBean, so no
                    // second record for this pair is created here.
                    sql.addTalkBean(talkBean);
                    HRIMActivity.startActions(activity, resumeInfo.getUserId(), false, true);

                    // setPositionName(appliedName) ran above, so this check sees appliedName and
                    // both branches store it.
                    if (!TextUtils.isEmpty(talkBean.getPositionName())) {
                        //设置当前聊天对象的职位
                        SPUtil.put("zhiwei", talkBean.getPositionName());
                    } else {
                        SPUtil.put("zhiwei", appliedName);
                    }
                    //设置聊天对象职位id
                    SPUtil.put("posid", positionId);
                    return;
                }
            }
            //取职位名字和id都不为空的探寻职位名字和id
            if (!TextUtils.isEmpty(talkBean.getPositionName())) {
                //设置当前聊天对象的职位
                SPUtil.put("zhiwei", talkBean.getPositionName());
                //设置聊天对象职位id
                SPUtil.put("posid", talkBean.getPositionId());
            } else {
                if (!TextUtils.isEmpty(appliedName)) {
                    //设置当前聊天对象的职位
                    SPUtil.put("zhiwei", appliedName);
                    //设置聊天对象职位id
                    SPUtil.put("posid", talkBean.getPositionId());
                }
            }
            // When an HRIMActivity is already in the activity stack, finishing this screen returns
            // to that chat instead of stacking a second one.
            if (ActivityStack.isContainsActivity(HRIMActivity.class)) {
                activity.finish();
            } else {
                //直接点击发消息
                HRIMActivity.startAction(activity, resumeInfo.getUserId(), false);
            }
        }
    }

    /**
     * Follows initHrIm's flow but takes the candidate's fields one by one; id is the friend to
     * chat with, and positionId3 is compared with positionId2. On the HR side, new records take
     * their friend id from the "id" extra. The general HR case uses act_zhiweum as the position
     * name and posts type 4. The personal side has no first-tab case, and the reuse path stores
     * the saved name and id without checking them.
     */
    public static void DrawFujian(String id, boolean isHrPage, boolean isChoiceHrChat, String positionId3, String positionId2,
                                  Intent intent, String trueName, String avatar, String resume_id, String zhiweum, Activity activity, String act_zhiweum, PositionView mPositionView) {
        SQLiteUtils sql = SQLiteUtils.getInstance();
        // The lookup uses the id parameter, while new HR-side records below take their friend id
        // from the intent's "id" extra.
        TalkBean talkBean = sql.selectTalkByUserId(SPUtil.getUserId(), id);
        if (talkBean == null) {
            if (isHrPage) {
                if (isChoiceHrChat && !TextUtils.isEmpty(positionId3)) {
                    // Example: positionId3 "12" with positionId2 "7" opens a chat about position
                    // 12 with zhiweum as its name; equal or empty ids go to the general branch.
                    if (!positionId3.equals(positionId2)) {
                        //如果当前登录的用户在数据库中没有该条数据
                        //从没聊过的首次点击发送消息按钮 针对当前职位聊
                        TalkBean bean = new TalkBean();
                        bean.setUserId(SPUtil.getUserId());
                        bean.setFriendId(intent.getStringExtra("id"));
                        bean.setTopTxt(trueName);
                        bean.setRes(avatar);
                        bean.setResumeId(resume_id);
                        bean.setPositionId(positionId3);
                        bean.setPositionName(zhiweum);
                        bean.setCompanyName(companyName);
                        bean.setType(3);
                        sql.addTalkBean(bean);
                        //设置当前聊天对象的职位
                        SPUtil.put("zhiwei", zhiweum);
                        //设置聊天对象职位id
                        SPUtil.put("posid", positionId3);
                        IMUserBean bean1 = new IMUserBean();
                        bean1.setType(6);
                        bean1.setFriendId(intent.getStringExtra("id"));
                        bean1.setResume_id(resume_id);
                        bean1.setPosition_id(positionId3);
                        EventBus.getDefault().post(bean1);
                        HRIMActivity.startActions(activity, id, false, true);
                        return;
                    }
                }
                //如果当前登录的用户在数据库中没有该条数据
                //从没聊过的首次点击发送消息按钮
                TalkBean bean = new TalkBean();
                bean.setUserId(SPUtil.getUserId());
                bean.setFriendId(intent.getStringExtra("id"));
                bean.setTopTxt(trueName);
                bean.setRes(avatar);
                bean.setResumeId(resume_id);
                bean.setPositionId(positionId3);
                // This general branch names the position with act_zhiweum, whereas the
                // specific-position branch above uses zhiweum.
                bean.setPositionName(act_zhiweum);
                bean.setCompanyName(companyName);
                bean.setType(3);
                sql.addTalkBean(bean);
                //设置当前聊天对象的职位
                SPUtil.put("zhiwei", act_zhiweum);
                //设置聊天对象职位id
                SPUtil.put("posid", positionId3);
                IMUserBean bean1 = new IMUserBean();
                // Type 4 marks this general first chat; every other new-chat branch in this method
                // and in initHrIm posts type 6.
                bean1.setType(4);
                bean1.setFriendId(id);
                bean1.setResume_id(resume_id);
                bean1.setPosition_id(positionId3);
                EventBus.getDefault().post(bean1);
                HRIMActivity.startAction(activity, id, false);
            } else {
                //个人端即没聊过
                if (isChoiceHrChat) {
                    //设置聊天对象职位id
                    SPUtil.put("posid", positionId3);
                    //设置当前聊天对象的职位
                    SPUtil.put("zhiwei", zhiweum);
                    TalkBean bean = new TalkBean();
                    bean.setUserId(SPUtil.getUserId());
                    bean.setFriendId(id);
                    bean.setTopTxt(trueName);
                    bean.setRes(avatar);
                    bean.setResumeId(resume_id);
                    bean.setPositionId(positionId3);
                    bean.setPositionName(zhiweum);
                    bean.setCompanyName(companyName);
                    bean.setType(3);
                    sql.addTalkBean(bean);
                    IMUserBean bean1 = new IMUserBean();
                    bean1.setType(6);
                    bean1.setFriendId(id);
                    bean1.setResume_id(resume_id);
                    bean1.setPosition_id(positionId3);
                    EventBus.getDefault().post(bean1);
                    HRIMActivity.startAction(activity, id, true);
                } else {
                    // With no record and no chat chosen, only page 1 of 50 positions goes to
                    // mPositionView; nothing is stored and no chat opens.
                    PositionPrt.getPositionList(1, 50, "1", "1", mPositionView);
                }
            }
        } else {
            //曾经聊过
            //曾经聊过的针对当前职位聊聊
            if (!TextUtils.isEmpty(positionId3)) {
                // Rebinds an existing conversation only when a non-empty positionId3 differs from
                // the stored position id, for example a stored "7" with "12".
                if (!positionId3.equals(talkBean.getPositionId())) {
                    com.fentato.job.personal.position.prt.PositionPrt.saveConversation(SPUtil.getUserId(), id, positionId3, resume_id);
                    talkBean.setUserId(SPUtil.getUserId());
                    talkBean.setFriendId(id);
                    talkBean.setTopTxt(trueName);
                    talkBean.setRes(avatar);
                    talkBean.setResumeId(resume_id);
                    talkBean.setPositionName(zhiweum);
                    talkBean.setCompanyName(companyName);
                    talkBean.setPositionId(positionId3);
                    talkBean.setType(3);
                    // The modified existing record goes back through addTalkBean, keeping one
                    // record for this pair of users.
                    sql.addTalkBean(talkBean);
                    HRIMActivity.startActions(activity, id, false, true);

                    //设置当前聊天对象的职位
                    SPUtil.put("zhiwei", talkBean.getPositionName());
                    //设置聊天对象职位id
                    SPUtil.put("posid", positionId3);
                    return;
                }
            }
            //直接点击发消息
            //取职位名字和id都不为空的探寻职位名字和id
            //设置当前聊天对象的职位
            SPUtil.put("posid", talkBean.getPositionId());
            // The stored position name and id are written even when empty, unlike initHrIm, which
            // falls back to the applied name or leaves the keys unchanged.
            SPUtil.put("zhiwei", talkBean.getPositionName());

            // As in initHrIm, an HRIMActivity already in the stack is returned to by finishing
            // this screen rather than opening another.
            if (ActivityStack.isContainsActivity(HRIMActivity.class)) {
                activity.finish();
            } else {
                HRIMActivity.startAction(activity, id, false);
            }
        }
    }
}
