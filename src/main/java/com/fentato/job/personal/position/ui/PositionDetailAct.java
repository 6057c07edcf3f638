/*
 * Loads one job position by id and shows its details. From here the user can start or continue a
 * chat, deliver a resume, favorite the position, open the company page or the map, and expand the
 * description. onResume blocks touches and asks PositionPrt for the detail, with this activity as
 * the callback. onDataSuccess keeps the loading state on screen for at least 500 ms, then
 * handleResult fills the views and re-enables touches. The fields favorite, isShowing and
 * jxPostion are set while loading and read later by the click handlers and by onSuccess.
 */
package com.fentato.job.personal.position.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentato.job.JobApp;
import com.fentato.job.R;
import com.fentato.job.common.act.modules.amap.MapGuideActivity;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.bean.IMUserBean;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.JobTipDialog;
import com.fentato.job.common.widgets.ResumeDialog;
import com.fentato.job.common.widgets.RoundAngleImageView;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.personal.chat.prt.IMUserView;
import com.fentato.job.personal.company.ui.NewCompanyDetailAct;
import com.fentato.job.personal.mine.bean.Enclosure;
import com.fentato.job.personal.mine.prt.PostResumePrt;
import com.fentato.job.personal.mine.ui.CreatResume1;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.personal.position.prt.PositionPrt;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.tools.UserTool;
import com.fentato.job.tools.extract.PositionDestailTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.labels.LabelsView;
import com.umeng.socialize.UMShareAPI;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.Date;
import java.util.List;

/**
 * BaseAct is parameterised with PositionDetail, so the detail request started in onResume delivers
 * a parsed PositionDetail to onDataSuccess.
 */
