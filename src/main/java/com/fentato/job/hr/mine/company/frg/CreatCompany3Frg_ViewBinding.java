/*
 * Wires CreatCompany3Frg's title bar, image grid, progress strip and next button to views under
 * the given root view, and routes next clicks to its OnClick. A missing or mistyped id throws
 * during the lookup. unbind clears the fields and the stored listener exactly once.
 */
package com.fentato.job.hr.mine.company.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

public class CreatCompany3Frg_ViewBinding<T extends CreatCompany3Frg> implements Unbinder {
  protected T target;

  private View view2131297253;

  @UiThread
  public CreatCompany3Frg_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    // The layout id recycler is bound to the field named recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.ll_cc_step_logo = Utils.findRequiredViewAsType(source, R.id.ll_cc_step_logo, "field 'll_cc_step_logo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cc_next, "field 'tv_cc_next' and method 'OnClick'");
    target.tv_cc_next = Utils.castView(view, R.id.tv_cc_next, "field 'tv_cc_next'", TextView.class);
    view2131297253 = view;
    // Repeated rapid taps are debounced, so a double tap cannot start two uploads.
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
    // Throws when called a second time, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cab_title = null;
    target.recyclerView = null;
    target.ll_cc_step_logo = null;
    target.tv_cc_next = null;

    // The listener is removed through the stored view, then the reference is dropped.
    view2131297253.setOnClickListener(null);
    view2131297253 = null;

    this.target = null;
  }
}
