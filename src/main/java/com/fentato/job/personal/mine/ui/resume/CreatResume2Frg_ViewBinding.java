/*
 * Connects the second resume-creation fragment's fields to its layout and sends six views' clicks
 * to its OnClick. The constructor looks up fourteen views by id and assigns them to the target.
 * For the six clickable views it also attaches a debouncing listener and keeps the view in a
 * private field. unbind reverses both steps and clears target, so it can run only once per
 * binding.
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
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;
import com.fentato.job.util.labels.LabelsView;

public class CreatResume2Frg_ViewBinding<T extends CreatResume2Frg> implements Unbinder {
  /**
   * Held until unbind and null afterwards. The unbind guard uses that null to detect a repeat
   * call.
   */
  protected T target;

  /**
   * These private references exist only so unbind can remove the listeners. tv_resume_add has no
   * field on the target, so its private field is the binding's only handle on it.
   */
  private View viewTvResumeQuit;

  private View viewTvResumeNext;

  private View viewMeiResumeEntry;

  private View viewMeiResumeQuit;

  private View viewMeiResumeIndustry;

  private View viewTvResumeAdd;

  @UiThread
  public CreatResume2Frg_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.ll_cr_step = Utils.findRequiredViewAsType(source, R.id.ll_cr_step, "field 'll_cr_step'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_resume_quit, "field 'tv_resume_quit' and method 'OnClick'");
    target.tv_resume_quit = Utils.castView(view, R.id.tv_resume_quit, "field 'tv_resume_quit'", TextView.class);
    viewTvResumeQuit = view;
    // Quit and next both route to the same OnClick, and the fragment tells them apart by view id.
    // The debouncing listener drops a tap that arrives before the previous tap's handling has been
    // re-enabled on the main thread.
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
    // These views are bound as fields only, so taps on them are not delivered to OnClick.
    target.tv_resume_delete = Utils.findRequiredViewAsType(source, R.id.tv_resume_delete, "field 'tv_resume_delete'", TextView.class);
    target.lv_rp_labels = Utils.findRequiredViewAsType(source, R.id.lv_rp_labels, "field 'lv_rp_labels'", LabelsView.class);
    target.ll_resume_operate = Utils.findRequiredViewAsType(source, R.id.ll_resume_operate, "field 'll_resume_operate'", LinearLayout.class);
    target.mei_resume_company = Utils.findRequiredViewAsType(source, R.id.mei_resume_company, "field 'mei_resume_company'", MyInputItem.class);
    target.mei_resume_depart = Utils.findRequiredViewAsType(source, R.id.mei_resume_depart, "field 'mei_resume_depart'", MyInputItem.class);
    target.mei_resume_job = Utils.findRequiredViewAsType(source, R.id.mei_resume_job, "field 'mei_resume_job'", MyInputItem.class);
    target.et_resume_job_content = Utils.findRequiredViewAsType(source, R.id.et_resume_job_content, "field 'et_resume_job_content'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.mei_resume_industry, "field 'mei_resume_industry' and method 'OnClick'");
    target.mei_resume_industry = Utils.castView(view, R.id.mei_resume_industry, "field 'mei_resume_industry'", MyEditItem.class);
    viewMeiResumeIndustry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Add is click-only, so its description names the method and not a field.
    view = Utils.findRequiredView(source, R.id.tv_resume_add, "method 'OnClick'");
    viewTvResumeAdd = view;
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
    // Guards against a second unbind. target is nulled at the end, so a repeat call throws instead
    // of dereferencing the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Listeners are detached because each one captures target. Otherwise any view retained
    // elsewhere would keep the fragment reachable.
    viewTvResumeQuit.setOnClickListener(null);
    viewTvResumeQuit = null;
    viewTvResumeNext.setOnClickListener(null);
    viewTvResumeNext = null;
    viewMeiResumeEntry.setOnClickListener(null);
    viewMeiResumeEntry = null;
    viewMeiResumeQuit.setOnClickListener(null);
    viewMeiResumeQuit = null;
    viewMeiResumeIndustry.setOnClickListener(null);
    viewMeiResumeIndustry = null;
    viewTvResumeAdd.setOnClickListener(null);
    viewTvResumeAdd = null;

    this.target = null;
  }
}
