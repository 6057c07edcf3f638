/*
 * Static helpers for a resume-detail screen: DrawPosition opens a chat with a candidate about one
 * of the viewer's positions, and handleResult fills the screen's views from a ResumeInfo and
 * reports some of its state back. DrawPosition uses a single position directly or lets the user
 * pick one in a MyPickDialog. Either way it saves the chosen id and title through SPUtil, writes a
 * TalkBean through SQLiteUtils, posts an IMUserBean on the default EventBus and starts
 * HRIMActivity, in that order. handleResult writes into the public static fields and into a fresh
 * map that it also keeps in the static map field. Values put inside the conversation callback can
 * arrive after the call has returned.
 */
package com.fentato.job.tools.extract;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.act.modules.instance.HRIMActivity;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.bean.IMUserBean;
import com.fentato.job.common.bean.TalkBean;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyPickDialog;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.personal.chat.prt.IMUserView;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.personal.mine.ui.adp.EducationAdapter;
import com.fentato.job.personal.mine.ui.adp.ProjectAdapter;
import com.fentato.job.personal.mine.ui.adp.WorkAdapter;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.personal.position.prt.PositionPrt;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.Util_Phone;
import com.fentato.job.util.http.DataList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no instance members; its state lives in static fields, shared by every caller, that keep
 * their last value between calls.
 */
public class ResumeRetDestailTool {

    /**
     * Set only in the conversation callback and only when isshowinterest is false; otherwise its
     * earlier value is the one put into the map under positionId.
     */
    public static String positionId;
    /**
     * Becomes true when a local talk record exists or the server returns a conversation, and false
     * when the server returns none; it stays unchanged when the user is not logged in.
     */
    public static boolean IsTalk;

    public static String applyJobName;

    /**
     * Copied from ResumeInfo.getFavorite(); 1 selects the checked collection icon, and any other
     * value selects the unchecked one.
     */
    public static int favorite;
    /**
     * Replaced by a new ArrayMap on every handleResult call, including calls with a null svResume,
     * which return it empty.
     */
    public static Map<String, String> map;
    /**
     * Position id from the conversation the server returned, stored whatever isshowinterest is.
     */
    public static String changePosition;

