/*
 * Static helpers behind a company-profile edit screen. ChoosePicture opens an image picker for
 * company photos. The four Click pickers let the user choose type, size, industry and stage from
 * dictionary lists read through SQLiteUtils, and ClickNext validates everything and then submits.
 * Each picker writes both an id and a display name into the shared CompanyDetail, and ClickNext
 * only checks that those ids are present, so the pickers must have run, or the detail must already
 * be filled, before ClickNext can pass. The helpers keep no state of their own and work only on
 * the objects the caller passes in.
 */
package com.fentato.job.tools.extract;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.ui.presenter.PicPresenter;
import com.fentato.job.common.widgets.MyEditItemHR;
import com.fentato.job.common.widgets.MyInputItemHR;
import com.fentato.job.common.widgets.MyPickDialog;
import com.fentato.job.hr.mine.act.EditCompanyView;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.personal.position.prt.PicView;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.RegexUtils;
import com.fentato.job.util.T;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class EditCompanyTool {
    /**
     * Caps the pick so the total stays at six: with two images already in imgs, up to four more
     * may be chosen. The result comes back to activity under request code 188, which its result
     * handling must match.
     */
    public static void ChoosePicture(Activity activity, List<LocalMedia> imgs) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(6 - imgs.size())
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .sizeMultiplier(0.5f)
                .glideOverride(160, 160)
                .withAspectRatio(2, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .cropCompressQuality(60) // 裁剪压缩质量
                .minimumCompressSize(100)
                .forResult(188);
    }

    /**
     * Copies the text fields into mCompanyDetail and checks each value in screen order. The first
     * failing check shows its message and returns, so fields copied before that check keep their
     * new values and later ones are left untouched.
     */
    public  static  void  ClickNext(MyInputItemHR mei_cc_companyName,
                                    CompanyDetail mCompanyDetail,
                                    MyInputItemHR mei_cc_companyCode,
                                    MyInputItemHR mei_cc_phone,
                                    MyInputItemHR mei_cc_webSit,
                                    List<DicCode> dicCodeList,
                                    EditText et_cc_companyDesc,
                                    List<LocalMedia> imgs,
                                    EditCompanyView view,
                                    PicView picView) {
        mCompanyDetail.setCompanyName(mei_cc_companyName.getText());
        if (TextUtils.isEmpty(mCompanyDetail.getCompanyName())) {
            T.showShort("公司名称不可为空");
            return;
        }
        mCompanyDetail.setCompanyCode(mei_cc_companyCode.getText());
        if (TextUtils.isEmpty(mCompanyDetail.getCompanyCode())) {
            T.showShort("统一社会信用代码不可为空");
            return;
        }
        // Type, industry, stage and size are not read from widgets here; they are present only if
        // the matching Click picker or earlier loading set them on mCompanyDetail.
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
        mCompanyDetail.setPhone(mei_cc_phone.getText());
        if (TextUtils.isEmpty(mCompanyDetail.getPhone())) {
            T.showShort("联系电话不可为空");
            return;
        }
        // A non-empty number must also pass RegexUtils.isZuoji; the message shows the expected
        // area-code, dash, number form.
        if (!RegexUtils.isZuoji(mCompanyDetail.getPhone())) {
            T.showShort("请输入正确公司座机（例如：021-xxxxxxxx）");
            return;
        }
        mCompanyDetail.setWebSit(mei_cc_webSit.getText());
        // The website is optional: an empty value passes, and only a non-empty one is checked with
        // isURL.
        if (!TextUtils.isEmpty(mCompanyDetail.getWebSit()) && !RegexUtils.isURL(mCompanyDetail.getWebSit())) {
            T.showShort("网址格式不正确");
            return;
        }
        // City and address are only checked here, never copied from a widget, so they must already
        // be on mCompanyDetail.
        if (TextUtils.isEmpty(mCompanyDetail.getCity())) {
            T.showShort("请选择所在城市");
            return;
        }
        if (TextUtils.isEmpty(mCompanyDetail.getCompanyAdderss())) {
            T.showShort("公司地址不可为空");
            return;
        }
        // Benefits are replaced by their ids only when the list has entries; a null or empty list
        // leaves whatever fulis mCompanyDetail already held.
        if (dicCodeList != null && dicCodeList.size() != 0) {
            List<String> fulis = new ArrayList<>();
            for (DicCode mDicCode : dicCodeList) {
                fulis.add(mDicCode.getId());
            }
            mCompanyDetail.setFulis(fulis);
        }
        // The description is trimmed before both checks, so leading or trailing spaces do not
        // count toward the 100-character minimum; 99 characters left after trimming are rejected.
        mCompanyDetail.setCompanyDesc(et_cc_companyDesc.getText().toString().trim());
        if (TextUtils.isEmpty(mCompanyDetail.getCompanyDesc())) {
            T.showShort("公司描述不可为空");
            return;
        }
        if (mCompanyDetail.getCompanyDesc().length() < 100) {
            T.showShort("公司简介不能小于100字");
            return;
        }
        // The update call is made from here only when no images are pending; with images, only
        // PicPresenter.batchUploadFile is started, given imgs and picView.
        if (imgs.size() == 0) {
            ResumePrt.updateCompany(mCompanyDetail, view);
        } else {
            PicPresenter.batchUploadFile(imgs, picView);
        }
    }

    /**
     * Looks up the companyTypes dictionary group and shows nothing if it is absent. Otherwise the
     * dialog preselects the current type name, and on confirm index i picks the entry whose name
     * goes to the label and companyTypeName and whose id goes to companyType, the field ClickNext
     * checks.
     */
    public static  void  ClickType(SQLiteUtils sqLiteUtils,Context context, CompanyDetail mCompanyDetail,TextView tv_cc_type) {
        String companyTypes = sqLiteUtils.selectDicIdbyName("companyTypes");
        if (companyTypes == null) {
            return;
        } else {
            final List<DicCode> companyTypesList = sqLiteUtils.selectDicCodebyCodeId(companyTypes);
            MyPickDialog dialog = new MyPickDialog(context, R.style.MyDialog);
            dialog.setMyTitle("企业性质");
            dialog.setCheckData(mCompanyDetail.getCompanyTypeName());
            dialog.setData(companyTypesList);
            dialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
                @Override
                public void onYesOnclick(int i) {
                    tv_cc_type.setText(companyTypesList.get(i).getName());
                    mCompanyDetail.setCompanyType(companyTypesList.get(i).getId());
                    mCompanyDetail.setCompanyTypeName(companyTypesList.get(i).getName());
                }
            });
            dialog.show();
        }
    }
    /**
     * Same flow as ClickType for the compMember group, except that the choice is shown with
     * setRightText on the edit item and saved as companySize and companySizeName.
     */
    public static void ClickCompanySize(SQLiteUtils sqLiteUtils,Context context, CompanyDetail mCompanyDetail,MyEditItemHR tv_cc_companySize) {
        String compMember = sqLiteUtils.selectDicIdbyName("compMember");
        if (compMember == null) {
            return;
        } else {
            final List<DicCode> compMemberList = sqLiteUtils.selectDicCodebyCodeId(compMember);
            MyPickDialog dialog = new MyPickDialog(context, R.style.MyDialog);
            dialog.setMyTitle("公司规模");
            dialog.setCheckData(mCompanyDetail.getCompanySizeName());
            dialog.setData(compMemberList);
            dialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
                @Override
                public void onYesOnclick(int i) {
                    tv_cc_companySize.setRightText(compMemberList.get(i).getName());
                    mCompanyDetail.setCompanySize(compMemberList.get(i).getId());
                    mCompanyDetail.setCompanySizeName(compMemberList.get(i).getName());
                }
            });
            dialog.show();
        }
    }
    /**
     * Same flow for the industry group; the id fills industry, which ClickNext requires, and the
     * name fills the label and industryName.
     */
    public static void ClickIndustry(SQLiteUtils sqLiteUtils,Context context, CompanyDetail mCompanyDetail,TextView tv_cc_industry) {
        String industry = sqLiteUtils.selectDicIdbyName("industry");
        if (industry == null) {
            return;
        } else {
            final List<DicCode> industryList = sqLiteUtils.selectDicCodebyCodeId(industry);
            MyPickDialog dialog = new MyPickDialog(context, R.style.MyDialog);
            dialog.setMyTitle("公司行业");
            dialog.setCheckData(mCompanyDetail.getIndustryName());
            dialog.setData(industryList);
            dialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
                @Override
                public void onYesOnclick(int i) {
                    tv_cc_industry.setText(industryList.get(i).getName());
                    mCompanyDetail.setIndustry(industryList.get(i).getId());
                    mCompanyDetail.setIndustryName(industryList.get(i).getName());
                }
            });
            dialog.show();
        }
    }

    /**
     * Same flow for the phases group; the id fills phases, which ClickNext requires, and the name
     * fills the label and phasesName for the next preselection.
     */
    public static void ClickPhase(SQLiteUtils sqLiteUtils,Context context, CompanyDetail mCompanyDetail,TextView tv_cc_phases) {
        String phases = sqLiteUtils.selectDicIdbyName("phases");
        if (phases == null) {
            return;
        } else {
            final List<DicCode> phasesList = sqLiteUtils.selectDicCodebyCodeId(phases);
            MyPickDialog dialog = new MyPickDialog(context, R.style.MyDialog);
            dialog.setMyTitle("公司阶段");
            dialog.setCheckData(mCompanyDetail.getPhasesName());
            dialog.setData(phasesList);
            dialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
                @Override
                public void onYesOnclick(int i) {
                    tv_cc_phases.setText(phasesList.get(i).getName());
                    mCompanyDetail.setPhases(phasesList.get(i).getId());
                    mCompanyDetail.setPhasesName(phasesList.get(i).getName());
                }
            });
            dialog.show();
        }
    }
}
