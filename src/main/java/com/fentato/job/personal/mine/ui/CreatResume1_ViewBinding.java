/*
 * Connects a CreatResume1 to its layout. The constructor looks up views in source by id, stores
 * fifteen of them in the activity's fields and attaches click listeners to ten. Every listener
 * forwards to the activity's OnClick, so dispatch by view id happens there. Views that carry
 * listeners are also held here so that unbind can detach them. unbind nulls the activity's fields
 * and can run only once per instance.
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
import com.fentato.job.common.widgets.ArbitrarilyRadioGroup;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;

/**
 * Generic over CreatResume1 subclasses, so the same code fills the fields they inherit.
 */
public class CreatResume1_ViewBinding<T extends CreatResume1> implements Unbinder {
  protected T target;

  /**
   * Views with listeners, held only so unbind can clear them; quitView and headView exist only
   * here because the activity has no fields for them.
   */
  private View birthdayView;

  private View jobView;

  private View educationView;

  private View addressView;

  private View workingLifeView;

  private View salaryView;

  private View statusView;

  private View nextView;

  private View quitView;

  private View headView;

  @UiThread
  public CreatResume1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from source or the view has a different
    // type, and the quoted text names the field in that error.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.iv_resume_head = Utils.findRequiredViewAsType(source, R.id.iv_resume_head, "field 'iv_resume_head'", CircleImageView.class);
    target.mei_resume_name = Utils.findRequiredViewAsType(source, R.id.mei_resume_name, "field 'mei_resume_name'", MyInputItem.class);
    target.rg_sex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rg_sex'", ArbitrarilyRadioGroup.class);
    // A view that is both a field and a click target is found once, cast into the field, kept
    // here, and then given its listener.
    view = Utils.findRequiredView(source, R.id.mei_resume_birthday, "field 'mei_resume_birthday' and method 'OnClick'");
    target.mei_resume_birthday = Utils.castView(view, R.id.mei_resume_birthday, "field 'mei_resume_birthday'", MyEditItem.class);
    birthdayView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mei_resume_mobile = Utils.findRequiredViewAsType(source, R.id.mei_resume_mobile, "field 'mei_resume_mobile'", MyInputItem.class);
    view = Utils.findRequiredView(source, R.id.mei_resume_job, "field 'mei_resume_job' and method 'OnClick'");
    target.mei_resume_job = Utils.castView(view, R.id.mei_resume_job, "field 'mei_resume_job'", MyEditItem.class);
    jobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mei_resume_education, "field 'mei_resume_education' and method 'OnClick'");
    target.mei_resume_education = Utils.castView(view, R.id.mei_resume_education, "field 'mei_resume_education'", MyEditItem.class);
    educationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mei_resume_address, "field 'mei_resume_address' and method 'OnClick'");
    target.mei_resume_address = Utils.castView(view, R.id.mei_resume_address, "field 'mei_resume_address'", MyEditItem.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mei_resume_working_life, "field 'mei_resume_working_life' and method 'OnClick'");
    target.mei_resume_working_life = Utils.castView(view, R.id.mei_resume_working_life, "field 'mei_resume_working_life'", MyEditItem.class);
    workingLifeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mei_resume_salary, "field 'mei_resume_salary' and method 'OnClick'");
    target.mei_resume_salary = Utils.castView(view, R.id.mei_resume_salary, "field 'mei_resume_salary'", MyEditItem.class);
    salaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mei_resume_status, "field 'mei_resume_status' and method 'OnClick'");
    target.mei_resume_status = Utils.castView(view, R.id.mei_resume_status, "field 'mei_resume_status'", MyEditItem.class);
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ll_cr_step = Utils.findRequiredViewAsType(source, R.id.ll_cr_step, "field 'll_cr_step'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_resume_next, "field 'tv_resume_next' and method 'OnClick'");
    target.tv_resume_next = Utils.castView(view, R.id.tv_resume_next, "field 'tv_resume_next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.et_resume_evaluate = Utils.findRequiredViewAsType(source, R.id.et_resume_evaluate, "field 'et_resume_evaluate'", EditText.class);
    // The quit button has no field, so only a listener is attached and the description names just
    // the method.
    view = Utils.findRequiredView(source, R.id.tv_resume_quit, "method 'OnClick'");
    quitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The avatar row is clickable through this container id, which is separate from
    // iv_resume_head, the view that only shows the image.
    view = Utils.findRequiredView(source, R.id.rl_resume_head, "method 'OnClick'");
    headView = view;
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
    // A second call finds target already null and throws instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding the views after unbinding.
    target.cab_title = null;
    target.iv_resume_head = null;
    target.mei_resume_name = null;
    target.rg_sex = null;
    target.mei_resume_birthday = null;
    target.mei_resume_mobile = null;
    target.mei_resume_job = null;
    target.mei_resume_education = null;
    target.mei_resume_address = null;
    target.mei_resume_working_life = null;
    target.mei_resume_salary = null;
    target.mei_resume_status = null;
    target.ll_cr_step = null;
    target.tv_resume_next = null;
    target.et_resume_evaluate = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    jobView.setOnClickListener(null);
    jobView = null;
    educationView.setOnClickListener(null);
    educationView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    workingLifeView.setOnClickListener(null);
    workingLifeView = null;
    salaryView.setOnClickListener(null);
    salaryView = null;
    statusView.setOnClickListener(null);
    statusView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    quitView.setOnClickListener(null);
    quitView = null;
    headView.setOnClickListener(null);
    headView = null;

    // Clearing target last marks the binding as used for the check at the start of unbind.
    this.target = null;
  }
}
