/*
 * Binds ReleaseDoneAct's action bar field from its layout and clears it on unbind. The lookup is
 * required and typed, so a missing or differently typed cab_title throws when binding, and calling
 * unbind twice throws once target has been cleared.
 */
package com.fentato.job.hr.personnel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

public class ReleaseDoneAct_ViewBinding<T extends ReleaseDoneAct> implements Unbinder {
  protected T target;

  @UiThread
  public ReleaseDoneAct_ViewBinding(T target, View source) {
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
