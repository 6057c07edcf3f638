/*
 * Binds the title bar of an ExamineStateAct in the constructor and clears it in unbind. The lookup
 * throws if cab_title is missing from the layout, and a second unbind throws IllegalStateException
 * because target is already null.
 */
package com.fentato.job.hr.mine.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

public class ExamineStateAct_ViewBinding<T extends ExamineStateAct> implements Unbinder {
  protected T target;

  @UiThread
  public ExamineStateAct_ViewBinding(T target, View source) {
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
