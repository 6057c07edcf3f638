/*
 * Binds CreatCompany2Act's view fields and its click handling to a root view, and clears them
 * again. The constructor looks up each required view by id and assigns it to the matching field on
 * the activity. It also wires tv_cc_next and tv_cc_quite to a debouncing listener that calls the
 * activity's OnClick with the clicked view. unbind sets every field, each stored listener view and
 * the target to null, so a second call throws.
 */
package com.fentato.job.hr.mine.company;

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
import com.fentato.job.util.labels.LabelsView;

public class CreatCompany2Act_ViewBinding<T extends CreatCompany2Act> implements Unbinder {
  /**
   * The activity whose fields are set. It becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the next button. The field below does the
   * same for the quit button.
   */
  private View view2131297253;

  private View view2131297255;

  @UiThread
  public CreatCompany2Act_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.lv_rp_labels = Utils.findRequiredViewAsType(source, R.id.lv_rp_labels, "field 'lv_rp_labels'", LabelsView.class);
    target.lv_rp_labels_checkable = Utils.findRequiredViewAsType(source, R.id.lv_rp_labels_checkable, "field 'lv_rp_labels_checkable'", LabelsView.class);
    target.ll_cc_step_logo = Utils.findRequiredViewAsType(source, R.id.ll_cc_step_logo, "field 'll_cc_step_logo'", LinearLayout.class);
    // Looked up as a plain View first so the same reference can receive the listener, and then
    // cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_cc_next, "field 'tv_cc_next' and method 'OnClick'");
    target.tv_cc_next = Utils.castView(view, R.id.tv_cc_next, "field 'tv_cc_next'", TextView.class);
    view2131297253 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps lead
    // to a single OnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.et_cc_describe = Utils.findRequiredViewAsType(source, R.id.et_cc_describe, "field 'et_cc_describe'", EditText.class);
    target.tv_cc_font_count = Utils.findRequiredViewAsType(source, R.id.tv_cc_font_count, "field 'tv_cc_font_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cc_quite, "method 'OnClick'");
    view2131297255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the fields it would clear are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cab_title = null;
    target.lv_rp_labels = null;
    target.lv_rp_labels_checkable = null;
    target.ll_cc_step_logo = null;
    target.tv_cc_next = null;
    target.et_cc_describe = null;
    target.tv_cc_font_count = null;

    view2131297253.setOnClickListener(null);
    view2131297253 = null;
    view2131297255.setOnClickListener(null);
    view2131297255 = null;

    this.target = null;
  }
}
