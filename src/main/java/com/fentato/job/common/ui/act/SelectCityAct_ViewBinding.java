/*
 * Looks up the state page and the city content frame in the root view and stores them in
 * SelectCityAct's fields, then sets both to null on unbind. A second unbind throws, because the
 * first one clears the stored target.
 */
package com.fentato.job.common.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.StatePage;

public class SelectCityAct_ViewBinding<T extends SelectCityAct> implements Unbinder {
  protected T target;

  @UiThread
  public SelectCityAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a view of another type.
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    target.fl_city_content = Utils.findRequiredViewAsType(source, R.id.fl_city_content, "field 'fl_city_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sp_state = null;
    target.fl_city_content = null;

    this.target = null;
  }
}
