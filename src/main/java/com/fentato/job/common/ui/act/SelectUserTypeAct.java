/*
 * Lets the user choose between two roles in a radio group and saves the choice as "1" or "2" under
 * SPKey.userType through SPUtil. The commit button opens PersonalMainAct for "1" or LoginAct for
 * "2", broadcasts the exit_app action for any registered receiver, and then finishes this screen.
 * The selected value lives only in userType, which is written by the radio listener and read by
 * the commit handler.
 */
package com.fentato.job.common.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.ArbitrarilyRadioGroup;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;

public class SelectUserTypeAct extends BaseAct{

    @BindView(R.id.rg_su_type)
    ArbitrarilyRadioGroup rg_su_type;

    /**
     * Role code: "1" for the personal choice and "2" for the recruiter choice. The commit switch
     * handles only these two values.
     */
    private String userType = "1";

    @Override
    public void initView() {
        // The listener is attached after check(), so the default role is set here directly and
        // does not depend on the callback firing for the preselected button.
        userType = "1";
        rg_su_type.check(R.id.rb_su_per);
        rg_su_type.setOnCheckedChangeListener(new ArbitrarilyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ArbitrarilyRadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_su_per:
                        userType = "1";
                        break;

                    case R.id.rb_su_hr:
                        userType = "2";
                        break;
                }
            }
        });

        findViewById(R.id.tv_su_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is stored before navigating, so the next screen can already read it.
                SPUtil.put(SPKey.userType, userType);

                switch (userType){
                    case "1":
                        //选完身份以后直接进入个人端
                        PersonalMainAct.startAction(mActivity, 0);
                        // The next screen is started first and the exit broadcast is sent after
                        // it, so receivers that close themselves do not leave the app with no
                        // activity.
                        cleanActivity();
                        finish();
                        break;

                    case "2":
                        //选完身份以后进入招聘者端，跳转登陆页面
                        LoginAct.startAction(mActivity, true);
                        cleanActivity();
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Sends a broadcast with the exit_app action. Only receivers registered for that action react
     * to it, and this activity itself is closed separately by finish().
     */
    private void cleanActivity(){
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.fentato.job.exit_app");
        sendBroadcast(intent);
    }

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, SelectUserTypeAct.class));
        // Replaces the default transition with a fade in and fade out.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_select_usertype;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onDataSuccess(Object o) {

    }
}
