/*
 * Shows one interview invitation as a read-only form, loaded by the id passed in through
 * startAction. initView reads the id, shows a progress dialog and asks
 * ResumePrt.getHrInterviewDetail for the record, with this screen as its callback. onDataSuccess
 * then fills every row, locks all the inputs, and copies the same values into mInviteInterview. A
 * plain string result arriving through onSuccess closes this screen and opens InviteDoneAct.
 */
package com.fentato.job.hr.mine.act;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.LastInputEditText;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyEditItemHR;
import com.fentato.job.common.widgets.MyInputItem;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.hr.personnel.ui.InviteDoneAct;
import com.fentato.job.hr.personnel.ui.InviteInterview;
import com.fentato.job.util.EditEmojiUtil;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;

public class InviteInterviewDetailAct extends BaseAct<HRMessageDetail> {

    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.mii_ii_position)
    MyEditItem mii_ii_position;
    @BindView(R.id.mii_ii_date)
    MyEditItem mii_ii_date;
    @BindView(R.id.mii_ii_person)
    MyInputItem mii_ii_person;
    @BindView(R.id.mii_ii_mobile)
    MyInputItem mii_ii_mobile;
    @BindView(R.id.mii_ii_address)
    MyEditItemHR mii_ii_address;
    @BindView(R.id.et_ii_note)
    LastInputEditText et_ii_note;

    private String id;

    /**
     * Filled field by field in onDataSuccess, so its values are only set once the detail has
     * loaded.
     */
    private InviteInterview mInviteInterview = new InviteInterview();

    @Override
    public int getLayoutId() {
        return R.layout.act_invite_interview_detail;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        // The extra is put under the same "id" key by startAction.
        id = getIntent().getStringExtra("id");
        // With a missing or empty id the method returns before the request, the emoji filter and
        // the title bar setup, so the screen stays empty and the bar's close action is never
        // wired.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // The dialog stays up until onDataSuccess or onSuccess dismisses it.
        showProgressDialog(null);
        ResumePrt.getHrInterviewDetail(id, this);
        // Attaches the app's emoji text watcher to the note field.
        et_ii_note.addTextChangedListener(new EditEmojiUtil.TextChange(et_ii_note));
        cab_title.setData("邀请面试", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRight2Click() {

            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onClose() {
                finish();
            }
        });
        initData();
    }

    private void initData() {

    }

    @Override
    public void onSuccess(String result) {
        dismissProgressDialog();
        // The screen finishes first, then InviteDoneAct is started from mActivity.
        finish();
        InviteDoneAct.startAction(mActivity);
    }

    public static void startAction(Activity activity, String id) {
        Intent intent = new Intent(activity, InviteInterviewDetailAct.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);// 淡入淡出
    }

    @Override
    public void onDataSuccess(HRMessageDetail message) {
        dismissProgressDialog();
        // Every input is disabled so the loaded invitation cannot be edited; the address row gets
        // both its own setMyEnable and the standard setEnabled.
        mii_ii_position.setMyEnable(false);
        mii_ii_date.setMyEnable(false);
        mii_ii_address.setMyEnable(false);
        mii_ii_address.setEnabled(false);
        mii_ii_person.setMyEnable(0);
        mii_ii_mobile.setMyEnable(0);
        et_ii_note.setEnabled(false);
        mInviteInterview.setId(message.getId());
        mInviteInterview.setUserId(message.getUserId());
        // The HR id comes from shared preferences, and becomes an empty string when none is
        // stored.
        mInviteInterview.setHrId(SPUtil.get(SPKey.hrId, ""));
        mInviteInterview.setOptType("2");
        // The position row and positionId are set only for a non-empty title; otherwise the row
        // keeps its layout text and positionId stays unset.
        if (!TextUtils.isEmpty(message.getPositionTitle())) {
            mii_ii_position.setRightText(message.getPositionTitle());
            mInviteInterview.setPositionId(message.getPositionId());
            mii_ii_position.setMyEnable(false);
        }
        String date = message.getIntervieTime();
        mii_ii_date.setRightText(date);
        mInviteInterview.setIntervieTime(message.getIntervieTime());
        mInviteInterview.setHrName(message.getHrName());
        mii_ii_person.setRightText(message.getHrName());
        mii_ii_mobile.setRightText(message.getPhone());
        mInviteInterview.setPhone(message.getPhone());
        mii_ii_address.setRightText(message.getAddress());
        mInviteInterview.setAddress(message.getAddress());
        // The note field shows the message title, and the same title is stored on
        // mInviteInterview.
        et_ii_note.setText(message.getTitle());
        mInviteInterview.setTitle(message.getTitle());
    }
}
