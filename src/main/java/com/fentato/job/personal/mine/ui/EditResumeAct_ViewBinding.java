/*
 * Connects an EditResumeAct to its layout. It looks up each bound view under a root view, stores
 * it in the activity's field, and routes clicks on six views to the activity's OnClick through
 * debouncing listeners. unbind reverses this by nulling the activity's fields, detaching the
 * listeners and dropping its own target. It must run at most once per binding, since the target is
 * cleared at the end.
 */
package com.fentato.job.personal.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;

/**
 * The type parameter lets the same binding serve any subclass of EditResumeAct.
 */
public class EditResumeAct_ViewBinding<T extends EditResumeAct> implements Unbinder {
  protected T target;

  /**
   * These six references keep each clickable view so unbind can detach its listener. llPrBaseView
   * is the only one with no matching field on the activity.
   */
  private View tvErAddWorkView;

  private View tvErAddProjectView;

  private View tvErAddEducationView;

  private View tvResumeLeftView;

  private View tvResumeRightView;

  private View llPrBaseView;

  @UiThread
  public EditResumeAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    target.sv_resume_content = Utils.findRequiredViewAsType(source, R.id.sv_resume_content, "field 'sv_resume_content'", NestedScrollView.class);
    target.rl_preview_work = Utils.findRequiredViewAsType(source, R.id.rl_preview_work, "field 'rl_preview_work'", RecyclerView.class);
    target.rl_preview_project = Utils.findRequiredViewAsType(source, R.id.rl_preview_project, "field 'rl_preview_project'", RecyclerView.class);
    target.rl_preview_education = Utils.findRequiredViewAsType(source, R.id.rl_preview_education, "field 'rl_preview_education'", RecyclerView.class);
    target.tv_pr_name = Utils.findRequiredViewAsType(source, R.id.tv_pr_name, "field 'tv_pr_name'", TextView.class);
    target.iv_pr_head = Utils.findRequiredViewAsType(source, R.id.iv_pr_head, "field 'iv_pr_head'", ImageView.class);
    target.iv_pr_sex = Utils.findRequiredViewAsType(source, R.id.iv_pr_sex, "field 'iv_pr_sex'", ImageView.class);
    target.tv_pr_phone = Utils.findRequiredViewAsType(source, R.id.tv_pr_phone, "field 'tv_pr_phone'", TextView.class);
    target.tv_pr_state = Utils.findRequiredViewAsType(source, R.id.tv_pr_state, "field 'tv_pr_state'", TextView.class);
    target.tv_pr_info = Utils.findRequiredViewAsType(source, R.id.tv_pr_info, "field 'tv_pr_info'", TextView.class);
    target.tv_pr_salary = Utils.findRequiredViewAsType(source, R.id.tv_pr_salary, "field 'tv_pr_salary'", TextView.class);
    target.tv_pr_job = Utils.findRequiredViewAsType(source, R.id.tv_pr_job, "field 'tv_pr_job'", TextView.class);
    target.tv_pr_evaluation = Utils.findRequiredViewAsType(source, R.id.tv_pr_evaluation, "field 'tv_pr_evaluation'", TextView.class);
    // Views that are both a field and a click source are found once, then cast, so the stored
    // field and the listener's view are the same object.
    view = Utils.findRequiredView(source, R.id.tv_er_add_work, "field 'tv_er_add_work' and method 'OnClick'");
    target.tv_er_add_work = Utils.castView(view, R.id.tv_er_add_work, "field 'tv_er_add_work'", TextView.class);
    tvErAddWorkView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has posted a
    // reset, so a fast double tap cannot open two editor screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_er_add_project, "field 'tv_er_add_project' and method 'OnClick'");
    target.tv_er_add_project = Utils.castView(view, R.id.tv_er_add_project, "field 'tv_er_add_project'", TextView.class);
    tvErAddProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_er_add_education, "field 'tv_er_add_education' and method 'OnClick'");
    target.tv_er_add_education = Utils.castView(view, R.id.tv_er_add_education, "field 'tv_er_add_education'", TextView.class);
    tvErAddEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resume_left, "field 'tv_resume_left' and method 'OnClick'");
    target.tv_resume_left = Utils.castView(view, R.id.tv_resume_left, "field 'tv_resume_left'", TextView.class);
    tvResumeLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resume_right, "field 'tv_resume_right' and method 'OnClick'");
    target.tv_resume_right = Utils.castView(view, R.id.tv_resume_right, "field 'tv_resume_right'", TextView.class);
    tvResumeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The base-info block has only a click binding, so it is found but never cast or stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.ll_pr_base, "method 'OnClick'");
    llPrBaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * A second call throws, because target is nulled at the end of the first. Subclasses that
   * override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these fields are null, any delayed handleResult in the activity sees sv_resume_content
    // as null and leaves the views alone.
    target.cab_title = null;
    target.sp_state = null;
    target.sv_resume_content = null;
    target.rl_preview_work = null;
    target.rl_preview_project = null;
    target.rl_preview_education = null;
    target.tv_pr_name = null;
    target.iv_pr_head = null;
    target.iv_pr_sex = null;
    target.tv_pr_phone = null;
    target.tv_pr_state = null;
    target.tv_pr_info = null;
    target.tv_pr_salary = null;
    target.tv_pr_job = null;
    target.tv_pr_evaluation = null;
    target.tv_er_add_work = null;
    target.tv_er_add_project = null;
    target.tv_er_add_education = null;
    target.tv_resume_left = null;
    target.tv_resume_right = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // activity through the listener's captured target.
    tvErAddWorkView.setOnClickListener(null);
    tvErAddWorkView = null;
    tvErAddProjectView.setOnClickListener(null);
    tvErAddProjectView = null;
    tvErAddEducationView.setOnClickListener(null);
    tvErAddEducationView = null;
    tvResumeLeftView.setOnClickListener(null);
    tvResumeLeftView = null;
    tvResumeRightView.setOnClickListener(null);
    tvResumeRightView = null;
    llPrBaseView.setOnClickListener(null);
    llPrBaseView = null;

    this.target = null;
  }
}
