/*
 * Binds HandleFaultAct's action bar, reason text and two buttons, and routes clicks on both
 * buttons through debouncing listeners to target.OnClick, which tells them apart by view id.
 * unbind nulls the four fields, detaches both listeners through the saved view references and
 * clears target, so calling it again throws.
 */
package com.fentato.job.hr.mine.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

public class HandleFaultAct_ViewBinding<T extends HandleFaultAct> implements Unbinder {
  protected T target;

  /**
   * Saved so unbind can still reach the views after it has nulled target.tv_cancel and
   * target.tv_operate.
   */
  private View tvCancelView;

  private View tvOperateView;

  @UiThread
  public HandleFaultAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    // Throws an exception naming the field and the method if the layout lacks tv_cancel.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'tv_operate' and method 'OnClick'");
    target.tv_operate = Utils.castView(view, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    tvOperateView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.cab_title = null;
    target.tv_reason = null;
    target.tv_cancel = null;
    target.tv_operate = null;

    // Removing the listeners drops the reference to target that each anonymous listener holds.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOperateView.setOnClickListener(null);
    tvOperateView = null;

    this.target = null;
  }
}
