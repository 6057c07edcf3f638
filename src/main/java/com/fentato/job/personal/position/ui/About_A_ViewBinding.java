/*
 * Binds About_A's four view fields. The constructor looks up each id in source, checking the
 * view's type, and assigns it to the target. unbind nulls those fields and drops the target, so
 * later view access through the activity sees null.
 */
package com.fentato.job.personal.position.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyItemView;

public class About_A_ViewBinding<T extends About_A> implements Unbinder {
  protected T target;

  @UiThread
  public About_A_ViewBinding(T target, View source) {
    this.target = target;

    target.userservice = Utils.findRequiredViewAsType(source, R.id.userservice, "field 'userservice'", MyItemView.class);
    target.ll_zhengce = Utils.findRequiredViewAsType(source, R.id.ll_zhengce, "field 'll_zhengce'", MyItemView.class);
    target.ll_callPhone = Utils.findRequiredViewAsType(source, R.id.ll_callPhone, "field 'll_callPhone'", MyItemView.class);
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userservice = null;
    target.ll_zhengce = null;
    target.ll_callPhone = null;
    target.cab_title = null;

    // Clearing target is what makes a repeated unbind detectable.
    this.target = null;
  }
}