    /**
     * With no rows it only calls T.showShort, with one row it uses that row at once, and with
     * several it shows their titles in a picker and runs the same steps for the chosen index. A
     * non-empty friend_id makes the partner come from resumeId, trueName and avatar; otherwise the
     * partner's id, name and avatar come from resumeInfo, which must then be non-null. resume_id
     * goes into the records in both cases.
     */
    public static void DrawPosition(DataList<PositionDetail> dataList, String friend_id, String resumeId, String trueName, String avatar, String resume_id, SQLiteUtils salite, Activity context, ResumeInfo resumeInfo, Context mContext) {
        final List<PositionDetail> dataList1 = dataList.getRows();
        // A null row list and an empty one take the same path.
        if (dataList1 == null || dataList1.size() == 0) {
            T.showShort("请发布职位");
        } else {
            if (dataList1.size() == 1) {
                // The chosen position id and title are saved under the keys posid and zhiwei
                // before any chat record is written.
                SPUtil.put("posid",dataList1.get(0).getId());
                SPUtil.put("zhiwei",dataList1.get(0).getTitle());
                // friend_id is only tested for emptiness; in this branch the partner id is taken
                // from resumeId.
                if (!TextUtils.isEmpty(friend_id)) {
                    //talk
                    TalkBean data = new TalkBean();
                    data.setUserId(SPUtil.getUserId());
                    data.setFriendId(resumeId);
                    data.setTopTxt(trueName);
                    data.setRes(avatar);
                    data.setResumeId(resume_id);
                    data.setPositionId(dataList1.get(0).getId());
                    data.setPositionName(dataList1.get(0).getTitle());
                    data.setCompanyName(dataList1.get(0).getCompanyName());
                    // All four branches use type 3 on the TalkBean and type 6 on the IMUserBean.
                    data.setType(3);
                    // The talk record is written first, then the event is posted, then the chat
                    // screen opens; all four branches keep this order.
                    salite.addTalkBean(data);
                    IMUserBean value = new IMUserBean();
                    value.setType(6);
                    value.setFriendId(resumeId);
                    value.setResume_id(resume_id);
                    value.setPosition_id(dataList1.get(0).getId());
                    EventBus.getDefault().post(value);
                    //link to the dialogue interface
                    HRIMActivity.startAction(context, resumeId, true);
                } else {
                    TalkBean talkBean = new TalkBean();
                    talkBean.setUserId(SPUtil.getUserId());
                    talkBean.setFriendId(resumeInfo.getUserId());
                    talkBean.setTopTxt(resumeInfo.getTrueName());
                    talkBean.setRes(resumeInfo.getAvatar());
                    talkBean.setResumeId(resume_id);
                    talkBean.setPositionId(dataList1.get(0).getId());
                    talkBean.setPositionName(dataList1.get(0).getTitle());
                    talkBean.setCompanyName(dataList1.get(0).getCompanyName());
                    talkBean.setType(3);
                    salite.addTalkBean(talkBean);
                    IMUserBean value = new IMUserBean();
                    value.setType(6);
                    value.setFriendId(resumeInfo.getUserId());
                    value.setResume_id(resume_id);
                    value.setPosition_id(dataList1.get(0).getId());
                    EventBus.getDefault().post(value);
                    //link to the dialogue interface
                    HRIMActivity.startAction(context, resumeInfo.getUserId(), true);
                }
            } else {
                // Each DicCode gets only the title, so the dialog's index is the only link back to
                // dataList1, and both lists must keep the same order.
                List<DicCode> mCodes = new ArrayList<>();
                for (PositionDetail bean : dataList1) {
                    DicCode dicCode = new DicCode();
                    dicCode.setName(bean.getTitle());
                    mCodes.add(dicCode);
                }
                final MyPickDialog mLocationDialog = new MyPickDialog(mContext, R.style.MyDialog);
                mLocationDialog.setMyTitle("请选择您要沟通的职位");
                mLocationDialog.setData(mCodes);
                mLocationDialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesOnclick(int position) {
                        SPUtil.put("posid",dataList1.get(position).getId());
                        SPUtil.put("zhiwei",dataList1.get(position).getTitle());
                        if (!TextUtils.isEmpty(friend_id)) {
                            //talk
                            TalkBean data = new TalkBean();
                            data.setUserId(SPUtil.getUserId());
                            data.setFriendId(resumeId);
                            data.setTopTxt(trueName);
                            data.setRes(avatar);
                            data.setResumeId(resume_id);
                            // Sets the same fields as the single-row branch, taken from the picked
                            // row instead of row 0.
                            data.setCompanyName(dataList1.get(position).getCompanyName());
                            data.setPositionId(dataList1.get(position).getId());
                            data.setPositionName(dataList1.get(position).getTitle());
                            data.setType(3);
                            salite.addTalkBean(data);

                            IMUserBean value = new IMUserBean();
                            value.setType(6);
                            value.setFriendId(resumeId);
                            value.setResume_id(resume_id);
                            value.setPosition_id(dataList1.get(position).getId());
                            EventBus.getDefault().post(value);
                            //link to the dialogue interface
                            HRIMActivity.startAction(context, resumeId, true);
                        } else {
                            TalkBean talkBean = new TalkBean();
                            talkBean.setUserId(SPUtil.getUserId());
                            talkBean.setFriendId(resumeInfo.getUserId());
                            talkBean.setTopTxt(resumeInfo.getTrueName());
                            talkBean.setRes(resumeInfo.getAvatar());
                            talkBean.setResumeId(resume_id);
                            talkBean.setCompanyName(dataList1.get(position).getCompanyName());
                            talkBean.setPositionId(dataList1.get(position).getId());
                            talkBean.setPositionName(dataList1.get(position).getTitle());
                            talkBean.setType(3);
                            salite.addTalkBean(talkBean);

                            IMUserBean value = new IMUserBean();
                            value.setType(6);
                            value.setFriendId(resumeInfo.getUserId());
                            value.setResume_id(resume_id);
                            value.setPosition_id(dataList1.get(position).getId());
                            EventBus.getDefault().post(value);
                            //link to the dialogue interface
                            HRIMActivity.startAction(context, resumeInfo.getUserId(), true);
                        }
                    }

                });
                // The method returns as soon as show() is called; the chat starts only when the
                // user confirms a choice.
                mLocationDialog.show();
            }
        }
    }

    /**
     * Returns the map of string values describing the screen. favorite and applyJobName are put
     * before the return, and IsTalk is also put then when a local talk record exists. After a
     * server lookup, the callback puts IsTalk, positionId and changePosition into the same map
     * later. With a null svResume, only a new empty map is made and returned.
     */
    public static Map<String, String> handleResult(ResumeInfo resumeInfo, NestedScrollView svResume, final TextView tv_left, boolean isshowinterest, final TextView tv_right, Activity context, ResumeInfo resume, LinearLayout llbtnParentDetail, LinearLayout llInterviewJubao, StatePage mStatePage, LinearLayout contentLayout, Context mContext, ImageView ivSex, CustomActionBar headerView, ImageView ivAvatar, TextView tvName, TextView tvContent, boolean showFullPhone, TextView tvPhone, TextView tvStaffCondition, TextView tvExpectedSalary, TextView tvApplyFor, TextView tvEvaluation, WorkAdapter mExperiencesAdapter, ProjectAdapter mProjectsAdapter, EducationAdapter mEducationsAdapter) {
        // resultMap keeps this exact instance, so a late callback writes into the map this call
        // returned even if a later call has replaced map.
        map = new ArrayMap<>();
        final Map<String, String> resultMap = map;
        // With a null svResume every update below is skipped.
        if (svResume != null) {

            // A local talk record between the current user and the resume owner settles the state
            // at once; the server is asked only when no such record is found.
            if (SQLiteUtils.getInstance().selectTalkByUserId(SPUtil.getUserId(), resumeInfo.getUserId()) == null) {
                if (UserTool.getLoginState()) {
                    PositionPrt.getConversation(SPUtil.getUserId(), resumeInfo.getUserId(), new IMUserView() {
                        @Override
                        public void onIMUserSuccess(IMUserBean bean) {
                            // A null bean means the server has no conversation, and both labels
                            // switch to 立即沟通, the right one only when isshowinterest is true.
                            if (bean == null) {
                                //Never talk
                                IsTalk = false;
                                tv_left.setText("立即沟通");
                                if (isshowinterest) {
                                    tv_right.setText("立即沟通");
                                }
                            } else {
                                //Have you talked about it
                                IsTalk = true;
                                tv_left.setText("继续沟通");
                                if (!isshowinterest) {
                                    // When isshowinterest is true, positionId keeps its previous
                                    // value, and that value is still put into the map below.
                                    positionId = bean.getPosition_id();
                                }
                                //change position
                                changePosition = bean.getPosition_id();
                                resultMap.put("positionId", positionId);
                                resultMap.put("changePosition", changePosition);
                                if (isshowinterest) {
                                    tv_right.setText("继续沟通");
                                }
                            }
                            // Stored in both outcomes of the server lookup, as the string "true"
                            // or "false".
                            resultMap.put("IsTalk", String.valueOf(IsTalk));
                        }
                    });
                } else {
                    // When the user is not logged in, IsTalk is neither changed nor put into the
                    // map, so the returned map has no IsTalk key.
                    tv_left.setText("立即沟通");
                    Toast.makeText(mContext, "请先去登录", Toast.LENGTH_SHORT).show();
                }
            } else {
                //Have you talked about it
                IsTalk = true;
                // On the local-record path only IsTalk is put; positionId and changePosition are
                // not.
                resultMap.put("IsTalk", String.valueOf(IsTalk));
                tv_left.setText("继续沟通");
            }

            // Touch input on the window is re-enabled here whichever branch ran, possibly before
            // the lookup callback has returned.
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Status "0" matters only when isshowinterest is true; it hides both button rows and
            // relabels the right button.
            if (!TextUtils.isEmpty(resumeInfo.getStatus()) && isshowinterest) {
                if (resumeInfo.getStatus().equals("0")) {
                    llbtnParentDetail.setVisibility(View.GONE);
                    llInterviewJubao.setVisibility(View.GONE);
                    //only show 邀请面试
                    tv_left.setVisibility(View.VISIBLE);
                    tv_right.setText("邀请面试");
                }
            }

            mStatePage.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            svResume.setVisibility(View.VISIBLE);
            // Sex 1 and sex 2 each pick an icon; any other value leaves ivSex unchanged.
            if (resumeInfo.getSex() == 1) {
                ivSex.setImageResource(R.drawable.talent_mannew_icon);
            }
            if (resumeInfo.getSex() == 2) {
                ivSex.setImageResource(R.drawable.talent_womannew_icon);
            }
            favorite= resumeInfo.getFavorite();
            map.put("favorite",String.valueOf(favorite));
            headerView.setResumeInfo(resumeInfo);
            if (favorite== 1) {//show colleted
                headerView.setRight2Icon(R.drawable.position_detail_collection_checked);
            } else {//nocollected
                headerView.setRight2Icon(R.drawable.position_detail_collection);
            }
            // head icon
            Glide.with(mContext).load(resumeInfo.getAvatar()).into(ivAvatar);

            UIUtil.setTxt(tvName, resumeInfo.getTrueName());
            // Parts are joined with "  |  "; for example, a city, age 28, a degree name and an
            // experience name give "city  |  28岁  |  degree  |  experience", and a null part
            // appears as "null".
            String txt0 = resumeInfo.getCityName() + "  |  " + resumeInfo.getAge() + "岁  |  " + resumeInfo.getDegreeName() + "  |  " + resumeInfo.getExpirenceTimeName();
            UIUtil.setTxt(tvContent, txt0);
            // When showFullPhone is true the raw number is shown; otherwise the form returned by
            // Util_Phone.getStarMobile is shown.
            if (showFullPhone) {
                UIUtil.setTxt(tvPhone, resumeInfo.getPhone());
            } else {
                UIUtil.setTxt(tvPhone, Util_Phone.getStarMobile(resumeInfo.getPhone()));
            }
            UIUtil.setTxt(tvStaffCondition, resumeInfo.getIfEntryName());
            UIUtil.setTxt(tvExpectedSalary, "薪资要求", resumeInfo.getSalarName());
            UIUtil.setTxt(tvApplyFor, "应聘职位", resumeInfo.getApplyJobName());
            applyJobName = resumeInfo.getApplyJobName();
            map.put("applyJobName", applyJobName);
            UIUtil.setTxt(tvEvaluation, resumeInfo.getEvaluation());
            //work experience
            mExperiencesAdapter.updateList(resumeInfo.getExperiencesList());
            //project experience
            mProjectsAdapter.updateList(resumeInfo.getProjectsList());
            //Education experience
            mEducationsAdapter.updateList(resumeInfo.getEducationsList());

        }
        // Returns the static map, the same instance the callback writes into through resultMap.
        return map;
    }

}
