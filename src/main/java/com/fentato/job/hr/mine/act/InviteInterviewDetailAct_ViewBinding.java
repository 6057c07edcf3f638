/*
 * Binds the seven views of InviteInterviewDetailAct by resource id and clears them again. The
 * constructor looks up each view in the given root and stores it in the matching field of the
 * target. unbind nulls those fields, so the activity no longer holds its views, and it must run
 * only once per binding.
 */
package com.fentato.job.hr.mine.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.LastInputEditText;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyEditItemHR;
import com.fentato.job.common.widgets.MyInputItem;

public class InviteInterviewDetailAct_ViewBinding<T extends InviteInterviewDetailAct> implements Unbinder {
  protected T target;

  @UiThread
  public InviteInterviewDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.mii_ii_position = Utils.findRequiredViewAsType(source, R.id.mii_ii_position, "field 'mii_ii_position'", MyEditItem.class);
    target.mii_ii_date = Utils.findRequiredViewAsType(source, R.id.mii_ii_date, "field 'mii_ii_date'", MyEditItem.class);
    target.mii_ii_person = Utils.findRequiredViewAsType(source, R.id.mii_ii_person, "field 'mii_ii_person'", MyInputItem.class);
    target.mii_ii_mobile = Utils.findRequiredViewAsType(source, R.id.mii_ii_mobile, "field 'mii_ii_mobile'", MyInputItem.class);
    target.mii_ii_address = Utils.findRequiredViewAsType(source, R.id.mii_ii_address, "field 'mii_ii_address'", MyEditItemHR.class);
    target.et_ii_note = Utils.findRequiredViewAsType(source, R.id.et_ii_note, "field 'et_ii_note'", LastInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cab_title = null;
    target.mii_ii_position = null;
    target.mii_ii_date = null;
    target.mii_ii_person = null;
    target.mii_ii_mobile = null;
    target.mii_ii_address = null;
    target.et_ii_note = null;

    // Dropping the target makes any later unbind call throw.
    this.target = null;
  }
}
