/*
 * Confirmation screen shown after an interview invitation is sent, opened with a fade through
 * startAction. The action bar's close button and the tv_rd_close view do the same thing: they
 * start HRMainAct, then call ActivityStack's popAllActivityExceptOne with HRMainAct as the
 * activity to keep.
 */
package com.fentato.job.hr.personnel.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.ui.act.HRMainAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.util.ActivityStack;

public class InviteDoneAct extends BaseAct{

    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.iv_rd_logo)
    AppCompatImageView iv_rd_logo;

    @Override
    public void initView() {
        // Only the close callback does anything; the two right-side callbacks are left empty.
        cab_title.setData("面试邀请", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onClose() {
                startActivity(new Intent(mActivity, HRMainAct.class));
                ActivityStack.getScreenManager().popAllActivityExceptOne(HRMainAct.class);
            }
        });
        findViewById(R.id.tv_rd_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same start-then-pop pair as the action bar close, so both exits end on
                // HRMainAct.
                startActivity(new Intent(mActivity, HRMainAct.class));
                ActivityStack.getScreenManager().popAllActivityExceptOne(HRMainAct.class);
            }
        });
    }

    /**
     * Static launcher; the fade animations are applied to the calling activity right after it
     * starts this screen.
     */
    public static void startAction(Activity mActivity) {
        Intent intent = new Intent(mActivity, InviteDoneAct.class);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_invite_done;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onDataSuccess(Object data) {

    }

}
