/*
 * Shows why a company's authentication was rejected and offers the matching next step. onResume
 * shows a progress dialog and requests the authentication record for the stored companyId, with
 * this activity as callback. onDataSuccess caches the record, its approveContent code, its
 * companyId and its id, then fills the reason text and the action label. OnClick reads the same
 * cached values to choose which screen to open. The PerLoginView side handles a switch to the
 * personal role: changeUser requests it and onLoginSuccess stores the returned user and token.
 */
package com.fentato.job.hr.mine.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.PerUser;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.ui.presenter.LoginPresenter;
import com.fentato.job.common.ui.view.PerLoginView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.hr.mine.bean.VertifateBean;
import com.fentato.job.hr.mine.company.CreatCompanyAct;
import com.fentato.job.hr.mine.company.EditCompanyAct;
import com.fentato.job.personal.chat.prt.MessagePresenter;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;

public class HandleFaultAct extends BaseAct<VertifateBean> implements PerLoginView<PerUser> {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_operate)
    TextView tv_operate;
    /**
     * Set only in onDataSuccess, together with error, so OnClick can rely on a matching error code
     * meaning data is non-null.
     */
    VertifateBean data;
    /**
     * Holds the approveContent code, of which only "1" to "4" are handled; any other value leaves
     * the reason and label text unchanged.
     */
    private String error;
    private String companyId;
    private String authId;


    /**
     * Requesting on every resume, not only once in initView, refreshes the reason after the user
     * returns from the edit, create or verification screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showProgressDialog(null);
        MessagePresenter.getAuthentication(SPUtil.get(SPKey.companyId, ""), this);
    }

    @Override
    public void initView() {
        // Only onClose does anything, and it finishes the screen; the two right-side callbacks are
        // left empty.
        cab_title.setData("公司认证失败", "", 0, 0,new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRight2Click() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_handle_fault;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onDataSuccess(VertifateBean data) {
        dismissProgressDialog();
        this.data=data;
        error = data.getApproveContent();
        companyId = data.getCompanyId();
        authId = data.getId();
        // For codes 1 and 2 the label depends on whether the record's hrId equals the stored hrId.
        // OnClick repeats the same comparison, so the label matches the screen the button opens.
        switch (error) {
            case "1":
                tv_reason.setText("营业执照与公司填写信息不一致");
                if (data.getHrId().equals(SPUtil.get(SPKey.hrId, "")))
                    tv_operate.setText("重新认证");
                else
                    tv_operate.setText("切换公司");
                break;
            case "2":
                tv_reason.setText("公司信息中内有敏感词汇或信息有误");
                if (data.getHrId().equals(SPUtil.get(SPKey.hrId, "")))
                    tv_operate.setText("重新认证");
                else
                    tv_operate.setText("切换公司");
                break;
            case "3":
                tv_reason.setText("营业执照上传图片不符合规范");
                tv_operate.setText("重新认证");
                break;
            case "4":
                tv_reason.setText("在职证明上传图片不符合规范");
                tv_operate.setText("重新认证");
                break;
        }
    }

    /**
     * Static entry point that swaps the default transition for a fade.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, HandleFaultAct.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * tv_cancel is bound to this handler but its case does nothing.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_operate})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_cancel:
                break;
            case R.id.tv_operate:
                // A null error, that is, before onDataSuccess has run, is mapped to "". Switching
                // on a null String would throw, whereas "" matches no case and the tap is ignored.
                switch (error == null ? "" : error) {
                    case "1":
                    case "2":
                        // For example, record hrId "12" with stored hrId "12" opens EditCompanyAct
                        // with companyId, authId and 1. A stored hrId of "34" instead opens
                        // CreatCompanyAct.
                        if (data.getHrId().equals(SPUtil.get(SPKey.hrId, "")))
                            EditCompanyAct.startAction(mActivity,companyId,authId,1);
                        else
                          CreatCompanyAct.startAction(mActivity);
                        break;
                    case "3":
                    case "4":
                        // Uses the companyId stored in SPUtil, not the companyId cached from the
                        // record.
                        VerificationAct.startAction(mActivity,SPUtil.get(SPKey.companyId, ""));
                        break;
                }
                break;
        }
    }

    /**
     * Asks to switch the stored mobile's account to the personal role, passing this as the
     * PerLoginView whose onLoginSuccess handles the result.
     */
    private void changeUser() {
        showProgressDialog(null);
        LoginPresenter.hrToPerson(SPUtil.get(SPKey.mobile, ""), this);

    }

    /**
     * A null user only closes the dialog. Otherwise the user and token are persisted before
     * PersonalMainAct opens with 3.
     */
    @Override
    public void onLoginSuccess(PerUser perUser) {
        dismissProgressDialog();
        if (perUser != null) {
            SPUtil.saveUser(perUser);
            SPUtil.saveToken(perUser.getToken());
            PersonalMainAct.startAction(mActivity, 3);
        }
    }

    @Override
    public void binding(String s, int i) {

    }
}
