/*
 * Finds the fragment's scroll view and header image in the inflated layout and assigns them to its
 * fields, then clears them on unbind; a missing or wrongly typed view makes the lookup throw.
 */
package com.fentato.job.personal.mine.ui.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.PullScrollView;

public class NewMineFrg_ViewBinding<T extends NewMineFrg> implements Unbinder {
  protected T target;

  @UiThread
  public NewMineFrg_ViewBinding(T target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", PullScrollView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.background_img, "field 'mHeadImg'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollView = null;
    target.mHeadImg = null;

    this.target = null;
  }
}
