/*
 * Connects the login-code screen's fields to their views. The constructor looks up each of the
 * four views by id in source, casts it to the field's type and assigns it to the target; a missing
 * view throws instead of leaving a null field. unbind clears those fields and the target
 * reference, so a second unbind throws IllegalStateException.
 */
package com.fentato.job.common.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CodeEditText;
import com.fentato.job.common.widgets.CustomActionBar;

public class LoginCodeAct_ViewBinding<T extends LoginCodeAct> implements Unbinder {
  protected T target;

  @UiThread
  public LoginCodeAct_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_code_btn = Utils.findRequiredViewAsType(source, R.id.tv_code_btn, "field 'tv_code_btn'", TextView.class);
    target.et_login_input = Utils.findRequiredViewAsType(source, R.id.et_login_input, "field 'et_login_input'", CodeEditText.class);
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.tv_code_number = Utils.findRequiredViewAsType(source, R.id.tv_code_number, "field 'tv_code_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; clearing twice is reported rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_code_btn = null;
    target.et_login_input = null;
    target.cab_title = null;
    target.tv_code_number = null;

    this.target = null;
  }
}
