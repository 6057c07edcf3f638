/*
 * Butter Knife binding for GuideFrg2. It fills the fragment's four view fields from the inflated
 * root at construction, and unbind sets them back to null. A required view that is missing, or is
 * of the wrong class, throws while binding and names the affected field.
 */
package com.fentato.job.common.ui.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;

public class GuideFrg2_ViewBinding<T extends GuideFrg2> implements Unbinder {
  protected T target;

  @UiThread
  public GuideFrg2_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_guide_pic = Utils.findRequiredViewAsType(source, R.id.iv_guide_pic, "field 'iv_guide_pic'", ImageView.class);
    target.tv_guide_title = Utils.findRequiredViewAsType(source, R.id.tv_guide_title, "field 'tv_guide_title'", TextView.class);
    target.tv_guide_tip = Utils.findRequiredViewAsType(source, R.id.tv_guide_tip, "field 'tv_guide_tip'", TextView.class);
    target.tv_guide_btn = Utils.findRequiredViewAsType(source, R.id.tv_guide_btn, "field 'tv_guide_btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_guide_pic = null;
    target.tv_guide_title = null;
    target.tv_guide_tip = null;
    target.tv_guide_btn = null;

    this.target = null;
  }
}
