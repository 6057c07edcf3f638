/*
 * Wires EditWorkAct's @BindView fields to views of the inflated layout and sends clicks on seven
 * views to the activity's OnClick. The constructor looks up each required view by id, assigns it
 * to the activity field, and keeps the clickable views in private fields. unbind clears the
 * activity fields, detaches those listeners and drops the target, so it may run only once.
 */
package com.fentato.job.personal.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;
import com.fentato.job.util.labels.LabelsView;

/**
 * T lets the same binding serve EditWorkAct and its subclasses.
 */
public class EditWorkAct_ViewBinding<T extends EditWorkAct> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats null as already unbound.
   */
  protected T target;

  /**
   * The private View fields each hold a view that got a click listener, kept only so unbind can
   * remove that listener later.
   */
  private View view2131297480;

  private View view2131297479;

  private View view2131297484;

  private View view2131296863;

  private View view2131297482;

  private View view2131296864;

  private View view2131296871;

  @UiThread
  public EditWorkAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views used only as fields are looked up and cast in one step. ButterKnife's Utils throws if
    // the view is missing or of the wrong type, and names the field in the message.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.ll_cr_step = Utils.findRequiredViewAsType(source, R.id.ll_cr_step, "field 'll_cr_step'", LinearLayout.class);
    // Views that are both fields and click sources are looked up first, then cast, so the same
    // view object also gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_resume_quit, "field 'tv_resume_quit' and method 'OnClick'");
    target.tv_resume_quit = Utils.castView(view, R.id.tv_resume_quit, "field 'tv_resume_quit'", TextView.class);
    view2131297484 = view;
    // ButterKnife's debouncing listener ignores further clicks on bound views until the current
    // one has been handled, so a fast double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resume_next, "field 'tv_resume_next' and method 'OnClick'");
    target.tv_resume_next = Utils.castView(view, R.id.tv_resume_next, "field 'tv_resume_next'", TextView.class);
    view2131297482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resume_delete, "field 'tv_resume_delete' and method 'OnClick'");
    target.tv_resume_delete = Utils.castView(view, R.id.tv_resume_delete, "field 'tv_resume_delete'", TextView.class);
    view2131297480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.lv_rp_labels = Utils.findRequiredViewAsType(source, R.id.lv_rp_labels, "field 'lv_rp_labels'", LabelsView.class);
    target.ll_resume_operate = Utils.findRequiredViewAsType(source, R.id.ll_resume_operate, "field 'll_resume_operate'", LinearLayout.class);
    target.mei_resume_company = Utils.findRequiredViewAsType(source, R.id.mei_resume_company, "field 'mei_resume_company'", MyInputItem.class);
    target.mei_resume_depart = Utils.findRequiredViewAsType(source, R.id.mei_resume_depart, "field 'mei_resume_depart'", MyInputItem.class);
    target.mei_resume_job = Utils.findRequiredViewAsType(source, R.id.mei_resume_job, "field 'mei_resume_job'", MyInputItem.class);
    target.et_resume_job_content = Utils.findRequiredViewAsType(source, R.id.et_resume_job_content, "field 'et_resume_job_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mei_resume_entry, "field 'mei_resume_entry' and method 'OnClick'");
    target.mei_resume_entry = Utils.castView(view, R.id.mei_resume_entry, "field 'mei_resume_entry'", MyEditItem.class);
    view2131296863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mei_resume_quit, "field 'mei_resume_quit' and method 'OnClick'");
    target.mei_resume_quit = Utils.castView(view, R.id.mei_resume_quit, "field 'mei_resume_quit'", MyEditItem.class);
    view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mei_resume_industry, "field 'mei_resume_industry' and method 'OnClick'");
    target.mei_resume_industry = Utils.castView(view, R.id.mei_resume_industry, "field 'mei_resume_industry'", MyEditItem.class);
    view2131296864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_resume_add has no field in the activity, so it is only stored here for its click binding.
    view = Utils.findRequiredView(source, R.id.tv_resume_add, "method 'OnClick'");
    view2131297479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.cab_title = null;
    target.ll_cr_step = null;
    target.tv_resume_quit = null;
    target.tv_resume_next = null;
    target.tv_resume_delete = null;
    target.lv_rp_labels = null;
    target.ll_resume_operate = null;
    target.mei_resume_company = null;
    target.mei_resume_depart = null;
    target.mei_resume_job = null;
    target.et_resume_job_content = null;
    target.mei_resume_entry = null;
    target.mei_resume_quit = null;
    target.mei_resume_industry = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    view2131297484.setOnClickListener(null);
    view2131297484 = null;
    view2131297482.setOnClickListener(null);
    view2131297482 = null;
    view2131297480.setOnClickListener(null);
    view2131297480 = null;
    view2131296863.setOnClickListener(null);
    view2131296863 = null;
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
    view2131297479.setOnClickListener(null);
    view2131297479 = null;

    this.target = null;
  }
}
