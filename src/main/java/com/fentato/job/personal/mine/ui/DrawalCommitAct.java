/*
 * Shows the result screen after a cash withdrawal request is submitted. Each exit opens
 * PersonalMainAct with 3 and then finishes this activity, so it is not left behind. The exits are
 * the close button, the system back key and the finish view.
 */
package com.fentato.job.personal.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.widgets.CustomActionBar;

/**
 * 提现申请提交界面
 */

public class DrawalCommitAct extends BaseAct {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        cab_title.setData("提现", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onClose() {
                PersonalMainAct.startAction(mActivity,3);
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(Object mRows) {
    }

    /**
     * Replaces the default back handling so the back key leads to the same place as the close
     * button and the finish view.
     */
    @Override
    public void onBackPressed() {
        PersonalMainAct.startAction(mActivity,3);
        finish();
    }

    @OnClick({R.id.tv_finish})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                PersonalMainAct.startAction(mActivity,3);
                finish();
                break;
        }
    }
    /**
     * Needs no extras; DrawalWithAct opens it when its cash application succeeds.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, DrawalCommitAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drawal_commit;
    }
}
