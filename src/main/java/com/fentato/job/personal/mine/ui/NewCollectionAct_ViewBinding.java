/*
 * Connects NewCollectionAct to its layout. The two tab titles are found, stored in the activity's
 * fields and given click listeners, the pager is stored, and the back icon only gets a listener.
 * Every click goes to the activity's OnClick, and unbind clears the fields and listeners once.
 */
package com.fentato.job.personal.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.NoScrollViewPager;

public class NewCollectionAct_ViewBinding<T extends NewCollectionAct> implements Unbinder {
  protected T target;

  private View tvActionbarPositionView;

  private View tvActionbarCompanyView;

  private View ivActionbarLeftView;

  @UiThread
  public NewCollectionAct_ViewBinding(final T target, View source) {
    this.target = target;

    View viewn;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    viewn = Utils.findRequiredView(source, R.id.tv_actionbar_position, "field 'tv_actionbar_position' and method 'OnClick'");
    target.tv_actionbar_position = Utils.castView(viewn, R.id.tv_actionbar_position, "field 'tv_actionbar_position'", TextView.class);
    tvActionbarPositionView = viewn;
    // The debouncing listener drops rapid repeat taps before they reach OnClick.
    viewn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
        }
      });
    viewn = Utils.findRequiredView(source, R.id.tv_actionbar_company, "field 'tv_actionbar_company' and method 'OnClick'");
    target.tv_actionbar_company = Utils.castView(viewn, R.id.tv_actionbar_company, "field 'tv_actionbar_company'", TextView.class);
    tvActionbarCompanyView = viewn;
    viewn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
        }
      });
    target.vp_main_frg = Utils.findRequiredViewAsType(source, R.id.vp_main_frg, "field 'vp_main_frg'", NoScrollViewPager.class);
    // The back icon has no field in the activity, so only this binding keeps its view, for unbind.
    viewn = Utils.findRequiredView(source, R.id.iv_actionbar_left, "method 'OnClick'");
    ivActionbarLeftView = viewn;
    viewn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
        }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call instead of clearing bindings that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_actionbar_position = null;
    target.tv_actionbar_company = null;
    target.vp_main_frg = null;

    // Each listener is cleared before its view reference is dropped.
    tvActionbarPositionView.setOnClickListener(null);
    tvActionbarPositionView = null;
    tvActionbarCompanyView.setOnClickListener(null);
    tvActionbarCompanyView = null;
    ivActionbarLeftView.setOnClickListener(null);
    ivActionbarLeftView = null;

    this.target = null;
  }
}
