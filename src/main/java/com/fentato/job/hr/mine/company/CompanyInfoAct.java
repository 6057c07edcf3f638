/*
 * Shows one company's profile to an HR user. Each time the screen resumes it shows a loading page
 * and requests the company detail again; the detail then fills the logo, name, tags, contact rows,
 * welfare labels, description and a media grid. The time from onResume to onDataSuccess is
 * measured, and showInfo is delayed so the loading page stays up for at least 500 ms. showInfo
 * also stores the address and coordinates in shared preferences. It shows either an edit action or
 * an unbind action, depending on whether the stored HR id matches the company's. The bottom bar
 * offers share (which requests permissions), edit and unbind with confirmation, and the
 * description can be expanded and collapsed; onSuccess closes the screen after a successful
 * unbind.
 */
package com.fentato.job.hr.mine.company;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;
import com.fentato.job.common.widgets.MyInputItemHR;
import com.fentato.job.common.widgets.MyShareDialog;
import com.fentato.job.common.widgets.RoundAngleImageView;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.mine.act.FullyGridLayoutManager;
import com.fentato.job.hr.mine.act.RoundImageAdapter;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.personal.company.prt.CompanyPresenter;
import com.fentato.job.personal.company.ui.NewCompanyDetailAct;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.labels.LabelsView;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The annotated view fields are filled in by CompanyInfoAct_ViewBinding, which also sends clicks
 * on the five ids listed on OnClick to that method.
 */
