/*
 * Lets the user choose between two account types and then opens the matching start screen. Tapping
 * one of the two options sets userType to "1" or "2" and swaps both backgrounds to mark the
 * choice. Commit saves the value under SPKey.userType, opens LoginAct for "2" or PersonalMainAct
 * for "1", sends the exit broadcast and finishes.
 */
package com.fentato.job.common.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;

public class SelectUserTypeAct2 extends BaseAct {

    @BindView(R.id.ll_su_per)
    LinearLayout ll_su_per;
    @BindView(R.id.ll_su_Hr)
    LinearLayout ll_su_Hr;
    /**
     * Defaults to "1", so committing without tapping an option opens PersonalMainAct.
     */
    private String userType="1";

    @Override
    public int getLayoutId() {
        return R.layout.act_select2_usertype;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void initView() {
        userType="1";
    }

    @OnClick({R.id.ll_su_per, R.id.ll_su_Hr,R.id.tv_su_commit})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_su_commit:
                SPUtil.put(SPKey.userType,userType);
                // Only "1" and "2" are ever assigned, so each commit starts one of these two
                // screens.
                switch (userType){
                    case "2":
                        LoginAct.startAction(mActivity, true);
                        // The next screen is started before the exit broadcast is sent and before
                        // this activity finishes.
                        cleanActivity();
                        finish();
                        break;
                    case "1":
                        PersonalMainAct.startAction(mActivity,0);
                        cleanActivity();
                        finish();
                        break;
                }
                break;
            case R.id.ll_su_per:
                userType="1";
                // Both backgrounds are set on each tap, so only the chosen option shows its
                // clicked drawable.
                ll_su_per.setBackground(getResources().getDrawable(R.drawable.id_select_man_click));
                ll_su_Hr.setBackground(getResources().getDrawable(R.drawable.id_select_woman));
                break;
            case R.id.ll_su_Hr:
                userType="2";
                ll_su_per.setBackground(getResources().getDrawable(R.drawable.id_select_man));
                ll_su_Hr.setBackground(getResources().getDrawable(R.drawable.id_select_woman_click));
                break;
        }
    }


    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, SelectUserTypeAct2.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Sends an implicit broadcast with the app's exit action, which any receiver registered for
     * that action gets.
     */
    private void cleanActivity() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.fentato.job.exit_app");
        sendBroadcast(intent);
    }
}
