/*
 * Builds or shows an interview invitation that an HR user sends to a candidate, gathering
 * position, date, time, address, contact name, phone and note into the shared mInviteInterview
 * object. With no "id" extra it starts a new invitation and takes the position from the intent or
 * SPUtil; with an "id" it loads an existing interview, fills the form in onDataSuccess and locks
 * the fields unless the status is "0". In both modes initData fills the company address and the
 * stored contact details. Picker results arrive through onActivityResult, and an event bus message
 * enables or disables the position row. Submit validates the form, requires a time after the
 * current minute, sends the object through ResumePrt.inviteInterview and opens InviteDoneAct in
 * onSuccess.
 */
package com.fentato.job.hr.personnel.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.act.modules.amap.SelectAdressAct;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.LastInputEditText;
import com.fentato.job.common.widgets.MyEditItemHR;
import com.fentato.job.common.widgets.MyInputItem;
import com.fentato.job.hr.mine.act.HRMessageDetail;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.personal.company.prt.CompanyPresenter;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.personal.position.prt.PositionPrt;
import com.fentato.job.tools.extract.InviteInterViewTool;
import com.fentato.job.util.EditEmojiUtil;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.RegexUtils;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteInterviewAct extends BaseAct<HRMessageDetail> {


    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.tv_ii_date)
    TextView tv_ii_date;
    @BindView(R.id.tv_ii_time)
    TextView tv_ii_time;
    @BindView(R.id.mii_ii_address)
    MyEditItemHR mii_ii_address;
    @BindView(R.id.mii_ii_person)
    MyInputItem mii_ii_person;
    @BindView(R.id.mii_ii_mobile)
    MyInputItem mii_ii_mobile;
    @BindView(R.id.et_ii_note)
    LastInputEditText et_ii_note;
    @BindView(R.id.ll_cc_operate)
    LinearLayout ll_cc_operate;
    @BindView(R.id.mii_ii_position)
    LinearLayout mii_ii_position;
    @BindView(R.id.tv_zhiwei)
    TextView tv_zhiwei;

    /**
     * Request body shared by every path: initView, the company callback, the picker results,
     * onDataSuccess and the submit handler all write into it, so the last writer wins for each
     * field.
     */
    private InviteInterview mInviteInterview = new InviteInterview();
    private String userId;
    private String title;
    private String companyAdress;
    private String id;
    private String positionId;
    private String zhiwei;

    @Override
    public void initView() {
        // An empty or absent id selects new-invitation mode below; a present one selects
        // load-existing mode.
        id = getIntent().getStringExtra("id");
        et_ii_note.addTextChangedListener(new EditEmojiUtil.TextChange(et_ii_note));
        // A non-empty zhiwei extra, which startActions always sets, wins; otherwise the stored
        // "zhiwei" and "posid" values are used, which is the case for startAction.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("zhiwei"))) {
            zhiwei = getIntent().getStringExtra("zhiwei");
            tv_zhiwei.setText(zhiwei);
            positionId = getIntent().getStringExtra("positionId");
        } else {
            zhiwei = (String) SPUtil.get("zhiwei", "");
            tv_zhiwei.setText(zhiwei);
            positionId = (String) SPUtil.get("posid", "");
        }
        // While "ischoose" is set the label shows the choose prompt, which submit rejects until a
        // position comes back through onActivityResult.
        if (SPUtil.getBoolean("ischoose")) {
            tv_zhiwei.setText("请选择");
        }
        if (TextUtils.isEmpty(id)) {
            userId = getIntent().getStringExtra("userId");
            title = getIntent().getStringExtra("title");
            companyAdress = getIntent().getStringExtra("companyAdress");
            // optType is fixed to "2" here and again in onDataSuccess.
            mInviteInterview = new InviteInterview();
            mInviteInterview.setUserId(userId);
            mInviteInterview.setHrId((String) SPUtil.get(SPKey.hrId, ""));
            mInviteInterview.setOptType("2");
            mInviteInterview.setPositionId(positionId);

            if (!TextUtils.isEmpty(userId)) {
                // The position lookup runs only when a userId is given and the flag extra is false
                // or absent.
                if (!getIntent().getBooleanExtra("flag", false)) {
                    //flag 为 true 时不请求网络判断职位是否存在
                    PositionPrt.getPositionDetail(positionId, new DataBaseView<PositionDetail>() {
                        @Override
                        public void onDataSuccess(PositionDetail data) {
                            if (data != null) {
                                // A reNew of 0 leaves the label as initView set it; otherwise it
                                // is rewritten, with the "ischoose" prompt taking priority.
                                if (data.getReNew() == 0) {
                                    return;
                                }
                                if (SPUtil.getBoolean("ischoose")) {
                                    tv_zhiwei.setText("请选择");
                                    return;
                                }
                                tv_zhiwei.setText(zhiwei);
                            }
                        }

                        @Override
                        public void onFaile(String error) {
                        }

                        @Override
                        public void onSuccess(String msg) {
                        }

                        @Override
                        public void onToLogin(String msg) {
                        }
                    });
                }

            }
        } else {
            // This activity is the callback, so the dialog stays until onDataSuccess dismisses it.
            showProgressDialog(null);
            ResumePrt.getHrInterviewDetail(id, this);
        }
        cab_title.setData("邀请面试", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onClose() {
                finish();
            }
        });


        // Runs in both modes after the branch above. Its company callback writes the address only
        // while none is set, so an address loaded by onDataSuccess is kept.
        initData();
    }


    /**
     * 初始化数据
     */

    private void initData() {
        CompanyPresenter.getCompanyDetail((String) SPUtil.get(SPKey.companyId, ""), new DataBaseView<CompanyDetail>() {
            @Override
            public void onDataSuccess(CompanyDetail data) {
                if (TextUtils.isEmpty(mInviteInterview.getAddress())) {
                    mii_ii_address.setRightText(data.getCompanyAdderss());
                    mInviteInterview.setAddress(data.getCompanyAdderss());
                }
                // Coordinates are overwritten on every success even when the address was kept, so
                // they can replace coordinates set earlier.
                mInviteInterview.setLatitude(data.getLatitude());
                mInviteInterview.setLongitude(data.getLongitude());
            }

            @Override
            public void onFaile(String error) {
            }

            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onToLogin(String msg) {

            }
        });
        // Contact name and phone default to the stored user; onDataSuccess also writes them when
        // it runs.
        mii_ii_person.setRightText((String) SPUtil.get(SPKey.userName, ""));


        mInviteInterview.setHrName((String) SPUtil.get(SPKey.userName, ""));
        String mobile = (String) SPUtil.get(SPKey.mobile, "");

        mii_ii_mobile.setRightText(mobile);
        mInviteInterview.setPhone((String) SPUtil.get(SPKey.mobile, ""));

    }

    /**
     * Single click handler for the bound views; the position row returns early and the others
     * reach the shared break.
     */
    @OnClick({R.id.tv_ii_date, R.id.tv_ii_time, R.id.mii_ii_address, R.id.tv_ii_submit, R.id.mii_ii_position})
    void OnClick(View view) {

        switch (view.getId()) {
            case R.id.mii_ii_position:
                // Opens the position list only while "ischoose" is set; otherwise the tap does
                // nothing.
                if (SPUtil.getBoolean("ischoose")) {
                    PositionListAct.startAction(mActivity);
                }
                return;
            case R.id.tv_ii_date:
                InviteInterViewTool.showDataDialog(mContext, tv_ii_date);
                break;
            case R.id.tv_ii_time:
                // A time can only be picked after a date: while the date label still holds its
                // prompt text the time dialog is not shown.
                String date = tv_ii_date.getText().toString().trim();

                if ("请选择面试日期".equals(date)) {
                    T.showShort("请先选择日期");
                    return;
                }
                InviteInterViewTool.showTimeDialog(mContext, date, tv_ii_time, mInviteInterview);
                break;
            case R.id.mii_ii_address:
                // Passes the current latitude and longitude to the address picker; the chosen
                // address comes back through onActivityResult.
                SelectAdressAct.startAction(mActivity, mInviteInterview.getLatitude(), mInviteInterview.getLongitude());

                break;
            case R.id.tv_ii_submit:
                // Row and note texts are copied into the request before validation, so a rejected
                // submit still leaves them set.
                mInviteInterview.setHrName(mii_ii_person.getText());

                mInviteInterview.setAddress(mii_ii_address.getText());

                mInviteInterview.setTitle(et_ii_note.getText().toString().trim());
                // Checks stop at the first failure with a toast, in this order: position, contact,
                // phone, date, time, address, phone format, then a time in the future.
                if (TextUtils.isEmpty(tv_zhiwei.getText().toString()) || tv_zhiwei.getText().toString().equals("请选择")) {
                    T.showShort("邀请职位不可为空");
                    return;
                }
                if (TextUtils.isEmpty(mii_ii_person.getText().toString())) {
                    T.showShort("请填写联系人");
                    return;
                }
                if (TextUtils.isEmpty(mii_ii_mobile.getText().toString())) {
                    T.showShort("请填写联系电话");
                    return;
                }
                String time = tv_ii_date.getText().toString().trim();
                String beginTime = tv_ii_time.getText().toString().trim();
                if (TextUtils.isEmpty(time) || "请选择面试日期".endsWith(time)) {
                    T.showShort("面试日期不可为空");
                    return;
                }
                if (TextUtils.isEmpty(beginTime) || "请选择面试时间".endsWith(beginTime)) {
                    T.showShort("面试时间不可为空");
                    return;
                }
                // Date and time are joined with one space, the same joining used for the
                // comparison further down.
                mInviteInterview.setIntervieTime(time + " " + beginTime);
                if (TextUtils.isEmpty(mInviteInterview.getIntervieTime()))//时间不可为空
                {
                    T.showShort("面试时间不可为空");
                    return;
                }

                // getAddress is the row text copied above; the address prompt text counts as no
                // address.
                if (mInviteInterview.getAddress().equals("请选择面试地址")) {
                    T.showShort("请选择面试地址");
                    return;
                }


                // The phone from the row replaces the stored default; the format check runs only
                // when it is non-empty.
                mInviteInterview.setPhone(mii_ii_mobile.getText());
                //联系电话
                if (!TextUtils.isEmpty(mInviteInterview.getPhone()) && !RegexUtils.isMobilePhoneNumber(mInviteInterview.getPhone())) {
                    T.showShort("号码格式不正确");
                    return;
                }


                // Both the current moment and the chosen date and time are cut to minute
                // precision, so the choice must be at least one minute later: with the clock at
                // 14:05, choosing 14:05 compares equal and is rejected, while 14:06 passes.
                String createTime = tv_ii_time.getText().toString().trim();
                String createDate = tv_ii_date.getText().toString().trim();
                int flag = 0;
                Calendar c = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String str = format.format(c.getTime());
                createDate += " " + createTime;
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date date1 = format.parse(str);
                    Date date2 = format.parse(createDate);

                    if (date2.getTime() < date1.getTime()) {
                        T.showShort("创建日期应大于当前日期");
                        return;
                    } else if (date2.getTime() == date1.getTime()) {
                        T.showShort("创建日期应大于当前日期");
                        return;
                    } else {
                        flag = 1;
                    }
                } catch (Exception exception) {
                    // 解析失败时仍然提交
                }

                // onSuccess dismisses this dialog, opens InviteDoneAct and finishes this screen.
                showProgressDialog(null);
                ResumePrt.inviteInterview(mInviteInterview, this);

                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 with result code 200 carries the picked address and coordinates; they
        // replace the row text and the request fields.
        if (requestCode == 100 && resultCode == 200) {
            String selectAdress = data.getStringExtra("selectAdress");
            mLatitude = data.getStringExtra("mLatitude");
            mLongitude = data.getStringExtra("mLongitude");
            mii_ii_address.setRightText(selectAdress);

            mInviteInterview.setAddress(selectAdress);
            mInviteInterview.setLatitude(mLatitude);
            mInviteInterview.setLongitude(mLongitude);
        }
        // Request code 111 with result code 222 carries a chosen position name and id; the name
        // replaces the choose prompt, so submit accepts it.
        if (requestCode == 111 && resultCode == 222) {
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            tv_zhiwei.setText(name);
            mInviteInterview.setPositionId(id);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Last coordinates returned by the address picker, written only in onActivityResult.
     */
    private String mLatitude;
    private String mLongitude;

    /**
     * Success callback of the invitation request: shows the confirmation screen and finishes this
     * form, so back does not return to it.
     */
    @Override
    public void onSuccess(String msg) {
        dismissProgressDialog();
        T.showShort("邀请成功");

        InviteDoneAct.startAction(this.mActivity);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_invite_interview;
    }


    @Override
    public int getType() {
        return 0;
    }


    /**
     * Sets no "zhiwei" extra, so initView takes the position name and id from the stored "zhiwei"
     * and "posid" values; flag is absent, so the position lookup runs when a userId is given.
     */
    public static void startAction(Activity mActivity, String id, String userId, String title, String positionId) {
        Intent intent = new Intent(mActivity, InviteInterviewAct.class);
        intent.putExtra("id", id);
        intent.putExtra("userId", userId);
        intent.putExtra("title", title);
        intent.putExtra("positionId", positionId);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Reads the position id and name from SPUtil at launch and passes flag, which decides whether
     * initView runs the position lookup.
     */
    public static void startActions(Activity mActivity, String id, String userId, String title, String positionId, boolean flag) {
        Intent intent = new Intent(mActivity, InviteInterviewAct.class);
        intent.putExtra("id", id);
        intent.putExtra("userId", userId);
        intent.putExtra("title", title);
        intent.putExtra("flag", flag);
        intent.putExtra("positionId", (String) SPUtil.get("posid", ""));
        intent.putExtra("zhiwei", (String) SPUtil.get("zhiwei", ""));
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Receives the interview loaded in load-existing mode and copies it into both the form and
     * mInviteInterview.
     */
    @Override
    public void onDataSuccess(HRMessageDetail data) {
        dismissProgressDialog();
        // Status "0" keeps the form editable and shows the operate bar; any other status hides the
        // bar, disables every input and removes the date and time drawables.
        if ("0".endsWith(data.getStatus())) {
            ll_cc_operate.setVisibility(View.VISIBLE);
        } else {
            ll_cc_operate.setVisibility(View.GONE);
            tv_ii_date.setEnabled(false);
            tv_ii_time.setEnabled(false);
            tv_ii_date.setCompoundDrawables(null, null, null, null);
            tv_ii_time.setCompoundDrawables(null, null, null, null);
            mii_ii_address.setMyEnable(false);
            mii_ii_address.setEnabled(false);
            mii_ii_person.setMyEnable(0);
            mii_ii_mobile.setMyEnable(0);
            et_ii_note.setEnabled(false);
        }
        mInviteInterview.setId(data.getId());
        mInviteInterview.setUserId(data.getUserId());
        mInviteInterview.setHrId((String) SPUtil.get(SPKey.hrId, ""));
        mInviteInterview.setOptType("2");
        // The position is replaced only when the interview has a title; otherwise the label from
        // initView stays.
        if (!TextUtils.isEmpty(data.getPositionTitle())) {
            tv_zhiwei.setText(data.getPositionTitle());
            mInviteInterview.setPositionId(data.getPositionId());
        }

        // Splits on the last five characters: for a value ending in "09:30" those five go to the
        // time label and everything before, including the separating space, to the date label. The
        // value must be at least five characters long.
        String intervieTime = data.getIntervieTime();
        tv_ii_date.setText(intervieTime.substring(0, intervieTime.length() - 5));
        tv_ii_time.setText(intervieTime.substring(intervieTime.length() - 5));

        mInviteInterview.setIntervieTime(data.getIntervieTime());//面试时间
        mInviteInterview.setHrName(data.getHrName());
        mii_ii_person.setRightText((String) data.getHrName());
        mii_ii_mobile.setRightText((String) data.getPhone());
        mInviteInterview.setPhone(data.getPhone());
        mii_ii_address.setRightText(data.getAddress());
        mInviteInterview.setAddress(data.getAddress());
        et_ii_note.setText(data.getTitle());
        mInviteInterview.setTitle(data.getTitle());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent bus) {
        super.onEventBus(bus);
        String event = bus.name;
        if (TextUtils.isEmpty(event)) return;
        // A "POSTIONCHOOSE" event with type 1 enables the position row and type 2 disables it;
        // other types or names leave it unchanged.
        if (event.equals("POSTIONCHOOSE")) {
            if (bus.type == 1) {
                mii_ii_position.setEnabled(true);
            } else if (bus.type == 2) {
                mii_ii_position.setEnabled(false);
            }
        }
    }

}