public class CompanyInfoAct extends BaseAct<CompanyDetail> {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.tv_company_edit)
    TextView tv_company_edit;
    @BindView(R.id.tv_company_unbind)
    TextView tv_company_unbind;
    @BindView(R.id.tv_company_share)
    TextView tv_company_share;
    @BindView(R.id.sv_company_info)
    ScrollView sv_company_info;
    @BindView(R.id.sp_state)
    StatePage sp_state;
    @BindView(R.id.iv_cc_logo)
    RoundAngleImageView iv_cc_logo;
    @BindView(R.id.mei_cc_name)
    TextView mei_cc_name;
    @BindView(R.id.tv_cc_type)
    TextView tv_cc_type;
    @BindView(R.id.tv_cc_phases)
    TextView tv_cc_phases;
    @BindView(R.id.tv_cc_industry)
    TextView tv_cc_industry;
    @BindView(R.id.tv_cc_companySize)
    MyInputItem tv_cc_companySize;
    @BindView(R.id.mii_cc_mobile)
    MyInputItem mii_cc_mobile;
    @BindView(R.id.mii_cc_url)
    MyInputItem mii_cc_url;
    @BindView(R.id.mei_cc_city)
    MyEditItem mei_cc_city;
    @BindView(R.id.mei_cc_address)
    MyInputItemHR mei_cc_address;
    @BindView(R.id.tv_ci_welfare)
    TextView tv_ci_welfare;
    @BindView(R.id.tv_ci_staff)
    TextView tv_ci_staff;
    @BindView(R.id.lv_rp_labels)
    LabelsView lv_rp_labels;
    @BindView(R.id.ll_pd_describe)
    LinearLayout ll_pd_describe;
    @BindView(R.id.tv_pd_describe)
    TextView tv_pd_describe;
    @BindView(R.id.tv_pd_scope)
    TextView tv_pd_scope;
    @BindView(R.id.v_bottom_gradient)
    View v_bottom_gradient;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.ll_company_operation)
    LinearLayout ll_company_operation;
    /**
     * Holds the last detail passed to showInfo; the edit action reads its id, and it stays null
     * until the first load is shown.
     */
    CompanyDetail mCompanyDetail;
    /**
     * Read from the launching intent in initView and reused for every reload in onResume and for
     * the preview and edit screens; it is null if the launcher supplied none.
     */
    private String companyId;
    /**
     * Starts empty so the adapter has a non-null list before the first load. showInfo replaces the
     * reference with the detail's pictures, and the grid click listener reads this field, so it
     * always indexes the list currently shown.
     */
    private List<LocalMedia> imageList = new ArrayList<>();
    /**
     * Reused across reloads and cleared before each rebuild, so welfare labels are not duplicated
     * when the screen resumes again.
     */
    private List<DicCode> checkedList = new ArrayList<>();

    private RoundImageAdapter adapter;
    /**
     * Intent extra that defaults to 1 and is only forwarded to EditCompanyAct.
     */
    private int isAuthor;

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume goes back to the loading state and fetches again, so changes made on
        // another screen are picked up when the user returns here.
        sp_state.setVisibility(View.VISIBLE);
        sv_company_info.setVisibility(View.INVISIBLE);
        ll_company_operation.setVisibility(View.INVISIBLE);
        // Start of the timing window that onDataSuccess uses to keep the loading page visible for
        // 500 ms.
        startTime = new Date().getTime();
        CompanyPresenter.getCompanyDetail(companyId, this);
    }

    private boolean isShowing;


    /**
     * Millisecond timestamps; durTime is the measured request time.
     */
    private long startTime;
    private long endTime;
    private long durTime;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_company_info;
    }

    @Override
    public void onDataSuccess(final CompanyDetail data) {
        // Example: if the response comes 120 ms after onResume, durTime is 120 and showInfo runs
        // 380 ms later; if it takes 700 ms, showInfo runs at once.
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        // 加载页至少显示500毫秒
        if (durTime < 500) {
            // A Handler created without arguments uses the current thread's looper, so the delayed
            // showInfo runs on the thread that received the data.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showInfo(data);
                }
            }, 500 - durTime);
        } else {
            showInfo(data);
        }

    }

    /**
     * True while the description is fully expanded; initDesc resets it to false when it clamps the
     * text, and each tap on tv_pd_scope flips it.
     */
    private boolean isShowDes;

    private void initDesc(String desc) {
        // A null or empty description hides the whole description block.
        if (TextUtils.isEmpty(desc)) {
            ll_pd_describe.setVisibility(View.GONE);
        } else {
            ll_pd_describe.setVisibility(View.VISIBLE);
            UIUtil.setTxt(tv_pd_describe, desc);
            // The line count is only known after the text view has been laid out at its real
            // width, so the check is posted to run after layout instead of reading 0 right now.
            tv_pd_describe.post(new Runnable() {
                @Override
                public void run() {
                    // Example: a 4-line description hides the toggle and the fade. A 9-line one is
                    // clamped to 6 lines with an ending ellipsis, and the "查看全部" toggle is shown
                    // in its collapsed state.
                    if (tv_pd_describe.getLineCount() < 6) {
                        tv_pd_scope.setVisibility(View.GONE);
                        v_bottom_gradient.setVisibility(View.GONE);
                    } else {
                        tv_pd_scope.setVisibility(View.VISIBLE);
                        v_bottom_gradient.setVisibility(View.VISIBLE);
                        tv_pd_describe.setEllipsize(TextUtils.TruncateAt.END);// 超出部分省略号
                        tv_pd_describe.setLines(6);//设置可见行数为6行
                        tv_pd_scope.setText("查看全部");
                        isShowDes = false;
                    }
                }
            });
        }
    }

    private void showInfo(final CompanyDetail companyDetail) {
        // The delayed call from onDataSuccess can run after the views have been unbound, when
        // these fields are null; checking this field skips all view work in that case.
        if (sv_company_info != null) {
            // A null detail closes the screen instead of leaving the loading page up.
            if (companyDetail == null) {
                CompanyInfoAct.this.finish();
            } else {
                // Stores the address and coordinates for later reads from shared preferences
                // before any views are touched.
                SPUtil.put(SPKey.companyAddress, companyDetail.getCompanyAdderss());
                SPUtil.put(SPKey.longitude, companyDetail.getLongitude());
                SPUtil.put(SPKey.latitude, companyDetail.getLatitude());
                sp_state.setVisibility(View.GONE);
                sv_company_info.setVisibility(View.VISIBLE);
                ll_company_operation.setVisibility(View.VISIBLE);
                // Edit is shown only when the HR id stored in preferences equals the company's HR
                // id; otherwise unbind is shown. With no stored id, the "" default never matches a
                // non-empty HR id.
                if (SPUtil.get(SPKey.hrId, "").equals(companyDetail.getHrid())) {
                    tv_company_edit.setVisibility(View.VISIBLE);
                    tv_company_unbind.setVisibility(View.GONE);
                } else {
                    tv_company_edit.setVisibility(View.GONE);
                    tv_company_unbind.setVisibility(View.VISIBLE);
                }
                mCompanyDetail = companyDetail;
                // The logo is loaded with the request options from DefaultPicUtil.
                Glide.with(mContext).load(companyDetail.getAvatar()).apply(DefaultPicUtil.getDefaultCompanyPic()).into(iv_cc_logo);
                mei_cc_name.setText(companyDetail.getCompanyName());
                UIUtil.setTxt(tv_cc_phases, companyDetail.getPhasesName());
                UIUtil.setTxt(tv_cc_industry, companyDetail.getIndustryName());
                UIUtil.setTxt(tv_cc_type, companyDetail.getCompanyTypeName());
                tv_cc_companySize.setRightText(companyDetail.getCompanySizeName());
                mii_cc_mobile.setRightText(companyDetail.getPhone());
                mii_cc_url.setRightText(companyDetail.getWebSit());
                mei_cc_city.setRightText(companyDetail.getCityName());
                mei_cc_address.setRightText(companyDetail.getCompanyAdderss());

                initDesc(companyDetail.getCompanyDesc());

                // Ids and names are paired by index, so fulisName must hold at least as many
                // entries as fulis. A null or empty fulis leaves checkedList empty, which clears
                // the labels.
                List<String> fulis = companyDetail.getFulis();
                List<String> fulisName = companyDetail.getFulisName();
                checkedList.clear();
                if (fulis != null && fulis.size() != 0) {
                    for (int i = 0; i < fulis.size(); i++) {
                        DicCode dicCode = new DicCode();
                        dicCode.setId(fulis.get(i));
                        dicCode.setName(fulisName.get(i));
                        checkedList.add(dicCode);
                    }

                }
                // 设置标签的文本来源
                lv_rp_labels.setLabels(checkedList, new LabelsView.LabelTextProvider<DicCode>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, DicCode data) {
                        return data.getName();
                    }
                });

                // The adapter gets the new list reference and is notified, because replacing the
                // field alone would not refresh the grid.
                this.imageList = companyDetail.getPics();
                adapter.setList(imageList);
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void initView() {
        // Both extras are read before the first onResume, which needs companyId for the request.
        isAuthor = getIntent().getIntExtra("isAuthor", 1);
        companyId = getIntent().getStringExtra("companyId");
        // The right-hand "预览" action opens the company detail screen in mode 1 for the same
        // company id and stores 1 under the COLLCTION key.
        cab_title.setData("公司信息", "预览", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onRightClick() {
                NewCompanyDetailAct.startAction(CompanyInfoAct.this.mActivity, 1, companyId);
                SPUtil.put(SPKey.COLLCTION, 1);
            }
        });


        // Three-column vertical grid for the company pictures.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new RoundImageAdapter(this);
        adapter.setList(imageList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RoundImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against taps while the list is empty; position indexes the same list the
                // adapter was given.
                if (imageList.size() > 0) {
                    LocalMedia media = imageList.get(position);
                    // Per the branch comments, 1 is an image, 2 a video and 3 audio; any other
                    // value does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(CompanyInfoAct.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, imageList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(CompanyInfoAct.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(CompanyInfoAct.this).externalPictureAudio(media.getPath());
                            break;
                    }


                }
            }
        });
    }

    @OnClick({R.id.tv_company_unbind, R.id.rl_cc_logo, R.id.tv_pd_scope, R.id.tv_company_share, R.id.tv_company_edit})
    void OnClick(View v) {
        // Dispatches on the clicked view's id; a tap on rl_cc_logo reaches this method but matches
        // no case.
        switch (v.getId()) {
            case R.id.tv_company_share:
                // Choosing a share target requests four permissions under request code 100; both
                // the dismiss-ask and denial callbacks show a toast.
                final MyShareDialog myShareDialog = new MyShareDialog(mContext,
                        R.style.MyDialog);
                myShareDialog.setYesOnclickListener(new MyShareDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesOnclick(SHARE_MEDIA share_media) {
                        EasyPermission.build().mRequestCode(100).mContext(CompanyInfoAct.this).mPerms(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.CHANGE_WIFI_STATE)
                                .mResult(new EasyPermissionResult() {
                                    @Override
                                    public boolean onDismissAsk(int requestCode, @NonNull List<String> perms) {
                                        T.showShort("分享权限未开启，无法扫码");
                                        return true;
                                    }

                                    @Override
                                    public void onPermissionsAccess(int requestCode) {
                                        super.onPermissionsAccess(requestCode);

                                    }

                                    @Override
                                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> perms) {
                                        super.onPermissionsDismiss(requestCode, perms);
                                        T.showShort("分享权限被拒绝，无法扫码");

                                    }
                                })
                                .requestPermission();
                    }
                });
                myShareDialog.show();

                break;
            case R.id.tv_company_edit:
                // The edit button only becomes visible after showInfo has set mCompanyDetail; both
                // ids and isAuthor are forwarded.
                EditCompanyAct.startAction(mActivity, companyId, mCompanyDetail.getId(),isAuthor);
                break;
            case R.id.tv_pd_scope:
                // When expanded, this collapses back to 6 lines with an ellipsis and the fade.
                // When collapsed, it removes the ellipsis, and setSingleLine(false) lifts the line
                // limit that setLines(6) imposed.
                if (isShowDes) {
                    v_bottom_gradient.setVisibility(View.VISIBLE);
                    tv_pd_describe.setEllipsize(TextUtils.TruncateAt.END);// 超出部分省略号
                    tv_pd_describe.setLines(6);
                    tv_pd_scope.setText("查看全部");
                } else {
                    v_bottom_gradient.setVisibility(View.GONE);
                    tv_pd_describe.setEllipsize(null); // 展开
                    tv_pd_describe.setSingleLine(false);
                    tv_pd_scope.setText("收起");
                }
                // Flipped after the branch, so the next tap reverses what this tap did.
                isShowDes = !isShowDes;
                break;
            case R.id.tv_company_unbind:
                // Confirming shows a progress dialog and sends the company id stored in
                // preferences, not the id from the intent; onSuccess ends the flow.
                final JobConfirmDialog jobConfirmDialog = new JobConfirmDialog(mContext, R.style.MyDialog);
                jobConfirmDialog.setTitle("解绑公司");
                jobConfirmDialog.setMessage("您确定要解绑该公司吗");
                jobConfirmDialog.setYesOnclickListener("是的", new JobConfirmDialog.onYesOnclickListener() {

                    @Override
                    public void onYesOnclick() {
                        showProgressDialog(null);
                        ResumePrt.cancelHrCompany(SPUtil.get(SPKey.companyId, ""), CompanyInfoAct.this);
                    }
                });

                jobConfirmDialog.setNoOnclickListener("不了", new JobConfirmDialog.onNoOnclickListener() {

                    @Override
                    public void onNoClick() {
                        // Declining closes the dialog and also closes this screen.
                        jobConfirmDialog.dismiss();
                        finish();
                    }
                });
                jobConfirmDialog.show();
        }
    }

    @Override
    public void onSuccess(String code) {
        // The progress dialog is dismissed for any code. Only the exact text "解绑成功" shows the
        // toast and closes the screen; any other code leaves it open.
        dismissProgressDialog();
        if ("解绑成功".equals(code)) {
            T.showShort("解绑成功");
            finish();
        }
    }


    /**
     * Puts the two extras that initView reads and opens the screen with a fade transition.
     */
    public static void startAction(Activity activity, String companyId, int isAuthor) {
        Intent intent = new Intent(activity, CompanyInfoAct.class);
        intent.putExtra("isAuthor", isAuthor);
        intent.putExtra("companyId", companyId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
