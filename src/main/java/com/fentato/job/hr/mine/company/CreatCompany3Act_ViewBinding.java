/*
 * Binds CreatCompany3Act's action bar, grid, step indicator and next button from a root view, and
 * sends debounced clicks on the next button to the activity's OnClick. unbind sets those fields to
 * null, removes the listener and clears the target, and it throws if called twice.
 */
package com.fentato.job.hr.mine.company;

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

public class CreatCompany3Act_ViewBinding<T extends CreatCompany3Act> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the click listener from the next button.
   */
  private View view2131297253;

  @UiThread
  public CreatCompany3Act_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.ll_cc_step_logo = Utils.findRequiredViewAsType(source, R.id.ll_cc_step_logo, "field 'll_cc_step_logo'", LinearLayout.class);
    // Fetched as a View so it can receive the listener, then cast to TextView for the field. A
    // required lookup fails right away if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_cc_next, "field 'tv_cc_next' and method 'OnClick'");
    target.tv_cc_next = Utils.castView(view, R.id.tv_cc_next, "field 'tv_cc_next'", TextView.class);
    view2131297253 = view;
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
    // Detects a repeated unbind, since target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cab_title = null;
    target.recyclerView = null;
    target.ll_cc_step_logo = null;
    target.tv_cc_next = null;

    view2131297253.setOnClickListener(null);
    view2131297253 = null;

    this.target = null;
  }
}
