/*
 * ButterKnife binding that finds the required NoScrollViewPager by id in the source view when
 * constructed and assigns it to the activity's vp_main_frg field. unbind clears both that field
 * and the stored target.
 */
package com.fentato.job.personal.mine.ui.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.NoScrollViewPager;

public class CreatResumeAct_ViewBinding<T extends CreatResumeAct> implements Unbinder {
  protected T target;

  @UiThread
  public CreatResumeAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type, so a layout
    // without vp_main_frg fails at bind time.
    target.vp_main_frg = Utils.findRequiredViewAsType(source, R.id.vp_main_frg, "field 'vp_main_frg'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp_main_frg = null;

    this.target = null;
  }
}
