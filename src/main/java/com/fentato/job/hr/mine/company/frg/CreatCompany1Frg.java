/*
 * Collects the first page of a new company's data (logo, name, credit code, type, industry, stage,
 * size, phone, website, city and address) into a CompanyDetail draft owned by the hosting
 * CreatCompanyAct. Dictionary pickers load their options from SQLiteUtils and write both the
 * chosen id and its display name into the draft. The next button checks the fields in a fixed
 * order and then asks ResumePrt.isExistCompany whether the company exists. That answer, and the
 * answer to a logo upload started by setLogo, both come back through onSuccess. The draft
 * reference is pulled from the activity in onResume, so the click handlers rely on onResume having
 * run first.
 */
package com.fentato.job.hr.mine.company.frg;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.act.modules.amap.SelectAdressAct;
import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.ui.presenter.PicPresenter;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItemHR;
import com.fentato.job.common.widgets.MyInputItemHR;
import com.fentato.job.common.widgets.MyPickDialog;
import com.fentato.job.hr.mine.company.CreatCompanyAct;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.tools.PicSelectTool;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.RegexUtils;
import com.fentato.job.util.T;

import java.util.List;

/**
 * 添加公司 基本信息
 */

public class CreatCompany1Frg extends NewBaseFrg implements BaseView {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.rl_cc_logo)
    RelativeLayout rl_cc_logo;
    @BindView(R.id.iv_cc_logo)
    CircleImageView iv_cc_logo;
    @BindView(R.id.tv_cc_companySize)
    MyEditItemHR tv_cc_companySize;
    @BindView(R.id.tv_cc_type)
    TextView tv_cc_type;
    @BindView(R.id.mei_cc_name)
    MyInputItemHR mei_cc_name;
    @BindView(R.id.mei_cc_code)
    MyInputItemHR mei_cc_code;
    @BindView(R.id.ll_ce_address)
    MyEditItemHR ll_ce_address;
    @BindView(R.id.tv_cc_industry)
    TextView tv_cc_industry;
    @BindView(R.id.tv_cc_phases)
    TextView tv_cc_phases;
    @BindView(R.id.mii_cc_mobile)
    MyInputItemHR mii_cc_mobile;
    @BindView(R.id.mii_cc_url)
    MyInputItemHR mii_cc_url;
    @BindView(R.id.mei_cc_city)
    MyEditItemHR mei_cc_city;
    /**
     * Host activity, cast in iniView; it owns the draft and switches pages, so this fragment can
     * only run inside CreatCompanyAct, and any other host makes the cast throw ClassCastException.
     */
    private CreatCompanyAct mCreatCompanyAct;
    /**
     * Shared reference to the activity's draft, not a private copy; it starts null and is
     * reassigned from getmCompanyDetail in onResume, setAdress, setCity and changeCompanyName, and
     * every picker and the next button write into it directly.
     */
    private CompanyDetail mCompanyDetail;
    private String name;
    private String cityName = "";
    private String cityCode = "";

    @Override
    protected int setContentView() {
        return R.layout.act_creat_company_base;
    }

    @Override
    protected void iniView() {
        mCreatCompanyAct = (CreatCompanyAct) getActivity();
        cab_title.setData("公司信息", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onClose() {
                // Closing the action bar delegates to the activity's back handling instead of
                // finishing here, so page navigation stays in one place.
                mCreatCompanyAct.back();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onRight2Click() {

            }
        });
    }

    @OnClick({R.id.tv_cc_next, R.id.tv_cc_quite, R.id.rl_cc_logo, R.id.ll_ce_address,
            R.id.tv_cc_industry, R.id.tv_cc_phases, R.id.tv_cc_companySize, R.id.tv_cc_type, R.id.mei_cc_city})
    void OnClick(View view) {
        // One SQLiteUtils instance serves all four dictionary pickers below.
        SQLiteUtils instance = SQLiteUtils.getInstance();
        switch (view.getId()) {
            case R.id.ll_ce_address:
                // The chosen address comes back through the activity, which then calls setAdress.
                SelectAdressAct.startAction(getActivity(), "", "");
                break;
            case R.id.rl_cc_logo:
                // The activity is passed rather than the fragment, so the picker result lands in
                // the activity.
                PicSelectTool.selectSinglePic(mCreatCompanyAct, true, 1, 1);
                break;
            case R.id.tv_cc_companySize:
                String s_mem = instance.selectDicIdbyName("compMember");
                // A null dictionary id means the dictionary is not cached locally, and the click
                // is silently ignored instead of showing an empty dialog.
                if (s_mem == null) return;
                final List<DicCode> compMemberList = instance.selectDicCodebyCodeId(s_mem);
                final MyPickDialog dialog_mem = new MyPickDialog(mCreatCompanyAct, R.style.MyDialog);
                dialog_mem.setMyTitle("公司规模");
                dialog_mem.setData(compMemberList);
                dialog_mem.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesOnclick(int pos) {
                        // pos indexes the same list handed to the dialog; the id is what gets
                        // submitted, and the name is kept for display.
                        tv_cc_companySize.setRightText(compMemberList.get(pos).getName());
                        mCompanyDetail.setCompanySize(compMemberList.get(pos).getId());
                        mCompanyDetail.setCompanySizeName(compMemberList.get(pos).getName());
                    }
                });
                dialog_mem.show();
                break;
            // The next three pickers repeat the size picker's pattern, but their targets are plain
            // TextViews, so they use setText instead of setRightText.
            case R.id.tv_cc_type:
                String s_type = instance.selectDicIdbyName("companyTypes");
                if (s_type == null) return;
                final List<DicCode> companyTypesList = instance.selectDicCodebyCodeId(s_type);
                final MyPickDialog dialog_type = new MyPickDialog(mCreatCompanyAct, R.style.MyDialog);
                dialog_type.setMyTitle("企业性质");
                dialog_type.setData(companyTypesList);
                dialog_type.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesOnclick(int pos) {
                        tv_cc_type.setText(companyTypesList.get(pos).getName());
                        mCompanyDetail.setCompanyType(companyTypesList.get(pos).getId());
                        mCompanyDetail.setCompanyTypeName(companyTypesList.get(pos).getName());
                    }
                });
                dialog_type.show();
                break;
            case R.id.tv_cc_industry:
                String s_industry = instance.selectDicIdbyName("industry");
                if (s_industry == null) return;
                final List<DicCode> industryList = instance.selectDicCodebyCodeId(s_industry);
                final MyPickDialog dialog_industry = new MyPickDialog(mCreatCompanyAct, R.style.MyDialog);
                dialog_industry.setMyTitle("公司行业");
                dialog_industry.setData(industryList);
                dialog_industry.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {

                    @Override
                    public void onYesOnclick(int pos) {
                        tv_cc_industry.setText(industryList.get(pos).getName());
                        mCompanyDetail.setIndustry(industryList.get(pos).getId());
                        mCompanyDetail.setIndustryName(industryList.get(pos).getName());
                    }
                });
                dialog_industry.show();
                break;
            case R.id.tv_cc_phases:
                String s_phases = instance.selectDicIdbyName("phases");
                if (s_phases == null) return;
                final List<DicCode> phasesList = instance.selectDicCodebyCodeId(s_phases);
                final MyPickDialog dialog_phases = new MyPickDialog(mCreatCompanyAct, R.style.MyDialog);
                dialog_phases.setMyTitle("公司阶段");
                dialog_phases.setData(phasesList);
                dialog_phases.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {

                    @Override
                    public void onYesOnclick(int pos) {
                        tv_cc_phases.setText(phasesList.get(pos).getName());
                        mCompanyDetail.setPhases(phasesList.get(pos).getId());
                        mCompanyDetail.setPhasesName(phasesList.get(pos).getName());
                    }
                });
                dialog_phases.show();
                break;
            case R.id.mei_cc_city:
                // The selected city is reported back through setCity.
                SelectCityAct.startAction(mCreatCompanyAct,cityName,false);
                break;
            case R.id.tv_cc_quite:
                // Quitting finishes the whole activity, which discards the draft for every page.
                mCreatCompanyAct.finish();
                break;
            case R.id.tv_cc_next:
                // Checks stop at the first failure and show one toast per attempt; the logo comes
                // first because the avatar is set only after a successful upload.
                if (TextUtils.isEmpty(mCompanyDetail.getAvatar())) {
                    T.showShort("请上传公司Logo");
                    return;
                }
                // Typed text is copied into the draft before it is checked, so the shared draft
                // keeps the values even when validation fails.
                mCompanyDetail.setCompanyName(mei_cc_name.getText());
                if (TextUtils.isEmpty(mCompanyDetail.getCompanyName())) {
                    T.showShort("公司名称不可为空");
                    return;
                }
                mCompanyDetail.setCompanyCode(mei_cc_code.getText());
                if (TextUtils.isEmpty(mCompanyDetail.getCompanyCode())) {
                    T.showShort("统一社会信用代码不可为空");
                    return;
                }
                // The format check runs only after the empty check has passed, so a blank code
                // gets the empty-field message, not the format message.
                if (!RegexUtils.isCompanyCode(mCompanyDetail.getCompanyCode())) {
                    T.showShort("统一社会信用代码格式不正确");
                    return;
                }
                // The type, industry, stage and size ids are set only by the picker callbacks in
                // this class, so these checks fail until each picker has been confirmed.
                if (TextUtils.isEmpty(mCompanyDetail.getCompanyType())) {
                    T.showShort("请选择公司性质");
                    return;
                }
                if (TextUtils.isEmpty(mCompanyDetail.getIndustry())) {
                    T.showShort("请选择公司行业");
                    return;
                }
                if (TextUtils.isEmpty(mCompanyDetail.getPhases())) {
                    T.showShort("请选择公司所处阶段");
                    return;
                }
                if (TextUtils.isEmpty(mCompanyDetail.getCompanySize())) {
                    T.showShort("请选择公司规模");
                    return;
                }
                // The phone must pass the landline pattern of RegexUtils.isZuoji; a mobile-only
                // number is rejected with the area-code example in the toast.
                mCompanyDetail.setPhone(mii_cc_mobile.getText());
                if (TextUtils.isEmpty(mCompanyDetail.getPhone())) {
                    T.showShort("联系电话不可为空");
                    return;
                } else if (!RegexUtils.isZuoji(mCompanyDetail.getPhone())) {
                    T.showShort("请输入正确公司座机（例如：021-xxxxxxxx）");
                    return;
                }
                mCompanyDetail.setWebSit(mii_cc_url.getText());
                // The website is optional; an empty field skips the prefix and URL checks
                // entirely.
                if (!TextUtils.isEmpty(mCompanyDetail.getWebSit())) {
                    // The prefix goes into both the draft and the input field, so the value
                    // checked below is the prefixed one.
                    if (!TextUtils.isEmpty(mii_cc_url.getText()) && !mii_cc_url.getText().startsWith("http://") && !mii_cc_url.getText().startsWith("https://")) {
                        mCompanyDetail.setWebSit("http://" + mii_cc_url.getText());
                        mii_cc_url.setRightText(mCompanyDetail.getWebSit());
                    }
                    if (!RegexUtils.isURL(mCompanyDetail.getWebSit())) {
                        T.showShort("网址格式不正确");
                        return;
                    }
                }
                // City and address are never written into the draft by this fragment; they reach
                // it through the activity's selectors, which is why the draft is reloaded after
                // them.
                if (TextUtils.isEmpty(mCompanyDetail.getCity())) {
                    T.showShort("请选择所在城市");
                    return;
                }
                if (TextUtils.isEmpty(mCompanyDetail.getCompanyAdderss())) {
                    T.showShort("公司地址不可为空");
                    return;
                }
                // Passing this as the view means the check's outcome arrives in onSuccess or
                // onFaile.
                ResumePrt.isExistCompany(mCompanyDetail.getCompanyName(), mCompanyDetail.getCompanyCode(), this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFaile(String msg) {
        // Both the existence check and the logo upload report failures here as a plain toast.
        T.showShort(msg);
    }

    @Override
    public void onToLogin(String data) {
    }

    @Override
    public void onChecked() {
    }

    @Override
    public void onSuccess(String msg) {
        // onSuccess answers two different requests: the exact message 不存在 (does not exist) means
        // the company is new, so the draft is handed to the activity and the flow moves on; any
        // other message is taken as the uploaded logo's address.
        if ("不存在".equals(msg)) {
            mCreatCompanyAct.setmCompanyDetail(mCompanyDetail);
            mCreatCompanyAct.changFrg(2);
        } else {
            mCompanyDetail.setAvatar(msg);
            // The avatar is stored before loading, so the logo check in the next button passes
            // from then on.
            Glide.with(mCreatCompanyAct).load(mCompanyDetail.getAvatar()).into(iv_cc_logo);
        }
    }

    /**
     * 获取图片,获取成功后请求接口上传
     */
    public void setLogo(String filePath) {
        // The upload result arrives in onSuccess, where its message becomes the avatar.
        PicPresenter.uploadFile(filePath, 3, this);
    }

    /**
     * 选择地址成功
     */
    public void setAdress(String adress) {
        ll_ce_address.setRightText(adress);
        // Reloaded so that later validation reads the activity's current draft.
        mCompanyDetail = mCreatCompanyAct.getmCompanyDetail();
    }

    /**
     * 选择城市成功
     */
    public void setCity(String city) {
        mei_cc_city.setRightText(city);
        mCompanyDetail = mCreatCompanyAct.getmCompanyDetail();
    }

    /**
     * 返回并更改公司名称
     */
    public void changeCompanyName() {
        // A blank name leaves the input untouched instead of clearing what was typed.
        mCompanyDetail = mCreatCompanyAct.getmCompanyDetail();
        if (!TextUtils.isEmpty(mCompanyDetail.getCompanyName())) {
            mei_cc_name.setRightText(mCompanyDetail.getCompanyName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the company name is redrawn from the draft on resume; the other fields keep their
        // on-screen values.
        mCompanyDetail = mCreatCompanyAct.getmCompanyDetail();
        if (!TextUtils.isEmpty(mCompanyDetail.getCompanyName())) {
            mei_cc_name.setRightText(mCompanyDetail.getCompanyName());
        }
    }
}
