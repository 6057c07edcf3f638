/*
 * Collects the first page of a new company's basic details and, once they pass checks, asks
 * whether the company already exists before moving on to the second page. Picker dialogs fill
 * mCompanyDetail from local dictionary tables. The address, city and logo screens return their
 * values through onActivityResult. Typed fields are read only when Next is pressed and are
 * validated in a fixed order. The existence check and the logo upload both report back through
 * onSuccess and onFaile. initView must run first, because it creates the mCompanyDetail that every
 * handler writes into.
 */
package com.fentato.job.hr.mine.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.act.modules.amap.SelectAdressAct;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.ui.presenter.PicPresenter;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItemHR;
import com.fentato.job.common.widgets.MyInputItemHR;
import com.fentato.job.common.widgets.MyPickDialog;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.tools.PicSelectTool;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.RegexUtils;
import com.fentato.job.util.T;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 描述: 新建公司- - 基本信息
 */

public class CreatCompany1Act extends BaseAct {

    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.ll_ce_address)
    MyEditItemHR ll_ce_address;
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
     * The model is built up across the page: pickers and result handlers set ids and display names
     * on it, the Next handler copies typed text into it, and it is passed whole to the second
     * page.
     */
    private CompanyDetail mCompanyDetail;

    /**
     * Company name supplied by the caller and shown as the starting value of the name field.
     */
    private String name;
    /**
     * Last chosen city name, handed to the city picker each time it is reopened; it stays empty
     * until a city is chosen.
     */
    private String cityName = "";
    private String cityCode = "";
    /**
     * Compressed path of the most recently picked logo image, which is the file sent for upload.
     */
    private String path;

    /**
     * Puts the name extra that initView reads back, then swaps screens with a fade transition.
     */
    public static void startAction(Activity activity, String name) {
        Intent intent = new Intent(activity, CreatCompany1Act.class);
        intent.putExtra("name", name);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_creat_company_base;
    }

    @Override
    public void initView() {
        mCompanyDetail = new CompanyDetail();
        // getStringExtra gives null when the caller added no name extra.
        name = getIntent().getStringExtra("name");

        mei_cc_name.setRightText(name);
        cab_title.setData("公司信息", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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

        //失去焦点
        mii_cc_url.setMyOnFocusChangeListener(new MyInputItemHR.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(mii_cc_url.getText())) {
                        return;
                    }
                    if (!mii_cc_url.getText().startsWith("http://") && !mii_cc_url.getText().startsWith("https://")) {
                        mii_cc_url.setRightText("http://" + mii_cc_url.getText());
                    }
                }
            }
        });
    }

    /**
     * One handler serves all nine clickable views. The four pickers (size, type, industry, phases)
     * look up a dictionary by name and, if it is absent, return without showing a dialog. Address,
     * logo and city open other screens whose answers arrive in onActivityResult.
     */
    @OnClick({R.id.tv_cc_quite, R.id.tv_cc_next, R.id.tv_cc_companySize, R.id.tv_cc_type,
            R.id.ll_ce_address, R.id.tv_cc_industry, R.id.tv_cc_phases, R.id.rl_cc_logo, R.id.mei_cc_city})
    void OnClick(View view) {
        SQLiteUtils instance = SQLiteUtils.getInstance();
        switch (view.getId()) {
            case R.id.tv_cc_quite:
                finish();
                break;
            case R.id.tv_cc_next:
                //第一步数据校验
                mCompanyDetail.setCompanyName(mei_cc_name.getText());
                // Checks stop at the first failure with a toast. The order is: name, credit code
                // (present, then format), type, industry, phases, size, phone (present, then
                // landline format), optional website, city, address. Type, industry, phases, size,
                // city and address are set only by pickers or result handlers, so they are tested
                // on the model rather than on a view.
                if (TextUtils.isEmpty(mCompanyDetail.getCompanyName())) {
                    T.showShort("公司名称不可为空");
                    return;
                }

                mCompanyDetail.setCompanyCode(mei_cc_code.getText());
                if (TextUtils.isEmpty(mCompanyDetail.getCompanyCode())) {
                    T.showShort("统一社会信用代码不可为空");
                    return;
                }

                if (!RegexUtils.isCompanyCode(mCompanyDetail.getCompanyCode())) {
                    T.showShort("统一社会信用代码格式不正确");
                    return;
                }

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

                mCompanyDetail.setPhone(mii_cc_mobile.getText());
                if (TextUtils.isEmpty(mCompanyDetail.getPhone())) {
                    T.showShort("联系电话不可为空");
                    return;
                }
                if(!RegexUtils.isZuoji(mCompanyDetail.getPhone())) {
                    T.showShort("请输入正确公司座机（例如：021-xxxxxxxx）");
                    return;
                }

                mCompanyDetail.setWebSit(mii_cc_url.getText());
                // The website is optional: an empty value skips both the prefix step and the URL
                // check.
                if (!TextUtils.isEmpty(mCompanyDetail.getWebSit())) {
                    //补全 http:// 前缀
                    if (!TextUtils.isEmpty(mii_cc_url.getText())) {
                        if (!mii_cc_url.getText().startsWith("http://") && !mii_cc_url.getText().startsWith("https://")) {
                            mCompanyDetail.setWebSit("http://" + mii_cc_url.getText());
                            mii_cc_url.setRightText("http://" + mii_cc_url.getText());
                        }
                    }

                    if (!RegexUtils.isURL(mCompanyDetail.getWebSit())) {
                        T.showShort("网址格式不正确");
                        return;
                    }
                }

                if (TextUtils.isEmpty(mCompanyDetail.getCity())) {
                    T.showShort("请选择所在城市");
                    return;
                }

                if (TextUtils.isEmpty(mCompanyDetail.getCompanyAdderss())) {
                    T.showShort("公司地址不可为空");
                    return;
                }

                // The dialog stays up until onSuccess or onFaile dismisses it, since this activity
                // is the callback for the existence check.
                showProgressDialog(null);
                ResumePrt.isExistCompany(mCompanyDetail.getCompanyName(), mCompanyDetail.getCompanyCode(),this);

                break;
            case R.id.tv_cc_companySize:
                //公司规模
                String id7 = instance.selectDicIdbyName("compMember");
                // This returns from the whole handler, so no dialog appears when the dictionary
                // has no id.
                if (id7 == null) return;
                final List<DicCode> compMemberList = instance.selectDicCodebyCodeId(id7);

                final MyPickDialog myPickDialog7 = new MyPickDialog(mContext,R.style.MyDialog);
                myPickDialog7.setMyTitle("公司规模");
                myPickDialog7.setData(compMemberList);
                // The chosen index reads from the same list the dialog was given. The id goes into
                // the model, where the Next checks test it, and the name goes into both the model
                // and the row text.
                myPickDialog7.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesOnclick(int index) {
                        tv_cc_companySize.setRightText(compMemberList.get(index).getName());
                        mCompanyDetail.setCompanySize(compMemberList.get(index).getId());
                        mCompanyDetail.setCompanySizeName(compMemberList.get(index).getName());
                    }
                });
                myPickDialog7.show();
                break;
            case R.id.tv_cc_type:
                //公司性质
                String id8 = instance.selectDicIdbyName("companyTypes");
                if (id8 == null) return;
                final List<DicCode> companyTypesList = instance.selectDicCodebyCodeId(id8);

                final MyPickDialog myPickDialog8 = new MyPickDialog(mContext, R.style.MyDialog);
                myPickDialog8.setMyTitle("企业性质");
                myPickDialog8.setData(companyTypesList);
                myPickDialog8.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesOnclick(int index) {
                        tv_cc_type.setText(companyTypesList.get(index).getName());
                        mCompanyDetail.setCompanyType(companyTypesList.get(index).getId());
                        mCompanyDetail.setCompanyTypeName(companyTypesList.get(index).getName());
                    }
                });
                myPickDialog8.show();
                break;
            case R.id.ll_ce_address:
                SelectAdressAct.startAction(mActivity,"","");
                break;
            case R.id.rl_cc_logo:
                // Picked images are handled by the branch in onActivityResult for request 189 with
                // RESULT_OK.
                PicSelectTool.selectSinglePic(mActivity, true, 1, 1);
                break;
            case R.id.tv_cc_industry:
                //公司行业
                String id1 = instance.selectDicIdbyName("industry");
                if (id1 == null) return;
                final List<DicCode> industryList = instance.selectDicCodebyCodeId(id1);

                final MyPickDialog myPickDialog = new MyPickDialog(mContext, R.style.MyDialog);
                myPickDialog.setMyTitle("公司行业");
                myPickDialog.setData(industryList);
                myPickDialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesOnclick(int index) {
                        tv_cc_industry.setText(industryList.get(index).getName());
                        mCompanyDetail.setIndustry(industryList.get(index).getId());
                        mCompanyDetail.setIndustryName(industryList.get(index).getName());
                    }
                });
                myPickDialog.show();
                break;
            case R.id.tv_cc_phases:
                //公司阶段
                String id2 = instance.selectDicIdbyName("phases");
                if (id2 == null) return;
                final List<DicCode> phasesList = instance.selectDicCodebyCodeId(id2);

                final MyPickDialog myPickDialog2 = new MyPickDialog(mContext, R.style.MyDialog);
                myPickDialog2.setMyTitle("公司阶段");
                myPickDialog2.setData(phasesList);
                myPickDialog2.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesOnclick(int index) {
                        tv_cc_phases.setText(phasesList.get(index).getName());
                        mCompanyDetail.setPhases(phasesList.get(index).getId());
                        mCompanyDetail.setPhasesName(phasesList.get(index).getName());
                    }
                });
                myPickDialog2.show();
                break;
            case R.id.mei_cc_city:
                //城市
                SelectCityAct.startAction(mActivity, cityName, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each of the three branches tests its own request and result pair and none returns early,
        // so super.onActivityResult always runs last.
        if (requestCode == 100 && resultCode == 200) {
            // The address text becomes both the row text and the model address that Next requires.
            // Latitude and longitude are stored beside it as strings.
            String selectAdress = data.getStringExtra("selectAdress");
            String mLatitude = data.getStringExtra("mLatitude");
            String mLongitude = data.getStringExtra("mLongitude");

            ll_ce_address.setRightText(selectAdress);
            mCompanyDetail.setCompanyAdderss(selectAdress);
            mCompanyDetail.setLatitude(mLatitude);
            mCompanyDetail.setLongitude(mLongitude);
        }

        //选择照片
        if (resultCode == RESULT_OK && requestCode == 189) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only logs the compressed, original and cropped paths of each item; just the first
            // item is used below.
            for (LocalMedia media : selectList) {
                Log.i(TAG, "压缩---->" + media.getCompressPath());
                Log.i(TAG, "原图---->" + media.getPath());
                Log.i(TAG, "裁剪---->" + media.getCutPath());
            }

            // The upload reports to this activity, so its reply lands in onSuccess alongside the
            // existence check's reply.
            path = selectList.get(0).getCompressPath();
            //调用上传图片接口
            PicPresenter.uploadFile(path, 3, this);
        }

        //城市
        if (requestCode == 110 && resultCode == 220) {
            String idsStringNew1 = data.getStringExtra("name");
            String idsStringNew2 = data.getStringExtra("code");
            // cityName is kept for reopening the picker, while the code goes into the model as the
            // city value that Next checks.
            cityName = idsStringNew1;
            cityCode = idsStringNew2;
            // mei_cc_city is null once the binding has been unbound, and in that case the model is
            // left unchanged too.
            if (mei_cc_city != null) {
                mCompanyDetail.setCity(idsStringNew2);
                mCompanyDetail.setCityName(idsStringNew1);
                mei_cc_city.setRightText(idsStringNew1);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    /**
     * This is the shared reply for the existence check and the logo upload. The exact text "不存在"
     * opens the second page with the model. Any other text is taken as the uploaded image address,
     * stored as the avatar and loaded into the round logo view.
     */
    @Override
    public void onSuccess(String content) {
        dismissProgressDialog();
        if ("不存在".equals(content)) {
            //不存在, 进行下一步
            CreatCompany2Act.startAction(this,1,mCompanyDetail);
        }else {
            //图片上传成功，返回图片地址
            mCompanyDetail.setAvatar(content);
            Glide.with((Context) mContext).load(mCompanyDetail.getAvatar()).into(iv_cc_logo);
        }
    }

    /**
     * A failure from either request closes the progress dialog and shows the returned message.
     */
    @Override
    public void onFaile(String content) {
        dismissProgressDialog();
        T.showShort(content);
    }
}
