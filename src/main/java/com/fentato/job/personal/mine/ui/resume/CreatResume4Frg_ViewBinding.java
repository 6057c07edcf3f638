/*
 * Connects CreatResume4Frg's project-experience layout to its fields. The constructor resolves
 * eleven views by id from the source root and stores them in the fragment. unbind nulls those same
 * fields and the target, so the fragment no longer holds the views afterward. Construction must
 * come before unbind, and unbind may run only once.
 */
package com.fentato.job.personal.mine.ui.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;

public class CreatResume4Frg_ViewBinding<T extends CreatResume4Frg> implements Unbinder {
  protected T target;

  @UiThread
  public CreatResume4Frg_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw at bind time, with the quoted field
    // name in the message. The first six lookups use the same ids as CreatResume3Frg_ViewBinding,
    // so both layouts must provide them.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.tv_resume_delete = Utils.findRequiredViewAsType(source, R.id.tv_resume_delete, "field 'tv_resume_delete'", TextView.class);
    target.ll_resume_operate = Utils.findRequiredViewAsType(source, R.id.ll_resume_operate, "field 'll_resume_operate'", LinearLayout.class);
    target.ll_cr_step = Utils.findRequiredViewAsType(source, R.id.ll_cr_step, "field 'll_cr_step'", LinearLayout.class);
    target.tv_resume_quit = Utils.findRequiredViewAsType(source, R.id.tv_resume_quit, "field 'tv_resume_quit'", TextView.class);
    target.tv_resume_next = Utils.findRequiredViewAsType(source, R.id.tv_resume_next, "field 'tv_resume_next'", TextView.class);
    target.mei_resume_project = Utils.findRequiredViewAsType(source, R.id.mei_resume_project, "field 'mei_resume_project'", MyInputItem.class);
    target.mei_resume_start = Utils.findRequiredViewAsType(source, R.id.mei_resume_start, "field 'mei_resume_start'", MyEditItem.class);
    target.mei_resume_end = Utils.findRequiredViewAsType(source, R.id.mei_resume_end, "field 'mei_resume_end'", MyEditItem.class);
    // Project content and duty are plain EditText views, while the start and end items use
    // MyEditItem.
    target.et_resume_project_content = Utils.findRequiredViewAsType(source, R.id.et_resume_project_content, "field 'et_resume_project_content'", EditText.class);
    target.et_resume_project_duty = Utils.findRequiredViewAsType(source, R.id.et_resume_project_duty, "field 'et_resume_project_duty'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when called after an earlier unbind, since target is null from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field bound in the constructor is nulled here. A field added to one list must also be
    // added to the other, or the fragment keeps a stale view reference.
    target.cab_title = null;
    target.tv_resume_delete = null;
    target.ll_resume_operate = null;
    target.ll_cr_step = null;
    target.tv_resume_quit = null;
    target.tv_resume_next = null;
    target.mei_resume_project = null;
    target.mei_resume_start = null;
    target.mei_resume_end = null;
    target.et_resume_project_content = null;
    target.et_resume_project_duty = null;

    this.target = null;
  }
}
