/*
 * Binds RefusedAct's single action bar field from its layout and clears it on unbind. A missing or
 * mistyped cab_title throws at bind time, and a second unbind throws because the first one sets
 * target to null.
 */
package com.fentato.job.hr.personnel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

public class RefusedAct_ViewBinding<T extends RefusedAct> implements Unbinder {
  protected T target;

  @UiThread
  public RefusedAct_ViewBinding(T target, View source) {
    this.target = target;

    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cab_title = null;

    this.target = null;
  }
}
