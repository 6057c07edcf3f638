/*
 * Butter Knife binding for GuideFrg3. Besides filling the four view fields, it keeps the button
 * view and attaches a click listener that forwards taps to the fragment's OnClick. unbind undoes
 * both the field assignments and the listener.
 */
package com.fentato.job.common.ui.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;

public class GuideFrg3_ViewBinding<T extends GuideFrg3> implements Unbinder {
  protected T target;

  private View guideBtnView;

  @UiThread
  public GuideFrg3_ViewBinding(final T target, View source) {
    this.target = target;

    target.iv_guide_pic = Utils.findRequiredViewAsType(source, R.id.iv_guide_pic, "field 'iv_guide_pic'", ImageView.class);
    target.tv_guide_title = Utils.findRequiredViewAsType(source, R.id.tv_guide_title, "field 'tv_guide_title'", TextView.class);
    target.tv_guide_tip = Utils.findRequiredViewAsType(source, R.id.tv_guide_tip, "field 'tv_guide_tip'", TextView.class);
    View view;
    // The button is looked up once as a plain View, so the same instance can be cast for the field
    // and kept in guideBtnView for detaching the listener later.
    view = Utils.findRequiredView(source, R.id.tv_guide_btn, "field 'tv_guide_btn' and method 'OnClick'");
    target.tv_guide_btn = Utils.castView(view, R.id.tv_guide_btn, "field 'tv_guide_btn'", TextView.class);
    guideBtnView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // runs OnClick once rather than starting the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_guide_pic = null;
    target.tv_guide_title = null;
    target.tv_guide_tip = null;
    target.tv_guide_btn = null;

    // The listener captures target, so it is removed here; otherwise the view would keep the
    // unbound fragment reachable.
    guideBtnView.setOnClickListener(null);
    guideBtnView = null;

    this.target = null;
  }
}
