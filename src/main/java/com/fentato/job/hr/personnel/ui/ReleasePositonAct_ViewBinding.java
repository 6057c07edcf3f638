/*
 * Fills a screen's view fields on the target activity from a source view hierarchy, routes clicks
 * on eight of those views to the target's single OnClick method, and later undoes both. The
 * constructor looks up each required view by id, casts it to the field's type, and keeps every
 * view that gets a listener in a private field. unbind relies on those kept views to detach the
 * listeners. unbind works once per instance: it nulls target at the end, and a second call throws.
 */
package com.fentato.job.hr.personnel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.ArbitrarilyRadioGroup;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItemHR;
import com.fentato.job.common.widgets.MyInputItemHR;
import com.fentato.job.util.labels.LabelsView;

public class ReleasePositonAct_ViewBinding<T extends ReleasePositonAct> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value is how unbind detects
   * that bindings were already cleared.
   */
  protected T target;

  /**
   * Each private View field keeps one view that received a click listener so unbind can remove it;
   * views that are only injected into fields are not kept.
   */
  private View view2131296797;

  private View view2131296878;

  private View view2131296879;

  private View view2131297344;

  private View view2131297234;

  private View view2131296798;

  private View view2131296799;

  private View view2131296800;

  @UiThread
  public ReleasePositonAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when source lacks the id or the view
    // is not of the given type, so a mismatched layout fails here rather than on first use.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.rg_rp_type = Utils.findRequiredViewAsType(source, R.id.rg_rp_type, "field 'rg_rp_type'", ArbitrarilyRadioGroup.class);
    target.mei_resume_name = Utils.findRequiredViewAsType(source, R.id.mei_resume_name, "field 'mei_resume_name'", MyInputItemHR.class);
    // Fetched untyped first so the same view can both be cast into the target field and kept for
    // listener removal; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ll_rp_address, "field 'll_rp_address' and method 'OnClick'");
    target.ll_rp_address = Utils.castView(view, R.id.ll_rp_address, "field 'll_rp_address'", MyEditItemHR.class);
    view2131296797 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the first, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view to the same OnClick, which has to tell the
        // sources apart by view id.
        target.OnClick(v);
      }
    });
    target.tv_rp_experience = Utils.findRequiredViewAsType(source, R.id.tv_rp_experience, "field 'tv_rp_experience'", TextView.class);
    target.tv_rp_education = Utils.findRequiredViewAsType(source, R.id.tv_rp_education, "field 'tv_rp_education'", TextView.class);
    target.tv_rp_salary = Utils.findRequiredViewAsType(source, R.id.tv_rp_salary, "field 'tv_rp_salary'", TextView.class);
    target.lv_rp_labels = Utils.findRequiredViewAsType(source, R.id.lv_rp_labels, "field 'lv_rp_labels'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.mei_rp_city, "field 'mei_rp_city' and method 'OnClick'");
    target.mei_rp_city = Utils.castView(view, R.id.mei_rp_city, "field 'mei_rp_city'", MyEditItemHR.class);
    view2131296878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.et_rp_describe = Utils.findRequiredViewAsType(source, R.id.et_rp_describe, "field 'et_rp_describe'", EditText.class);
    target.id_editor_detail_font_count = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'id_editor_detail_font_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mei_rp_type, "field 'mei_rp_type' and method 'OnClick'");
    target.mei_rp_type = Utils.castView(view, R.id.mei_rp_type, "field 'mei_rp_type'", MyEditItemHR.class);
    view2131296879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // This and the next four views are only click sources, so no target field is assigned and the
    // kept reference is the sole handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.tv_ii_submit, "method 'OnClick'");
    view2131297344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_skill, "method 'OnClick'");
    view2131297234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rp_gzjy, "method 'OnClick'");
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rp_xlyq, "method 'OnClick'");
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rp_xzyq, "method 'OnClick'");
    view2131296800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * With CallSuper, subclasses that override unbind must call this version so the listeners are
   * still removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the target from holding views after their hierarchy is gone.
    target.cab_title = null;
    target.rg_rp_type = null;
    target.mei_resume_name = null;
    target.ll_rp_address = null;
    target.tv_rp_experience = null;
    target.tv_rp_education = null;
    target.tv_rp_salary = null;
    target.lv_rp_labels = null;
    target.mei_rp_city = null;
    target.et_rp_describe = null;
    target.id_editor_detail_font_count = null;
    target.mei_rp_type = null;

    // Each listener captures target, so it is removed before the reference is dropped; otherwise
    // the view would keep target reachable.
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131296878.setOnClickListener(null);
    view2131296878 = null;
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
    view2131297344.setOnClickListener(null);
    view2131297344 = null;
    view2131297234.setOnClickListener(null);
    view2131297234 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;

    // Cleared last so a repeated call fails on the check above instead of reaching the
    // already-nulled views.
    this.target = null;
  }
}
