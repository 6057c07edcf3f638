/*
 * Shows the examine-state screen from the act_examine_state layout. Its own code only sets up a
 * title bar, ignores any data handed to onDataSuccess, and offers startAction to open the screen
 * with a fade.
 */
package com.fentato.job.hr.mine.act;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.CustomActionBar;

/**
 * 审核状态
 */

public class ExamineStateAct extends BaseAct {

    @BindView(R.id.cab_title) CustomActionBar cab_title;

    @Override
    public int getLayoutId() {
        return R.layout.act_examine_state;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        // The close action finishes the screen; the two right-side actions do nothing.
        cab_title.setData("审核状态", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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
    }

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, ExamineStateAct.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    public void onDataSuccess(Object data) {

    }

}
