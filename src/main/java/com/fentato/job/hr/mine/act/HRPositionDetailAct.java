/*
 * Shows one job position's details to its poster and lets them share it, open or close it, edit
 * it, view the company or open a map. Each onResume blocks touches, notes the time and requests
 * the detail with this activity as the callback. onDataSuccess holds the result until at least 500
 * ms have passed since the request. Then handleResult unblocks touches and picks the bottom
 * buttons from status and reNew, and showData fills the views. The left button calls updateReNew,
 * whose reply in onSuccess flips reNew locally; onFaile unblocks touches and shows an error state.
 */
package com.fentato.job.hr.mine.act;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.act.modules.amap.MapGuideActivity;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyShareDialog;
import com.fentato.job.common.widgets.RoundAngleImageView;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.personnel.ui.ReleasePositonAct;
import com.fentato.job.personal.company.ui.NewCompanyDetailAct;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.personal.position.prt.PositionPrt;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.tools.ShareTool;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.labels.LabelsView;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Date;
import java.util.List;

public class HRPositionDetailAct extends BaseAct<PositionDetail> {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.sp_state)
    StatePage sp_state;
    @BindView(R.id.sv_pd_content)
    ScrollView sv_pd_content;
    @BindView(R.id.iv_company_logo)
    RoundAngleImageView iv_company_logo;
    @BindView(R.id.lv_pd_skill)
    LabelsView lv_pd_skill;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.tv_company_type)
    TextView tv_company_type;
    @BindView(R.id.tv_pd_describe)
    TextView tv_pd_describe;
    @BindView(R.id.tv_pd_address)
    TextView tv_pd_address;
    @BindView(R.id.tv_pd_scope)
    TextView tv_pd_scope;
    @BindView(R.id.tv_pd_view)
    TextView tv_pd_view;
    @BindView(R.id.ll_position_operation)
    LinearLayout ll_position_operation;
    @BindView(R.id.tv_pd_left)
    TextView tv_pd_left;
    @BindView(R.id.tv_pd_right)
    TextView tv_pd_right;
    @BindView(R.id.v_bottom_gradient)
    View v_bottom_gradient;
    @BindView(R.id.ll_pd_skill)
    LinearLayout ll_pd_skill;
    @BindView(R.id.ll_pd_describe)
    LinearLayout ll_pd_describe;
    @BindView(R.id.tv_position_title)
    TextView tv_position_title;
    @BindView(R.id.tv_position_salarName)
    TextView tv_position_salarName;
    @BindView(R.id.tv_position_companyName)
    TextView tv_position_companyName;
    @BindView(R.id.parentName)
    TextView parentName;
    @BindView(R.id.degreeName)
    TextView degreeName;
    @BindView(R.id.expirenceName)
    TextView expirenceName;

    /**
     * Last loaded detail. The share, button and map handlers all read it, so they rely on a load
     * having succeeded first.
     */
    private PositionDetail mPositionDetail;
    private String positionId;
    private String companyId;
    /**
     * Read from the intent. A value of 1 hides the open/close and edit bar; the value is also
     * passed on to the company screen.
     */
    private int type;
    private View view;
    /**
     * Request and reply times, used to enforce a 500 ms minimum before content appears.
     */
    private long startTime;
    private long endTime;
    private long durTime;

    @Override
    protected void onResume() {
        super.onResume();
        // Touches stay blocked until handleResult or onFaile clears the flag. Because this runs on
        // every resume, returning from the edit screen reloads the data.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        startTime=new Date().getTime();
        PositionPrt.getPositionDetail(positionId, this);
    }

    @Override
    public void initView() {
        // Reads the extras that startAction puts in. The button texts set here are defaults that
        // handleResult overwrites.
        positionId = getIntent().getStringExtra("positionId");
        type = getIntent().getIntExtra("type", 0);
        tv_pd_left.setText("关闭职位");
        tv_pd_right.setText("编辑");
        cab_title.setData("职位详情", "", R.drawable.position_detail_share, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onClose() {
                HRPositionDetailAct.this.finish();
            }

            @Override
            public void onRightClick() {
                // The share content is prepared from the current detail before the dialog opens,
                // so choosing a platform only triggers the send.
                ShareTool.initsharePost(mActivity, mPositionDetail);
                MyShareDialog dialog = new MyShareDialog(mContext, R.style.MyDialog);
                dialog.setYesOnclickListener(new MyShareDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesOnclick(final SHARE_MEDIA media) {
                        // The send happens only once all four permissions are granted. Refusal in
                        // either form ends with a toast, and nothing is shared.
                        EasyPermission.build()
                                .mRequestCode(100)
                                .mContext(HRPositionDetailAct.this)
                                .mPerms(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_WIFI_STATE,
                                        Manifest.permission.CHANGE_WIFI_STATE)
                                .mResult(new EasyPermissionResult() {
                                    @Override
                                    public void onPermissionsAccess(int requestCode) {
                                        super.onPermissionsAccess(requestCode);
                                        ShareTool.share(mActivity, media);
                                    }

                                    @Override
                                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> perms) {
                                        super.onPermissionsDismiss(requestCode, perms);
                                        T.showShort("分享权限被拒绝，无法分享");
                                    }

                                    @Override
                                    public boolean onDismissAsk(int requestCode, @NonNull List<String> perms) {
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

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can finish a share that went through another
        // app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDataSuccess(final PositionDetail data) {
        mPositionDetail = data;
        endTime = new Date().getTime();
        // Content appears no sooner than 500 ms after the request. A reply after 120 ms waits
        // another 380 ms; a reply after 700 ms is shown at once.
        durTime = endTime - startTime;
        if (durTime < 500){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleResult(data);
                }
            }, 500-durTime);
        } else {
            handleResult(data);
        }
    }

    private void handleResult(PositionDetail data) {
        // Unblocks touches before any branch, so a null result also leaves the screen usable.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Nothing is drawn unless the bound scroll view is non-null. A null detail switches the
        // state page to state 1 instead.
        if (sv_pd_content != null) {
            if (data == null) {
                sp_state.setState(1);
            } else {
                sp_state.setVisibility(View.GONE);
                if (type == 1) {
                    ll_position_operation.setVisibility(View.GONE);
                } else {
                    ll_position_operation.setVisibility(View.VISIBLE);
                }
                sv_pd_content.setVisibility(View.VISIBLE);
                // Status 0 and 2 offer only the edit button. Status 1 also shows the left button,
                // labelled from reNew: 1 gives close, anything else gives open. Any other status
                // leaves both buttons as they were.
                if (data.getStatus() == 0) {
                    tv_pd_left.setVisibility(View.GONE);
                    tv_pd_right.setVisibility(View.VISIBLE);
                    tv_pd_right.setText("编辑");
                } else if (data.getStatus() == 1) {
                    if (data.getReNew() == 1) {
                        tv_pd_left.setVisibility(View.VISIBLE);
                        tv_pd_right.setVisibility(View.VISIBLE);
                        tv_pd_left.setText("关闭职位");
                        tv_pd_right.setText("编辑");
                    } else {
                        tv_pd_left.setVisibility(View.VISIBLE);
                        tv_pd_right.setVisibility(View.VISIBLE);
                        tv_pd_left.setText("打开职位");
                        tv_pd_right.setText("编辑");
                    }
                } else if (data.getStatus() == 2) {
                    tv_pd_left.setVisibility(View.GONE);
                    tv_pd_right.setVisibility(View.VISIBLE);
                    tv_pd_right.setText("编辑");
                }
                showData(data);
            }
        }
    }

    private boolean isShowDes = false;
    private boolean isShowing = false;

    /**
     * Fills every section from the detail and stores its company id for the company screen. It
     * repeats the reNew label choice: 0 gives open, anything else gives close.
     */
    private void showData(PositionDetail mPositionDetail) {
        this.mPositionDetail = mPositionDetail;
        companyId = mPositionDetail.getCompanyId();
        if (this.mPositionDetail.getReNew() == 0) {
            tv_pd_left.setText("打开职位");
        } else {
            tv_pd_left.setText("关闭职位");
        }
        UIUtil.setTxt(tv_position_title, mPositionDetail.getTitle());
        UIUtil.setTxt(tv_position_salarName, mPositionDetail.getSalarName());
        UIUtil.setTxt(tv_position_companyName, mPositionDetail.getCompanyName());
        UIUtil.setTxt(parentName,mPositionDetail.getCityName());
        UIUtil.setTxt(degreeName,mPositionDetail.getDegreeName());
        UIUtil.setTxt(expirenceName,mPositionDetail.getExpirenceName());
        // A view count of 0 hides the counter instead of showing 0次.
        if (mPositionDetail.getViewCount()==0){
            tv_pd_view.setVisibility(View.GONE);
        } else {
            tv_pd_view.setVisibility(View.VISIBLE);
            UIUtil.setTxt(tv_pd_view, mPositionDetail.getViewCount()+"次");
        }
        // The position's own address wins; an empty one falls back to the company address.
        if (!TextUtils.isEmpty(mPositionDetail.getAdress())){
            UIUtil.setTxt(tv_pd_address, mPositionDetail.getAdress());
        } else {
            UIUtil.setTxt(tv_pd_address, mPositionDetail.getCompanyAddress());
        }
        //-------------------公司简介--------------------
        Glide.with(mContext)
                .load(mPositionDetail.getAvatar())
                .apply(DefaultPicUtil.getDefaultCompanyPic())
                .into(iv_company_logo);
        UIUtil.setTxt(tv_company_name, mPositionDetail.getCompanyName());
        // Joins industry, development phase and company size into one line, separated by bars.
        UIUtil.setTxt(tv_company_type, mPositionDetail.getIndustryName()+"  |  "+mPositionDetail.getPhasesName()+"  |  "+mPositionDetail.getCompanySizeName());
        //-------------------职位描述--------------------
        if (TextUtils.isEmpty(mPositionDetail.getPositionDesc())) {
            ll_pd_describe.setVisibility(View.GONE);
        } else {
            ll_pd_describe.setVisibility(View.VISIBLE);
            UIUtil.setTxt(tv_pd_describe, mPositionDetail.getPositionDesc());
            // Posted so the line count is read after layout. Six or more lines clamp the text to
            // six with an ellipsis and show the toggle and fade; fewer lines hide both.
            tv_pd_describe.post(new Runnable() {
                @Override
                public void run() {
                    if (tv_pd_describe.getLineCount() < 6) {
                        tv_pd_scope.setVisibility(View.GONE);
                        v_bottom_gradient.setVisibility(View.GONE);
                    } else {
                        tv_pd_scope.setVisibility(View.VISIBLE);
                        v_bottom_gradient.setVisibility(View.VISIBLE);
                        tv_pd_describe.setEllipsize(TextUtils.TruncateAt.END);
                        tv_pd_describe.setLines(6);
                        tv_pd_scope.setText("查看全部");
                        isShowDes = false;
                    }
                }
            });
        }
        //-------------------技能要求--------------------
        if (mPositionDetail.getPositonSkill() == null || mPositionDetail.getPositonSkill().size() == 0) {
            // A null or empty skill list hides the whole skill section.
            ll_pd_skill.setVisibility(View.GONE);
        } else {
            ll_pd_skill.setVisibility(View.VISIBLE);
            List<DicCode> list = mPositionDetail.getPositonSkill();
            lv_pd_skill.setIndicator(true);
            // The list is passed as a raw List to fit the label view's signature; each label shows
            // the DicCode name.
            lv_pd_skill.setLabels((List) list, new LabelsView.LabelTextProvider<DicCode>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, DicCode data) {
                    return data.getName();
                }
            });
        }
    }

    @OnClick({R.id.tv_pd_left, R.id.tv_pd_right, R.id.tv_pd_scope, R.id.ll_pd_company, R.id.tv_pd_address})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pd_left:
                showProgressDialog(null);
                // Uses the hr.mine presenter, not the imported one, to toggle reNew. The reply
                // arrives in onSuccess, which dismisses the progress dialog.
                com.fentato.job.hr.mine.prt.PositionPrt.updateReNew(mPositionDetail.getId(), this);
                break;
            case R.id.tv_pd_right:
                ReleasePositonAct.startAction(mActivity, mPositionDetail);
                break;
            case R.id.tv_pd_scope:
                // isShowDes true means the text is expanded, so a tap clamps it back to six lines
                // with the fade. When false, a tap expands it to full height and drops the fade.
                if (isShowDes) {
                    v_bottom_gradient.setVisibility(View.VISIBLE);
                    tv_pd_describe.setEllipsize(TextUtils.TruncateAt.END);
                    tv_pd_describe.setLines(6);
                    tv_pd_scope.setText("查看全部");
                } else {
                    v_bottom_gradient.setVisibility(View.GONE);
                    tv_pd_describe.setEllipsize(null);
                    tv_pd_describe.setSingleLine(false);
                    tv_pd_scope.setText("收起");
                }
                isShowDes = !isShowDes;
                break;
            case R.id.ll_pd_company:
                NewCompanyDetailAct.startAction(this,type,companyId);
                break;
            case R.id.tv_pd_address:
                // The position's coordinates are used only when its address, latitude and
                // longitude are all non-empty. Otherwise the map opens at the company's address
                // and coordinates.
                if (TextUtils.isEmpty(mPositionDetail.getAdress()) || TextUtils.isEmpty(mPositionDetail.getLatitude()) || TextUtils.isEmpty(mPositionDetail.getLongitude())) {
                    MapGuideActivity.startAction(mActivity,mPositionDetail.getCompanyAddress(),mPositionDetail.getCompanyLatitude(),mPositionDetail.getCompanyLongitude());
                } else {
                    MapGuideActivity.startAction(mActivity, mPositionDetail.getAdress(), mPositionDetail.getLatitude(), mPositionDetail.getLongitude());
                }
                break;
        }
    }

    @Override
    public void onSuccess(String data) {
        dismissProgressDialog();
        // Only a reply of exactly 成功 changes state. reNew is flipped locally without refetching: 0
        // becomes 1 (opened), anything else becomes 0 (closed), with a matching label and toast.
        if ("成功".equals(data)) {
            if (mPositionDetail.getReNew() == 0) {
                tv_pd_left.setText("关闭职位");
                mPositionDetail.setReNew(1);
                T.showShort("职位已打开");
            } else {
                mPositionDetail.setReNew(0);
                T.showShort("职位已关闭");
                tv_pd_left.setText("打开职位");
            }
        }
    }

    @Override
    public void onFaile(String message) {
        super.onFaile(message);
        // Clears the touch block set in onResume and shows state 2 on the state page.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        sp_state.setState(2);
    }

    /**
     * Callers pass the position id and the type that controls the operation bar; the screen opens
     * with a fade.
     */
    public static void startAction(Activity activity, String positionId, int type) {
        Intent intent = new Intent(activity, HRPositionDetailAct.class);
        intent.putExtra("positionId", positionId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_positon_detail;
    }
}
