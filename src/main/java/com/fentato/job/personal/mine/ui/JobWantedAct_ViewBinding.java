/*
 * Binds JobWantedAct's action bar and its two editable rows. It attaches one debounced click
 * listener each to the salary row, the job row and tv_cu_operate, and all three forward to
 * OnClick, which tells them apart by view id. unbind nulls the fields, detaches the three
 * listeners from view2131296872, view2131296865 and view2131297298, and drops target.
 */
package com.fentato.job.personal.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItem;

public class JobWantedAct_ViewBinding<T extends JobWantedAct> implements Unbinder {
  protected T target;

  private View view2131296872;

  private View view2131296865;

  private View view2131297298;

  @UiThread
  public JobWantedAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each row is looked up once and then used both for the typed field and for its click
    // listener.
    view = Utils.findRequiredView(source, R.id.mei_resume_salary, "field 'mei_resume_salary' and method 'OnClick'");
    target.mei_resume_salary = Utils.castView(view, R.id.mei_resume_salary, "field 'mei_resume_salary'", MyEditItem.class);
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mei_resume_job, "field 'mei_resume_job' and method 'OnClick'");
    target.mei_resume_job = Utils.castView(view, R.id.mei_resume_job, "field 'mei_resume_job'", MyEditItem.class);
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    view = Utils.findRequiredView(source, R.id.tv_cu_operate, "method 'OnClick'");
    view2131297298 = view;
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
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mei_resume_salary = null;
    target.mei_resume_job = null;
    target.cab_title = null;

    view2131296872.setOnClickListener(null);
    view2131296872 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131297298.setOnClickListener(null);
    view2131297298 = null;

    this.target = null;
  }
}
