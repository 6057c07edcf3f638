/*
 * Lets the user request cash for their points; the points total arrives as a string extra from
 * startAction and is displayed on setup. Each 1000 points is worth one unit of cash. The
 * all-amount view fills in the whole units available, and the commit view checks the typed amount
 * against that limit. If no openid is stored, a passing amount triggers a WEIXIN binding dialog.
 * Otherwise it is sent to IntergeralPrt.applyCash with this activity as callback, whose onSuccess
 * opens DrawalCommitAct and whose onFaile shows the error.
 */
package com.fentato.job.personal.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.personal.mine.prt.IntergeralPrt;
import com.fentato.job.personal.mine.prt.MinePrt;
import com.fentato.job.tools.UMSharePlatform;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.regex.Pattern;

/**
 * 积分提现申请界面
 */
public class DrawalWithAct extends BaseAct {
    @BindView(R.id.ig_finish)
    ImageView ig_finish;
    @BindView(R.id.et_drawal_money)
    EditText et_drawal_money;
    @BindView(R.id.tv_jifen)
    TextView tv_jifen;
    /**
     * Must hold a decimal integer, since both the all-amount and commit branches parse it with
     * Integer.parseInt.
     */
    private String integeral;


    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void initView() {
        integeral = getIntent().getStringExtra("integeral");
        tv_jifen.setText("当前总积分" + integeral);
    }

    @Override
    public void onDataSuccess(Object mRows) {

    }

    public static void startAction(Activity activity, String integeral) {
        Intent intent = new Intent(activity, DrawalWithAct.class);
        intent.putExtra("integeral", integeral);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick({R.id.tv_drawalwith_commit, R.id.tv_drawlist, R.id.ig_finish, R.id.tv_all_draw})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ig_finish:
                finish();
                break;
            case R.id.tv_drawlist:
                DrawalWithListAct.startAction(mActivity);
                break;
            case R.id.tv_all_draw:
                // Integer division drops the remainder: 2500 points fills in "2", while 999 points
                // gives 0 and shows the insufficient-points toast.
                if (Integer.parseInt(integeral) / 1000 > 0) {
                    et_drawal_money.setText("" + Integer.parseInt(integeral) / 1000);
                } else {
                    T.showShort("积分不足,无法进行提现");
                }
                break;
            case R.id.tv_drawalwith_commit:
                if (TextUtils.isEmpty(et_drawal_money.getText().toString())) {
                    T.showShort("请输入提现金额");
                } else {
                    float money;
                    try {
                        // Decimals such as "1.5" parse here and can pass the range checks;
                        // isInteger rejects them only at the last step.
                        money = Float.valueOf(et_drawal_money.getText().toString());
                    } catch (NumberFormatException e) {
                        T.showShort("请输入提现金额");
                        // break leaves the whole switch, so text such as "abc" ends with the
                        // prompt and no further checks.
                        break;
                    }
                    if (money <= 0) {
                        T.showShort("请输入提现金额");
                    } else if (money >
                            Integer.parseInt(integeral) / 1000.0F) {
                        T.showShort("积分不足");
                    } else {
                        // No stored openid means no WEIXIN binding, so the request is not sent.
                        // Even after a successful binding the user has to press commit again.
                        if (TextUtils.isEmpty(SPUtil.get(SPKey.openid, ""))) {
                            JobConfirmDialog myDialog = new JobConfirmDialog(mContext, R.style.MyDialog);
                            myDialog.setTitle("提示");
                            myDialog.setMessage("尚未绑定微信,请先绑定后再提现");
                            myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                                @Override
                                public void onYesOnclick() {
                                    myDialog.dismiss();
                                    // After authorization, the returned openid is sent to the
                                    // server through MinePrt.saveWxOpenId and is stored locally
                                    // only when that call succeeds.
                                    UMSharePlatform.EmPowerBack(mActivity, SHARE_MEDIA.WEIXIN, new UMSharePlatform.LoginSuccessCallbacks() {
                                        @Override
                                        public void getLoginOpenId(final String s) {
                                            MinePrt.saveWxOpenId(s, new BaseView() {
                                                @Override
                                                public void onSuccess(String message) {
                                                    T.showShort("绑定成功");
                                                    // Once the openid is stored, the next commit skips
                                                    // this dialog and goes straight to the integer
                                                    // check.
                                                    SPUtil.put(SPKey.openid, s);
                                                }

                                                @Override
                                                public void onFaile(String error) {
                                                    T.showShort(error);
                                                }

                                                @Override
                                                public void onToLogin(String error) {

                                                }
                                            });
                                        }
                                    });
                                }
                            });
                            myDialog.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    myDialog.dismiss();
                                }
                            });
                            myDialog.show();
                        } else {
                            if (isInteger(et_drawal_money.getText().toString())) {
                                // The typed text is sent as is, not the parsed float, so "+2" or
                                // "02" reach the server unchanged.
                                IntergeralPrt.applyCash(SPUtil.getUserId(), et_drawal_money.getText()
                                        .toString(), this);
                            } else {
                                T.showShort("提现金额应为整数");
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * The pattern accepts an optional sign followed by zero or more digits, so "" and "+" also
     * match. On the commit path both are stopped earlier, by the empty check and by Float.valueOf.
     */
    public boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * Reached when the request given this activity as callback succeeds; this screen is not
     * finished, so it is left open.
     */
    @Override
    public void onSuccess(String message) {
        T.showShort(message);
        DrawalCommitAct.startAction(mActivity);
    }

    @Override
    public void onFaile(String error) {
        T.showShort(error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drawal_with;
    }
}
