/*
 * Binds OptionAct's four views by id and routes clicks on the submit button to OptionAct.OnClick
 * through a debouncing listener. unbind clears those fields and the listener, and it throws if
 * called a second time.
 */
package com.fentato.job.personal.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

public class OptionAct_ViewBinding<T extends OptionAct> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the submit listener, because the button has no field on the
   * activity.
   */
  private View submitView;

  @UiThread
  public OptionAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.tv_option_mobile = Utils.findRequiredViewAsType(source, R.id.tv_option_mobile, "field 'tv_option_mobile'", TextView.class);
    target.id_editor_detail_font_count = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'id_editor_detail_font_count'", TextView.class);
    // Each lookup fails with the quoted description if the id is missing or the view has a
    // different type.
    target.et_option_content = Utils.findRequiredViewAsType(source, R.id.et_option_content, "field 'et_option_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_option_submit, "method 'OnClick'");
    submitView = view;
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
    // target is nulled at the end of unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cab_title = null;
    target.tv_option_mobile = null;
    target.id_editor_detail_font_count = null;
    target.et_option_content = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
