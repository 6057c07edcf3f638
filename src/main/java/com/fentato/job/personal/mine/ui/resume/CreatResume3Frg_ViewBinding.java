/*
 * Wires the views of CreatResume3Frg's layout into its fields and clears them again. The
 * constructor looks up each view by id under the given root and assigns it straight into the
 * fragment's package-visible fields. unbind later nulls the same fields and drops the target
 * reference, so it must run after construction and only once.
 */
package com.fentato.job.personal.mine.ui.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;

/**
 * Generic over T so the same binding also serves subclasses of CreatResume3Frg; target stays
 * non-null from construction until unbind.
 */
public class CreatResume3Frg_ViewBinding<T extends CreatResume3Frg> implements Unbinder {
  protected T target;

  @UiThread
  public CreatResume3Frg_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted field name goes into that error message. A layout lacking any of these eleven
    // ids therefore fails at bind time, not later at first use.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.tv_resume_delete = Utils.findRequiredViewAsType(source, R.id.tv_resume_delete, "field 'tv_resume_delete'", TextView.class);
    target.ll_resume_operate = Utils.findRequiredViewAsType(source, R.id.ll_resume_operate, "field 'll_resume_operate'", LinearLayout.class);
    target.ll_cr_step = Utils.findRequiredViewAsType(source, R.id.ll_cr_step, "field 'll_cr_step'", LinearLayout.class);
    target.tv_resume_quit = Utils.findRequiredViewAsType(source, R.id.tv_resume_quit, "field 'tv_resume_quit'", TextView.class);
    target.tv_resume_next = Utils.findRequiredViewAsType(source, R.id.tv_resume_next, "field 'tv_resume_next'", TextView.class);
    target.mei_resume_school = Utils.findRequiredViewAsType(source, R.id.mei_resume_school, "field 'mei_resume_school'", MyInputItem.class);
    target.mei_resume_major = Utils.findRequiredViewAsType(source, R.id.mei_resume_major, "field 'mei_resume_major'", MyInputItem.class);
    target.mei_resume_education = Utils.findRequiredViewAsType(source, R.id.mei_resume_education, "field 'mei_resume_education'", MyEditItem.class);
    target.mei_resume_entry = Utils.findRequiredViewAsType(source, R.id.mei_resume_entry, "field 'mei_resume_entry'", MyEditItem.class);
    target.mei_resume_quit = Utils.findRequiredViewAsType(source, R.id.mei_resume_quit, "field 'mei_resume_quit'", MyEditItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cab_title = null;
    target.tv_resume_delete = null;
    target.ll_resume_operate = null;
    target.ll_cr_step = null;
    target.tv_resume_quit = null;
    target.tv_resume_next = null;
    target.mei_resume_school = null;
    target.mei_resume_major = null;
    target.mei_resume_education = null;
    target.mei_resume_entry = null;
    target.mei_resume_quit = null;

    // Clearing the reference last leaves the null check above as the guard against repeat calls.
    this.target = null;
  }
}
