/*
 * Binds EnclosureAct's list, action bar and count views from the layout, and sends clicks on
 * tv_upload to its OnClick. unbind clears those fields and detaches the click listener.
 */
package com.fentato.job.personal.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

public class EnclosureAct_ViewBinding<T extends EnclosureAct> implements Unbinder {
  protected T target;

  private View view2131297530;

  @UiThread
  public EnclosureAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.tv_counts = Utils.findRequiredViewAsType(source, R.id.tv_counts, "field 'tv_counts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'OnClick'");
    view2131297530 = view;
    // DebouncingOnClickListener ignores rapid repeat taps before forwarding to OnClick.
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_list = null;
    target.cab_title = null;
    target.tv_counts = null;

    view2131297530.setOnClickListener(null);
    view2131297530 = null;

    this.target = null;
  }
}
