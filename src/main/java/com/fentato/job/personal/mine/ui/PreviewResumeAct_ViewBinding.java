/*
 * Connects PreviewResumeAct's annotated fields to the views of its layout and routes clicks on the
 * two header buttons to its OnClick. The constructor looks up each view under source by id and
 * casts it to the field's type. ButterKnife's findRequired calls throw if a view is missing, and
 * the string argument names the field in that error. The two View fields keep the clickable views
 * so unbind can later detach their listeners. unbind nulls every view field in the activity, which
 * PreviewResumeAct.handleResult checks for, and it may run only once.
 */
package com.fentato.job.personal.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;

/**
 * Generic over T, so a subclass of PreviewResumeAct can be bound by the same code.
 */
public class PreviewResumeAct_ViewBinding<T extends PreviewResumeAct> implements Unbinder {
    protected T target;
    /**
     * Holds the tv_resume_left view so that unbind can clear its click listener.
     */
    private View view2131297481;
    /**
     * Holds the tv_resume_right view for the same purpose.
     */
    private View view2131297485;

    @UiThread
    public PreviewResumeAct_ViewBinding(final T target, View source) {
        this.target = target;

        target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
        View view;
        // The lookup and the cast are split here because the same view feeds both a field and a
        // click listener.
        view = Utils.findRequiredView(source, R.id.tv_resume_left, "field 'tv_resume_left' and method 'OnClick'");
        target.tv_resume_left = Utils.castView(view, R.id.tv_resume_left, "field 'tv_resume_left'", TextView.class);
        view2131297481 = view;
        // DebouncingOnClickListener drops taps that come too soon after another one, then forwards
        // the view to target.OnClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_resume_right, "field 'tv_resume_right' and method 'OnClick'");
        target.tv_resume_right = Utils.castView(view, R.id.tv_resume_right, "field 'tv_resume_right'", TextView.class);
        view2131297485 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.ll_pr_operation = Utils.findRequiredViewAsType(source, R.id.ll_pr_operation, "field 'll_pr_operation'", LinearLayout.class);
        target.rl_preview_work = Utils.findRequiredViewAsType(source, R.id.rl_preview_work, "field 'rl_preview_work'", RecyclerView.class);
        target.rl_preview_project = Utils.findRequiredViewAsType(source, R.id.rl_preview_project, "field 'rl_preview_project'", RecyclerView.class);
        target.rl_preview_education = Utils.findRequiredViewAsType(source, R.id.rl_preview_education, "field 'rl_preview_education'", RecyclerView.class);
        target.tv_pr_name = Utils.findRequiredViewAsType(source, R.id.tv_pr_name, "field 'tv_pr_name'", TextView.class);
        target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
        target.sv_resume_content = Utils.findRequiredViewAsType(source, R.id.sv_resume_content, "field 'sv_resume_content'", NestedScrollView.class);
        target.iv_pr_head = Utils.findRequiredViewAsType(source, R.id.iv_pr_head, "field 'iv_pr_head'", ImageView.class);
        target.iv_pr_sex = Utils.findRequiredViewAsType(source, R.id.iv_pr_sex, "field 'iv_pr_sex'", ImageView.class);
        target.tv_pr_phone = Utils.findRequiredViewAsType(source, R.id.tv_pr_phone, "field 'tv_pr_phone'", TextView.class);
        target.tv_pr_state = Utils.findRequiredViewAsType(source, R.id.tv_pr_state, "field 'tv_pr_state'", TextView.class);
        target.tv_pr_info = Utils.findRequiredViewAsType(source, R.id.tv_pr_info, "field 'tv_pr_info'", TextView.class);
        target.tv_pr_salary = Utils.findRequiredViewAsType(source, R.id.tv_pr_salary, "field 'tv_pr_salary'", TextView.class);
        target.tv_pr_job = Utils.findRequiredViewAsType(source, R.id.tv_pr_job, "field 'tv_pr_job'", TextView.class);
        target.tv_pr_evaluation = Utils.findRequiredViewAsType(source, R.id.tv_pr_evaluation, "field 'tv_pr_evaluation'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cab_title = null;
        target.tv_resume_left = null;
        target.tv_resume_right = null;
        target.ll_pr_operation = null;
        target.rl_preview_work = null;
        target.rl_preview_project = null;
        target.rl_preview_education = null;
        target.tv_pr_name = null;
        target.sp_state = null;
        target.sv_resume_content = null;
        target.iv_pr_head = null;
        target.iv_pr_sex = null;
        target.tv_pr_phone = null;
        target.tv_pr_state = null;
        target.tv_pr_info = null;
        target.tv_pr_salary = null;
        target.tv_pr_job = null;
        target.tv_pr_evaluation = null;

        // Removing the listeners drops the references to the activity that the anonymous listener
        // classes hold.
        view2131297481.setOnClickListener(null);
        view2131297481 = null;
        view2131297485.setOnClickListener(null);
        view2131297485 = null;

        // Cleared last, which is what makes any later unbind call throw.
        this.target = null;
    }
}
