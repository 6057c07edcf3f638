/*
 * Screen titled 个人资料 that shows only an action bar whose close button finishes the activity; other
 * actions are empty.
 */
package com.fentato.job.common.act;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.CustomActionBar;

public class PersonalInfoAct extends BaseAct {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_personal_info;
    }

    @Override
    public void initView() {
        // Only onClose does anything; both right-hand callbacks are empty.
        cab_title.setData("个人资料", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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

    /**
     * Opens this screen with a fade transition.
     */
    public static void startAction(Activity activity ) {
        Intent intent = new Intent(activity, PersonalInfoAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    @Override
    public void onDataSuccess(Object data) {

    }
}
