/*
 * Binds EditProjectAct's view fields to the views in its layout and routes clicks on six of them
 * to its OnClick method. The constructor looks up each view by id in source; findRequiredView
 * throws when a view is missing, and a failed cast throws too. Each clickable view is kept in a
 * field so unbind can detach its listener. unbind clears the target's fields, then the listeners,
 * then the target itself, so a second call throws IllegalStateException.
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

public class EditProjectAct_ViewBinding<T extends EditProjectAct> implements Unbinder {
  protected T target;

  /**
   * The six fields below each hold one clickable view, kept only so unbind can remove its
   * listener.
   */
  private View view2131297480;

  private View view2131297484;

  private View view2131297482;

  private View view2131296870;

  private View view2131296874;

  private View view2131296862;

  /**
   * Each clickable view is found once, cast to its field type, stored, and given a
   * DebouncingOnClickListener that forwards to target.OnClick, so repeat clicks arriving too close
   * together are ignored.
   */
  @UiThread
  public EditProjectAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The field names in these strings become part of the exception text if the lookup or cast
    // fails.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    view = Utils.findRequiredView(source, R.id.tv_resume_delete, "field 'tv_resume_delete' and method 'OnClick'");
    target.tv_resume_delete = Utils.castView(view, R.id.tv_resume_delete, "field 'tv_resume_delete'", TextView.class);
    view2131297480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_resume_operate = Utils.findRequiredViewAsType(source, R.id.ll_resume_operate, "field 'll_resume_operate'", LinearLayout.class);
    target.ll_cr_step = Utils.findRequiredViewAsType(source, R.id.ll_cr_step, "field 'll_cr_step'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_resume_quit, "field 'tv_resume_quit' and method 'OnClick'");
    target.tv_resume_quit = Utils.castView(view, R.id.tv_resume_quit, "field 'tv_resume_quit'", TextView.class);
    view2131297484 = view;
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
    view = Utils.findRequiredView(source, R.id.mei_resume_project, "field 'mei_resume_project' and method 'OnClick'");
    target.mei_resume_project = Utils.castView(view, R.id.mei_resume_project, "field 'mei_resume_project'", MyInputItem.class);
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mei_resume_start, "field 'mei_resume_start' and method 'OnClick'");
    target.mei_resume_start = Utils.castView(view, R.id.mei_resume_start, "field 'mei_resume_start'", MyEditItem.class);
    view2131296874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mei_resume_end, "field 'mei_resume_end' and method 'OnClick'");
    target.mei_resume_end = Utils.castView(view, R.id.mei_resume_end, "field 'mei_resume_end'", MyEditItem.class);
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The two text inputs have no click handler, so they are only looked up and cast.
    target.et_resume_project_content = Utils.findRequiredViewAsType(source, R.id.et_resume_project_content, "field 'et_resume_project_content'", EditText.class);
    target.et_resume_project_duty = Utils.findRequiredViewAsType(source, R.id.et_resume_project_duty, "field 'et_resume_project_duty'", EditText.class);
  }

  /**
   * Nulls the target's view fields so the activity no longer holds the views, then detaches the
   * six listeners; target is cleared last so the null check below catches a repeated call.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of touching the cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    view2131297480.setOnClickListener(null);
    view2131297480 = null;
    view2131297484.setOnClickListener(null);
    view2131297484 = null;
    view2131297482.setOnClickListener(null);
    view2131297482 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;

    this.target = null;
  }
}
