/*
 * Shows the screen reached once a resume is created. Setup reads the resume id handed over by
 * startAction, posts a ResumeDone event on the default EventBus and titles the action bar, whose
 * close button only finishes the screen. The back view opens PersonalMainAct with 3, and the
 * preview view opens EditResumeAct for the stored id.
 */
package com.fentato.job.personal.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.ResumeDone;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.widgets.CustomActionBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 简历制作成功界面
 */

public class DoneAct extends BaseAct {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    /**
     * Null when the launching Intent lacks the "resumeId" extra; the preview click passes it on
     * unchanged.
     */
    private String resumeId;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        resumeId=getIntent().getStringExtra("resumeId");
        ResumeDone resumeDone=new ResumeDone();
        // A plain post, not a sticky one, so only subscribers already registered on the default
        // bus receive it.
        EventBus.getDefault().post(resumeDone);
        cab_title.setData("创建成功", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onClose() {
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(Object mRows) {
    }

    @OnClick({R.id.tv_done_back,R.id.tv_done_preview})
    void OnClick(View view){
        switch (view.getId()) {
            case R.id.tv_done_back:
                PersonalMainAct.startAction(mActivity,3);
                break;
            case R.id.tv_done_preview:
                EditResumeAct.startAction(mActivity,resumeId,false);
                break;
        }
    }

    /**
     * initView reads the id back under this same "resumeId" key.
     */
    public static void startAction(Activity activity, String resumeId) {
        Intent intent = new Intent(activity, DoneAct.class);
        intent.putExtra("resumeId", resumeId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_done;
    }
}
