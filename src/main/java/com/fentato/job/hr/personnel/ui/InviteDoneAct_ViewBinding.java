/*
 * ButterKnife binding for InviteDoneAct: the constructor looks up cab_title and iv_rd_logo in the
 * source view and assigns them to the target, and unbind clears those fields again.
 */
package com.fentato.job.hr.personnel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

public class InviteDoneAct_ViewBinding<T extends InviteDoneAct> implements Unbinder {
  protected T target;

  @UiThread
  public InviteDoneAct_ViewBinding(T target, View source) {
    this.target = target;

    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.iv_rd_logo = Utils.findRequiredViewAsType(source, R.id.iv_rd_logo, "field 'iv_rd_logo'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cab_title = null;
    target.iv_rd_logo = null;

    this.target = null;
  }
}
