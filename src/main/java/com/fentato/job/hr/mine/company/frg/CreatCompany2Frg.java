/*
 * Second step of the company-creation wizard, where the user picks benefit labels and writes a
 * company description. It reads and writes the CompanyDetail held by the host CreatCompanyAct.
 * iniView loads the labels from the local "fuli" dictionary and keeps a live character count under
 * the description box. OnClick copies the chosen labels and the trimmed description into the
 * shared detail, checks the description, and asks the host to show step 3. iniView must run before
 * any click, because it is where the host and the detail are obtained.
 */
package com.fentato.job.hr.mine.company.frg;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.hr.mine.company.CreatCompanyAct;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.tools.SelectLablesTool;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class CreatCompany2Frg extends NewBaseFrg implements BaseView {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.lv_rp_labels)
    LabelsView lv_rp_labels;//显示的标签
    @BindView(R.id.lv_rp_labels_checkable)
    LabelsView lv_rp_labels_checkable;//显示的标签
    @BindView(R.id.ll_cc_step_logo)
    LinearLayout ll_cc_step_logo;//进度条
    @BindView(R.id.tv_cc_next)
    TextView tv_cc_next;//下一步
    @BindView(R.id.et_cc_describe)
    EditText et_cc_describe;//简介
    @BindView(R.id.tv_cc_font_count)
    TextView tv_cc_font_count;//简介字数
    /**
     * The same CompanyDetail object the host activity holds, fetched in iniView, so edits here are
     * visible to the other steps even before it is handed back.
     */
    private CompanyDetail mCompanyDetail;
    /**
     * Passed to SelectLablesTool.selectLables with both label views; on next, the ids of whatever
     * entries it holds become the detail's fulis.
     */
    private List<DicCode> checkedList = new ArrayList<>();
    private CreatCompanyAct mCreatCompanyAct;

    private String name;
    private int type;

    @Override
    protected int setContentView() {
        return R.layout.act_creat_company2;
    }

    @Override
    protected void iniView() {
        // The cast throws ClassCastException if this fragment is placed in any activity other than
        // CreatCompanyAct.
        mCreatCompanyAct = (CreatCompanyAct) getActivity();
        mCompanyDetail = mCreatCompanyAct.getmCompanyDetail();
        cab_title.setData("公司信息", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onClose() {
                mCreatCompanyAct.back();
            }
        });

        //标签数据
        List<DicCode> dataList = new ArrayList<>();
        SQLiteUtils sqLiteUtils = SQLiteUtils.getInstance();
        String codeId = sqLiteUtils.selectDicIdbyName("fuli");
        // With no "fuli" dictionary id the labels are skipped, but the character-count listener
        // is still set up.
        if (codeId != null) {
            dataList = sqLiteUtils.selectDicCodebyCodeId(codeId);
            SelectLablesTool.selectLables(checkedList, dataList, lv_rp_labels, lv_rp_labels_checkable);
        }
        et_cc_describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so surrounding spaces are ignored; for example, "  abc
                // " shows "3/1600". The 1600 is only display text, and this listener does not cut
                // the input.
                String trim = et_cc_describe.getText().toString().trim();
                if (TextUtils.isEmpty(trim)){
                    tv_cc_font_count.setText("0/1600");
                }else {
                    tv_cc_font_count.setText(trim.length()+"/1600");
                }

            }
        });
    }

    @Override
    public void onSuccess(String info) {

    }

    @Override
    public void onFaile(String error) {

    }

    @Override
    public void onToLogin(String info) {
        // The token is removed and the login screen opened only when UserTool still reports a
        // logged-in state, so a repeated callback after logout does nothing.
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(getActivity(), true);
        }
    }

    @Override
    public void onChecked() {

    }


    @OnClick({R.id.tv_cc_next, R.id.tv_cc_quite})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cc_next:
                // fulis is replaced only when at least one label is checked; with none, whatever
                // fulis the detail already had is kept.
                if (checkedList != null && checkedList.size() != 0) {
                    List<String> fulis = new ArrayList<>();
                    for (DicCode dicCode : checkedList) {
                        fulis.add(dicCode.getId());
                    }
                    mCompanyDetail.setFulis(fulis);
                }
                // The description is stored before it is validated, so a rejected attempt still
                // leaves the trimmed text on the shared detail.
                mCompanyDetail.setCompanyDesc(et_cc_describe.getText().toString().trim());
                if (TextUtils.isEmpty(mCompanyDetail.getCompanyDesc())){
                    T.showShort("公司描述不可为空");
                    return;
                }
                // length() counts Java chars, so 100 Chinese characters pass and 99 are rejected.
                if (mCompanyDetail.getCompanyDesc().length()<100){
                    T.showShort("公司描述要在100字以上");
                    return;
                }

                // The object handed back is the one already shared; index 3 selects the next step
                // in the host.
                mCreatCompanyAct.setmCompanyDetail(mCompanyDetail);
                mCreatCompanyAct.changFrg(3);
                break;
            case R.id.tv_cc_quite:
                mCreatCompanyAct.back();
                break;
        }
    }
}
