/*
 * Binds the EditEducationAct layout to the activity: eleven views go into its fields, and six of
 * them also send clicks to its OnClick method. The constructor keeps each clickable view in a
 * private field so unbind can later remove its listener. unbind nulls the activity's fields,
 * clears those listeners and drops the target, so it can run only once.
 */
package com.fentato.job.personal.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;

public class EditEducationAct_ViewBinding<T extends EditEducationAct> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener from this view.
   */
  private View viewMeiResumeEducation;

  private View viewMeiResumeEntry;

  private View viewMeiResumeQuit;

  private View viewTvResumeDelete;

  private View viewTvResumeNext;

  private View viewTvResumeQuit;

  @UiThread
  public EditEducationAct_ViewBinding(final T target, View source) {
    this.target = target;

    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    View view;
    // Looked up as a plain View first, so the same reference can be both cast into the field and
    // given a listener; the text names the field and method in the error thrown if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_resume_delete, "field 'tv_resume_delete' and method 'OnClick'");
    target.tv_resume_delete = Utils.castView(view, R.id.tv_resume_delete, "field 'tv_resume_delete'", TextView.class);
    viewTvResumeDelete = view;
    // Butterknife's DebouncingOnClickListener ignores further clicks on bound views until the
    // current one has been handled; every bound click goes to OnClick, which tells the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ll_resume_operate = Utils.findRequiredViewAsType(source, R.id.ll_resume_operate, "field 'll_resume_operate'", LinearLayout.class);
    target.ll_cr_step = Utils.findRequiredViewAsType(source, R.id.ll_cr_step, "field 'll_cr_step'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_resume_quit, "field 'tv_resume_quit' and method 'OnClick'");
    target.tv_resume_quit = Utils.castView(view, R.id.tv_resume_quit, "field 'tv_resume_quit'", TextView.class);
    viewTvResumeQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resume_next, "field 'tv_resume_next' and method 'OnClick'");
    target.tv_resume_next = Utils.castView(view, R.id.tv_resume_next, "field 'tv_resume_next'", TextView.class);
    viewTvResumeNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // School and major are input items with no click handler, so only their fields are set.
    target.mei_resume_school = Utils.findRequiredViewAsType(source, R.id.mei_resume_school, "field 'mei_resume_school'", MyInputItem.class);
    target.mei_resume_major = Utils.findRequiredViewAsType(source, R.id.mei_resume_major, "field 'mei_resume_major'", MyInputItem.class);
    view = Utils.findRequiredView(source, R.id.mei_resume_education, "field 'mei_resume_education' and method 'OnClick'");
    target.mei_resume_education = Utils.castView(view, R.id.mei_resume_education, "field 'mei_resume_education'", MyEditItem.class);
    viewMeiResumeEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mei_resume_entry, "field 'mei_resume_entry' and method 'OnClick'");
    target.mei_resume_entry = Utils.castView(view, R.id.mei_resume_entry, "field 'mei_resume_entry'", MyEditItem.class);
    viewMeiResumeEntry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mei_resume_quit, "field 'mei_resume_quit' and method 'OnClick'");
    target.mei_resume_quit = Utils.castView(view, R.id.mei_resume_quit, "field 'mei_resume_quit'", MyEditItem.class);
    viewMeiResumeQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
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

    // Listeners are removed so these views no longer call into the released activity; this assumes
    // the constructor set every stored view, which it does before returning.
    viewTvResumeDelete.setOnClickListener(null);
    viewTvResumeDelete = null;
    viewTvResumeQuit.setOnClickListener(null);
    viewTvResumeQuit = null;
    viewTvResumeNext.setOnClickListener(null);
    viewTvResumeNext = null;
    viewMeiResumeEducation.setOnClickListener(null);
    viewMeiResumeEducation = null;
    viewMeiResumeEntry.setOnClickListener(null);
    viewMeiResumeEntry = null;
    viewMeiResumeQuit.setOnClickListener(null);
    viewMeiResumeQuit = null;

    this.target = null;
  }
}
