/*
 * Runs the business-license verification screen for the company whose id arrives in the launching
 * intent. Tapping either image records in type which slot is being filled and opens a
 * single-picture picker. The picked image is uploaded, and onSuccess stores the returned URL in
 * that slot and previews it. The next button requires both URLs, then submits them with companyId
 * through ResumePrt. The exact reply 提交成功 closes this screen and opens HandleingAct.
 */
package com.fentato.job.hr.mine.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.ui.presenter.PicPresenter;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.tools.PicSelectTool;
import com.fentato.job.util.T;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 企业认证
 */
public class VerificationAct extends BaseAct {


    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.iv_verification_licenseUrl)
    ImageView iv_verification_licenseUrl;
    @BindView(R.id.iv_verification_relationShip)
    ImageView iv_verification_relationShip;


    /**
     * companyId comes from the intent; licenseUrl and relationShip hold uploaded URLs and must
     * both be non-empty before submission.
     */
    private String companyId, licenseUrl, relationShip;
    /**
     * Set to 1 or 2 on an image tap before the picker opens, then read in onSuccess to choose
     * which slot receives the uploaded URL.
     */
    private int type;

    @Override
    public int getType() {
        return 0;
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_verification;
    }


    @Override
    public void initView() {
        // Filled by startAction under the key "companyId"; getStringExtra gives null when the
        // extra is absent.
        companyId = getIntent().getStringExtra("companyId");
        // Only the close action does anything, finishing the screen; both right-side callbacks are
        // left empty.
        cab_title.setData("营业执照认证", "", 0, 0, new CustomActionBar.ActionBarClickListener() {

            @Override
            public void onRightClick() {

            }

            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onRight2Click() {

            }

        });

    }


    @OnClick({R.id.iv_verification_licenseUrl, R.id.iv_verification_relationShip, R.id.tv_bind_next,})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_verification_licenseUrl:
                /*营业执照*/
                type = 1;
                PicSelectTool.selectSinglePic(mActivity, false, 1, 1);
                break;
            case R.id.iv_verification_relationShip:
                /*在职证明*/
                type = 2;
                PicSelectTool.selectSinglePic(mActivity, false, 1, 1);
                break;
            case R.id.tv_bind_next:
                // The license is checked before the second image, so only the first missing upload
                // is reported and nothing is sent.
                if (TextUtils.isEmpty(licenseUrl)) {
                    T.showShort("请上传营业执照");
                    return;
                }
                if (TextUtils.isEmpty(relationShip)) {
                    T.showShort("请上传在职证明");
                    return;
                }
                // The dialog stays up until onSuccess dismisses it.
                showProgressDialog(null);
                ResumePrt.hrAuthentication(companyId, licenseUrl, relationShip, this);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with request code 189 starts an upload; every result still reaches
        // super below.
        if ((resultCode == RESULT_OK) && (requestCode == 189)) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                Log.i(TAG, "压缩---->" + media.getCompressPath());
                Log.i(TAG, "原图---->" + media.getPath());
                Log.i(TAG, "裁剪---->" + media.getCutPath());
            }
            // Only the first selected item's original path is uploaded, even though the compressed
            // and cropped paths are logged.
            String path = selectList.get(0).getPath();
            showProgressDialog(null);
            // The upload result comes back through onSuccess, where the current type decides which
            // image it fills.
            PicPresenter.uploadFile(path, 5, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onSuccess(String mesg) {
        dismissProgressDialog();
        // The type checks and the submit-text check below are independent, so one message can pass
        // more than one of them.
        if (type == 1) {
            this.licenseUrl = mesg;
            Glide.with((Context) mContext).load(mesg).into(iv_verification_licenseUrl);
        }
        if (type == 2) {
            this.relationShip = mesg;
            Glide.with((Context) mContext).load(mesg).into(iv_verification_relationShip);
        }
        // Submission success is detected by exact text match; this screen finishes and
        // HandleingAct starts with 1.
        if ("提交成功".equals(mesg)) {
            T.showShort(mesg);
            finish();
            HandleingAct.startAction(this,1);
        }

    }


    /**
     * Puts companyId under the key initView reads and applies a fade transition.
     */
    public static void startAction(Activity activity, String companyId) {
        Intent intent = new Intent(activity, VerificationAct.class);
        intent.putExtra("companyId", companyId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    public void onDataSuccess(Object obj) {

    }


}
