/*
 * Shows a fixed completion screen that the action bar's close callback and the tv_rd_close view
 * both finish. It uses the same layout as ReleaseDoneAct and loads no data, so onDataSuccess stays
 * empty. startAction opens it without expecting a result.
 */
package com.fentato.job.hr.personnel.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.CustomActionBar;

public class RefusedAct extends BaseAct {

    @BindView(R.id.cab_title)
    CustomActionBar cab_title;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_release_done;
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void initView() {

        cab_title.setData("发布成功", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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

        // tv_rd_close is looked up directly rather than bound, so this screen's binder carries
        // only cab_title.
        findViewById(R.id.tv_rd_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A plain start with a fade transition; the caller gets no result back.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, RefusedAct.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
