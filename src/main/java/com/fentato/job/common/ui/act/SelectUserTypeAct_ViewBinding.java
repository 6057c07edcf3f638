/*
 * View binding for SelectUserTypeAct. The constructor finds rg_su_type in the source view and
 * stores it in the activity's field. unbind() clears that field and the target, so a second
 * unbind() throws IllegalStateException.
 */
package com.fentato.job.common.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.ArbitrarilyRadioGroup;

public class SelectUserTypeAct_ViewBinding<T extends SelectUserTypeAct> implements Unbinder {
  protected T target;

  @UiThread
  public SelectUserTypeAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view is not an
    // ArbitrarilyRadioGroup.
    target.rg_su_type = Utils.findRequiredViewAsType(source, R.id.rg_su_type, "field 'rg_su_type'", ArbitrarilyRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg_su_type = null;

    this.target = null;
  }
}