public class PositionDetailAct extends BaseAct<PositionDetail> {


    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.sv_pd_content)
    ScrollView sv_pd_content;
    @BindView(R.id.tv_pd_left)
    TextView tv_pd_left;
    @BindView(R.id.tv_pd_right)
    TextView tv_pd_right;
    @BindView(R.id.sp_state)
    StatePage sp_state;
    @BindView(R.id.tv_pd_address)
    TextView tv_pd_address;
    @BindView(R.id.tv_pd_scope)
    TextView tv_pd_scope;
    @BindView(R.id.tv_pd_describe)
    TextView tv_pd_describe;
    @BindView(R.id.ll_pd_describe)
    LinearLayout ll_pd_describe;
    @BindView(R.id.iv_company_logo)
    RoundAngleImageView iv_company_logo;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.tv_company_type)
    TextView tv_company_type;
    @BindView(R.id.lv_pd_skill)
    LabelsView lv_pd_skill;
    @BindView(R.id.ll_pd_skill)
    LinearLayout ll_pd_skill;
    @BindView(R.id.v_bottom_gradient)
    View v_bottom_gradient;
    @BindView(R.id.tv_pd_state)
    TextView tv_pd_state;
    @BindView(R.id.ll_pd_state)
    PercentLinearLayout ll_pd_state;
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
    @BindView(R.id.tv_pd_view)
    TextView tv_pd_view;
    @BindView(R.id.ll_position_operation)
    LinearLayout ll_position_operation;

    private String positionId;//职位id
    private PositionDetail mPositionDetail;
    /**
     * True while the description is fully expanded. It is set to false when the text is clamped to
     * 6 lines and flipped on each tv_pd_scope click.
     */
    private boolean isShowDes;

    /**
     * Millisecond timestamps used only to measure how long the detail request took.
     */
    private long durTime = 0, startTime = 0, endTime = 0;
    /**
     * -1 when the intent has no "type" extra. Together with the HRPOSITIONTYPE preference, it
     * decides whether the operation bar is shown.
     */
    private int type;
    private String companyId;
    /**
     * Attachment id sent with a resume. It is empty unless the dialog returns resume type "2".
     */
    private String attchmentid;

    /**
     * Resume type sent to postResume. It is preset to "1" before the resume dialog opens and then
     * replaced by the type the dialog reports.
     */
    private String types;
    /**
     * Becomes true only when the server conversation lookup finds a conversation. It is passed to
     * ClickLift along with jxPostion.
     */
    private boolean isShowing = false;

    @Override
    public void initView() {
        // Only the startAction overload that takes an int sets this extra; the other launches
        // leave type at -1.
        type = getIntent().getIntExtra("type", -1);
        // Every startAction overload puts positionId, so getExtras() is non-null for launches made
        // through them.
        positionId = getIntent().getExtras().getString("positionId");
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_positon_detail;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 加载详情期间屏蔽触摸
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        startTime = new Date().getTime();
        // This runs on every resume, not just the first, so coming back from the chat, resume or
        // company screens reloads the detail and refreshes the labels and the favorite icon.
        PositionPrt.getPositionDetail(positionId, PositionDetailAct.this);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the UMeng share SDK so share flows started from this screen
        // receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDataSuccess(final PositionDetail data) {
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        // 至少展示500毫秒的加载状态
        if (durTime < 500) {
            // Example: a response after 120 ms is handled 380 ms later; a response after 700 ms is
            // handled at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleResult(data);
                }
            }, 500 - durTime);
        } else {
            handleResult(data);
        }

    }

    /**
     * Stores the detail, wires the title bar and the right button through PositionDestailTool,
     * re-enables touch, then fills every section. A null detail shows StatePage state 1 instead.
     */
    private void handleResult(PositionDetail data) {
        mPositionDetail = data;
        // The favorite field is passed here before it is reassigned from the new data further
        // down, so the tool sees the previous value (0 on the first load).
        PositionDestailTool.initView(tv_pd_right, cab_title, mActivity, mPositionDetail, mContext, favorite, positionId, PositionDetailAct.this);

        cab_title.setmPositionDetail(mPositionDetail);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (sv_pd_content != null) {
            if (mPositionDetail == null) {
                sp_state.setState(1);
            } else {
                sp_state.setVisibility(View.GONE);
                //这一块儿是为hr（boss）加载不同的页面
                if (type == -1 && ((int) SPUtil.get(SPKey.HRPOSITIONTYPE, 0)) != 1) {
                    ll_position_operation.setVisibility(View.VISIBLE);
                } else {
                    ll_position_operation.setVisibility(View.GONE);
                }
                sv_pd_content.setVisibility(View.VISIBLE);

                //查询本地是否已有会话（检验是否继续沟通）
                if (SQLiteUtils.getInstance().selectTalkByUserId(SPUtil.getUserId(), mPositionDetail.getHrId()) == null) {
                    if (UserTool.getLoginState()) {
                        // The callback is asynchronous, so the label changes after the rest of the
                        // page is filled. When a conversation exists, jxPostion takes its position
                        // id for the continue-chat click.
                        PositionPrt.getConversation(SPUtil.getUserId(), mPositionDetail.getHrId(), new IMUserView() {
                            @Override
                            public void onIMUserSuccess(IMUserBean imUserBean) {
                                if (imUserBean == null) {
                                    isShowing = false;
                                    tv_pd_left.setText("立即沟通");
                                } else {
                                    tv_pd_left.setText("继续沟通");
                                    jxPostion = imUserBean.getPosition_id();
                                    isShowing = true;
                                }
                            }
                        });
                    } else {
                        tv_pd_left.setText("立即沟通");
                    }

                } else {
                    tv_pd_left.setText("继续沟通");
                    // A local hit leaves isShowing false, even though the label reads "continue
                    // chat".
                    isShowing = false;
                }


                // By default the status text shows and both action areas are hidden. Example:
                // isAvailable 1, status 1, reNew 0 gives "closed". A status outside 0–3 keeps
                // whatever text the view already had.
                tv_pd_state.setVisibility(View.VISIBLE);
                ll_pd_state.setVisibility(View.GONE);
                ll_position_operation.setVisibility(View.GONE);
                if (mPositionDetail.getIsAvailable() == 1) {
                    switch (mPositionDetail.getStatus()) {
                        case 0:
                            tv_pd_state.setText("该职位正在审核中");
                            break;
                        case 1:
                            if (mPositionDetail.getReNew() == 1) {
                                tv_pd_state.setVisibility(View.GONE);
                                if (type == -1 && ((int) SPUtil.get(SPKey.HRPOSITIONTYPE, 0)) != 1) {
                                    ll_position_operation.setVisibility(View.VISIBLE);
                                } else {
                                    ll_position_operation.setVisibility(View.GONE);
                                }
                                ll_pd_state.setVisibility(View.VISIBLE);
                            } else {
                                tv_pd_state.setText("该职位已关闭");
                            }
                            break;
                        case 2:
                            tv_pd_state.setText("该职位未通过审核");
                            break;
                        case 3:
                            tv_pd_state.setText("该职位已过期");
                            break;
                    }
                } else {
                    tv_pd_state.setText("该职位已删除");
                }

                // companyId is kept for the company click. favorite is also flipped later by
                // onSuccess when a favorite request succeeds.
                companyId = mPositionDetail.getCompanyId();
                favorite = mPositionDetail.getFavorite();
                cab_title.setFavorite(favorite);
                if (favorite == 0) {
                    cab_title.setRight2Icon(R.drawable.position_detail_collection);
                } else {
                    cab_title.setRight2Icon(R.drawable.position_detail_collection_checked);

                }
                UIUtil.setTxt(tv_position_title, mPositionDetail.getTitle());
                UIUtil.setTxt(tv_position_salarName, mPositionDetail.getSalarName());
                UIUtil.setTxt(tv_position_companyName, mPositionDetail.getCompanyName());
                UIUtil.setTxt(parentName, mPositionDetail.getCityName());
                UIUtil.setTxt(degreeName, mPositionDetail.getDegreeName());
                UIUtil.setTxt(expirenceName, mPositionDetail.getExpirenceName());

                // A count of 0 hides the view counter instead of showing "0".
                if (mPositionDetail.getViewCount() == 0) {
                    tv_pd_view.setVisibility(View.GONE);
                } else {
                    tv_pd_view.setVisibility(View.VISIBLE);
                    UIUtil.setTxt(tv_pd_view, mPositionDetail.getViewCount() + "");
                }

                // A position-specific address takes priority, and the company address is the
                // fallback. The address click applies the same choice but also needs both
                // coordinates.
                if (TextUtils.isEmpty(mPositionDetail.getAdress())) {
                    UIUtil.setTxt(tv_pd_address, mPositionDetail.getCompanyAddress());

                } else {
                    UIUtil.setTxt(tv_pd_address, mPositionDetail.getAdress());
                }
                Glide.with(mContext).load(mPositionDetail.getAvatar()).apply(DefaultPicUtil.getDefaultCompanyPic()).into(iv_company_logo);
                UIUtil.setTxt(tv_company_name, mPositionDetail.getCompanyName());
                UIUtil.setTxt(tv_company_type, mPositionDetail.getIndustryName() + "  |  " + mPositionDetail.getPhasesName() + "  |  " + mPositionDetail.getCompanySizeName());

                if (TextUtils.isEmpty(mPositionDetail.getPositionDesc())) {
                    ll_pd_describe.setVisibility(View.GONE);
                } else {
                    ll_pd_describe.setVisibility(View.VISIBLE);
                    UIUtil.setTxt(tv_pd_describe, mPositionDetail.getPositionDesc());
                    // Posted so the line count is read after layout has wrapped the text. Fewer
                    // than 6 lines hides the "view all" toggle; otherwise the text is clamped to 6
                    // lines with an ellipsis and marked collapsed.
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
                // A null or empty skill list hides the whole skill section; otherwise each DicCode
                // appears as a label showing its name.
                if (mPositionDetail.getPositonSkill() == null || mPositionDetail.getPositonSkill().size() == 0) {
                    ll_pd_skill.setVisibility(View.GONE);
                } else {
                    ll_pd_skill.setVisibility(View.VISIBLE);
                    List<DicCode> arry = mPositionDetail.getPositonSkill();
                    lv_pd_skill.setIndicator(true);
                    lv_pd_skill.setLabels(arry, new LabelsView.LabelTextProvider<DicCode>() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, DicCode data) {
                            return data.getName();
                        }
                    });
                }


            }
        }
    }

    /**
     * Touches are blocked while the detail is loading, so these handlers cannot fire during that
     * request.
     */
    @OnClick({R.id.ll_pd_company, R.id.tv_pd_left, R.id.tv_pd_right, R.id.tv_pd_scope,R.id.tv_pd_address})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pd_address:
                // The position's own address and coordinates are used only when the address,
                // latitude and longitude are all non-empty; otherwise the company address and
                // coordinates are sent to the map screen.
                if (TextUtils.isEmpty(mPositionDetail.getAdress())||TextUtils.isEmpty( mPositionDetail.getLatitude())|| TextUtils.isEmpty(mPositionDetail.getLongitude())) {
                    MapGuideActivity.startAction(mActivity, mPositionDetail.getCompanyAddress(), mPositionDetail.getCompanyLatitude(),  mPositionDetail.getCompanyLongitude());
                } else {
                    MapGuideActivity.startAction(mActivity, mPositionDetail.getAdress(), mPositionDetail.getLatitude(),mPositionDetail.getLongitude());
                }

                break;
            case R.id.tv_pd_left:
               // Passes the conversation state found during loading (isShowing, jxPostion) so the
               // tool can open either a new or an existing chat.
               PositionDestailTool.ClickLift(tv_pd_left,mActivity,getIntent(),mPositionDetail,isShowing,positionId,jxPostion);

                break;
            case R.id.tv_pd_right:

                // Delivering a resume requires login, then a non-empty perHead preference, then a
                // choice in the resume dialog.
                if (!UserTool.getLoginState()) {
                    LoginAct.startAction(mActivity, false);
                } else {
                    if (TextUtils.isEmpty((String) SPUtil.get(SPKey.perHead, ""))) {
                        T.showShort("完善简历后才能投递简历");
                        // The toast appears first, and the resume editor opens one second later so
                        // the message can be read.
                        tv_pd_left.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CreatResume1.startAction(mActivity, 2, null);
                            }
                        }, 1000L);

                    } else {
                        types = "1";
                        showProgressDialog(null);
                        // The progress dialog stays up until one of the callbacks below dismisses
                        // it. On success, the returned rows populate ResumeDialog.
                        PostResumePrt.getResumeList(1, 20, SPUtil.getUserId(), new DataBaseView<DataList<Enclosure>>() {
                            @Override
                            public void onDataSuccess(DataList<Enclosure> enclosureDataList) {

                                dismissProgressDialog();
                                final ResumeDialog mResumeDialog = new ResumeDialog(mContext, enclosureDataList.getRows());
                                mResumeDialog.setYesOnclickListener(new ResumeDialog.OnEnclickListener() {
                                    @Override
                                    public void onYesOnclick(int position, String type) {
                                        types = type;
                                        if (type.equals("2")) {
                                            // Example: picking item 3 with type "2" sends
                                            // attchmentid "3"; any other type sends an empty id.
                                            attchmentid = String.valueOf(position);
                                        } else {
                                            attchmentid = "";
                                        }


                                        // Both the success and the failure of the delivery come
                                        // back to this activity's onSuccess or onFaile.
                                        PositionPrt.postResume(mPositionDetail.getHrId(), positionId, mPositionDetail.getTitle(), types, attchmentid, PositionDetailAct.this);

                                        mResumeDialog.dismiss();

                                    }
                                });

                                mResumeDialog.show();
                            }

                            @Override
                            public void onSuccess(String data) {

                            }

                            @Override
                            public void onFaile(String errorMsg) {
                                dismissProgressDialog();
                                T.showShort(errorMsg);
                            }

                            @Override
                            public void onToLogin(String msg) {
                                dismissProgressDialog();
                                // The logout runs only if the app still thinks the user is logged
                                // in: the token is removed, the app logs out, and the user is sent
                                // to login with the message that the account signed in elsewhere.
                                if (UserTool.getLoginState()) {

                                    SPUtil.remove(SPKey.token);
                                    JobApp.doLogout();
                                    T.showShort("你的账号已在其他设备登录，请重新登陆");
                                    LoginAct.startAction(mActivity, true);
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.ll_pd_company:
                NewCompanyDetailAct.startAction(this, -1, companyId);
                break;
            case R.id.tv_pd_scope:
                // isShowDes true means the text is expanded, so this click collapses it back to 6
                // lines with the gradient; otherwise it expands.
                if (isShowDes) {
                    v_bottom_gradient.setVisibility(View.VISIBLE);
                    tv_pd_describe.setEllipsize(TextUtils.TruncateAt.END);
                    tv_pd_describe.setLines(6);
                    tv_pd_scope.setText("查看全部");
                } else {
                    v_bottom_gradient.setVisibility(View.GONE);
                    tv_pd_describe.setEllipsize(null);
                    // setSingleLine(false) lifts the line cap that setLines(6) applied, so the
                    // full description shows.
                    tv_pd_describe.setSingleLine(false);
                    tv_pd_scope.setText("收起");
                }
                isShowDes = !isShowDes;
                break;
        }
    }

    /**
     * Any value other than 0 is treated as favorited, both for the icon and for the toggle in
     * onSuccess.
     */
    private int favorite;//1收藏
    /**
     * Stays empty unless the server lookup in handleResult finds an existing conversation.
     */
    private String jxPostion = "";//继续沟通时使用的id

    /**
     * Shared by resume delivery and the favorite request. Only the exact text "投递成功" shows the tip
     * dialog; any other success text flips the favorite, e.g. 0 becomes 1 with the checked icon
     * and a "favorited" toast.
     */
    @Override
    public void onSuccess(String data) {
        dismissProgressDialog();
        if ("投递成功".equals(data)) {
            final JobTipDialog mDialog = new JobTipDialog(mContext, R.style.MyDialog);
            mDialog.show();
        } else {
            if (favorite == 0) {
                favorite = 1;
                cab_title.setFavorite(1);
                cab_title.setRight2Icon(R.drawable.position_detail_collection_checked);
                T.showShort("收藏成功");
            } else {
                favorite = 0;
                cab_title.setFavorite(0);
                cab_title.setRight2Icon(R.drawable.position_detail_collection);
                T.showShort("取消收藏");
            }
        }
    }

    @Override
    public void onFaile(String errorMsg) {
        // Touch is re-enabled so the user can leave the page, and StatePage switches to state 2.
        super.onFaile(errorMsg);

        T.showShort(errorMsg);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        sp_state.setState(2);

    }

    /**
     * Launches without a "type" extra, so type is -1 and the operation bar rule depends only on
     * the HRPOSITIONTYPE preference.
     */
    public static void startAction(Activity mActivity, String positionId) {
        Intent mIntent = new Intent(mActivity, PositionDetailAct.class);
        mIntent.putExtra("positionId", positionId);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Adds the boolean extra "flag" as well as the id; type still defaults to -1.
     */
    public static void startAction(Activity mActivity, String positionId, boolean isHidePersonIm) {
        Intent mIntent = new Intent(mActivity, PositionDetailAct.class);
        mIntent.putExtra("positionId", positionId);
        mIntent.putExtra("flag", true);

        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Any type other than -1 keeps the operation bar hidden in handleResult.
     */
    public static void startAction(Activity mActivity, String positionId, int type) {
        Intent mIntent = new Intent(mActivity, PositionDetailAct.class);
        mIntent.putExtra("positionId", positionId);
        mIntent.putExtra("type", type);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
