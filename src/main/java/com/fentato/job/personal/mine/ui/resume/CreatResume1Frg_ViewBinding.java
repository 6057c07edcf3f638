/*
 * Wires the views of the first resume-creation fragment into its fields and routes clicks back to
 * it. The constructor looks up each view in the inflated layout by id and assigns fifteen typed
 * fields on the target. It also attaches a debouncing click listener to ten views, and each
 * listener forwards to the target's single OnClick handler. The clickable views are also kept in
 * private fields here, so unbind can detach their listeners later, including the two views the
 * target holds no field for. Construct one binding per inflated view on the UI thread, and call
 * unbind exactly once.
 */
package com.fentato.job.personal.mine.ui.resume;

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

public class CreatResume1Frg_ViewBinding<T extends CreatResume1Frg> implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener. The other private View fields below serve
   * the same purpose for their own ids.
   */
  private View viewMeiResumeBirthday;

  private View viewMeiResumeJob;

  private View viewMeiResumeEducation;

  private View viewMeiResumeAddress;

  private View viewMeiResumeWorkingLife;

  private View viewMeiResumeSalary;

  private View viewMeiResumeStatus;

  private View viewTvResumeNext;

  private View viewTvResumeQuit;

  private View viewRlResumeHead;

  @UiThread
  public CreatResume1Frg_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch variable. For each clickable view it holds the looked-up view long enough to
    // cast it into the target field, store it for unbind and attach the listener.
    View view;
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.iv_resume_head = Utils.findRequiredViewAsType(source, R.id.iv_resume_head, "field 'iv_resume_head'", CircleImageView.class);
    target.mei_resume_name = Utils.findRequiredViewAsType(source, R.id.mei_resume_name, "field 'mei_resume_name'", MyInputItem.class);
    target.rg_sex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rg_sex'", ArbitrarilyRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.mei_resume_birthday, "field 'mei_resume_birthday' and method 'OnClick'");
    target.mei_resume_birthday = Utils.castView(view, R.id.mei_resume_birthday, "field 'mei_resume_birthday'", MyEditItem.class);
    viewMeiResumeBirthday = view;
    // The debouncing listener ignores taps that arrive before the previous tap's re-enable step
    // has run on the main thread, so a rapid double tap reaches OnClick once. The target tells the
    // rows apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mei_resume_mobile = Utils.findRequiredViewAsType(source, R.id.mei_resume_mobile, "field 'mei_resume_mobile'", MyInputItem.class);
    view = Utils.findRequiredView(source, R.id.mei_resume_job, "field 'mei_resume_job' and method 'OnClick'");
    target.mei_resume_job = Utils.castView(view, R.id.mei_resume_job, "field 'mei_resume_job'", MyEditItem.class);
    viewMeiResumeJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mei_resume_education, "field 'mei_resume_education' and method 'OnClick'");
    target.mei_resume_education = Utils.castView(view, R.id.mei_resume_education, "field 'mei_resume_education'", MyEditItem.class);
    viewMeiResumeEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mei_resume_address, "field 'mei_resume_address' and method 'OnClick'");
    target.mei_resume_address = Utils.castView(view, R.id.mei_resume_address, "field 'mei_resume_address'", MyEditItem.class);
    viewMeiResumeAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mei_resume_working_life, "field 'mei_resume_working_life' and method 'OnClick'");
    target.mei_resume_working_life = Utils.castView(view, R.id.mei_resume_working_life, "field 'mei_resume_working_life'", MyEditItem.class);
    viewMeiResumeWorkingLife = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mei_resume_salary, "field 'mei_resume_salary' and method 'OnClick'");
    target.mei_resume_salary = Utils.castView(view, R.id.mei_resume_salary, "field 'mei_resume_salary'", MyEditItem.class);
    viewMeiResumeSalary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mei_resume_status, "field 'mei_resume_status' and method 'OnClick'");
    target.mei_resume_status = Utils.castView(view, R.id.mei_resume_status, "field 'mei_resume_status'", MyEditItem.class);
    viewMeiResumeStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ll_cr_step = Utils.findRequiredViewAsType(source, R.id.ll_cr_step, "field 'll_cr_step'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_resume_next, "field 'tv_resume_next' and method 'OnClick'");
    target.tv_resume_next = Utils.castView(view, R.id.tv_resume_next, "field 'tv_resume_next'", TextView.class);
    viewTvResumeNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.et_resume_evaluate = Utils.findRequiredViewAsType(source, R.id.et_resume_evaluate, "field 'et_resume_evaluate'", EditText.class);
    // This id is bound only for its click and the target has no field for it, so its description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.tv_resume_quit, "method 'OnClick'");
    viewTvResumeQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The header area is also bound for clicks only, like the quit view above.
    view = Utils.findRequiredView(source, R.id.rl_resume_head, "method 'OnClick'");
    viewRlResumeHead = view;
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
    // A null target means unbind already ran, so a second call fails fast instead of dereferencing
    // the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the fragment outlive its view hierarchy without keeping
    // those views reachable. Any fragment code that reads these fields after unbind will see null.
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

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures target. If they stayed attached, the views would keep the fragment reachable.
    viewMeiResumeBirthday.setOnClickListener(null);
    viewMeiResumeBirthday = null;
    viewMeiResumeJob.setOnClickListener(null);
    viewMeiResumeJob = null;
    viewMeiResumeEducation.setOnClickListener(null);
    viewMeiResumeEducation = null;
    viewMeiResumeAddress.setOnClickListener(null);
    viewMeiResumeAddress = null;
    viewMeiResumeWorkingLife.setOnClickListener(null);
    viewMeiResumeWorkingLife = null;
    viewMeiResumeSalary.setOnClickListener(null);
    viewMeiResumeSalary = null;
    viewMeiResumeStatus.setOnClickListener(null);
    viewMeiResumeStatus = null;
    viewTvResumeNext.setOnClickListener(null);
    viewTvResumeNext = null;
    viewTvResumeQuit.setOnClickListener(null);
    viewTvResumeQuit = null;
    viewRlResumeHead.setOnClickListener(null);
    viewRlResumeHead = null;

    // Cleared last, so the guard above catches any later call.
    this.target = null;
  }
}
