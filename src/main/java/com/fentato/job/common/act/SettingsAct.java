/*
 * 设置页: a settings screen with an action bar whose close button finishes the activity, and two
 * items that both open VertifyPhoneAct. The type passed there picks the flow: 1 for changing the
 * phone number, 2 for changing the password. Click wiring comes from the @OnClick binding.
 */
package com.fentato.job.common.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.CustomActionBar;

/**
 * 设置页
 */

public class SettingsAct extends BaseAct {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_settings;
    }

    @Override
    public void initView() {
        cab_title.setData("设置", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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
     * Called through SettingsAct_ViewBinding's debouncing listeners for the two items; the view id
     * picks the type value.
     */
    @OnClick({R.id.miv_settings_phone, R.id.miv_settings_pass})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.miv_settings_pass://验证手机 修改密码
                VertifyPhoneAct.startAction(mActivity,2);
                break;
            case R.id.miv_settings_phone://验证手机 修改手机号
                VertifyPhoneAct.startAction(mActivity,1);
                break;
        }
    }
    /**
     * Opens this screen with a fade transition.
     */
    public static void startAction(Activity activity ) {
        Intent intent = new Intent(activity, SettingsAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDataSuccess(Object data) {

    }
}
