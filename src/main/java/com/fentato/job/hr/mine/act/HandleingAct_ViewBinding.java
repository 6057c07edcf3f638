/*
 * Butter Knife binding for HandleingAct. The constructor finds R.id.srl_state in source and stores
 * it in target.srl_state, and it fails if the view is missing or of another type. unbind sets the
 * field and the binding's own target back to null.
 */
package com.fentato.job.hr.mine.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;

public class HandleingAct_ViewBinding<T extends HandleingAct> implements Unbinder {
  protected T target;

  @UiThread
  public HandleingAct_ViewBinding(T target, View source) {
    this.target = target;

    target.srl_state = Utils.findRequiredViewAsType(source, R.id.srl_state, "field 'srl_state'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl_state = null;

    this.target = null;
  }
}
