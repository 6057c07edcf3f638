/*
 * Binds NewProfileFrg's annotated fields to the views of its layout and wires its two clickable
 * views to the fragment's OnClick handler. The constructor looks up every view by id and throws if
 * a required view is missing or has the wrong type. It also keeps the two clickable views so that
 * unbind can detach their listeners. unbind clears each field on the target and then drops the
 * target, so the binding can be cleared only once.
 */
package com.fentato.job.personal.company.ui.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.util.card.SpeedRecyclerView;
import com.fentato.job.util.labels.LabelsView;

public class NewProfileFrg_ViewBinding<T extends NewProfileFrg> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener installed on it.
   */
  private View viewMapLayout;

  private View viewPdScope;

  @UiThread
  public NewProfileFrg_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_profile_welfare = Utils.findRequiredViewAsType(source, R.id.ll_profile_welfare, "field 'll_profile_welfare'", LinearLayout.class);
    // This view is both a field and a click source; its listener forwards to target.OnClick, which
    // branches on the view id. DebouncingOnClickListener drops repeat clicks that arrive before it
    // re-enables itself.
    view = Utils.findRequiredView(source, R.id.v_map_layout, "field 'v_map_layout' and method 'OnClick'");
    target.v_map_layout = view;
    viewMapLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.ll_profile_pics = Utils.findRequiredViewAsType(source, R.id.ll_profile_pics, "field 'll_profile_pics'", LinearLayout.class);
    target.lv_profile_welfare = Utils.findRequiredViewAsType(source, R.id.lv_profile_welfare, "field 'lv_profile_welfare'", LabelsView.class);
    target.ll_pd_describe = Utils.findRequiredViewAsType(source, R.id.ll_pd_describe, "field 'll_pd_describe'", LinearLayout.class);
    target.tv_pd_describe = Utils.findRequiredViewAsType(source, R.id.tv_pd_describe, "field 'tv_pd_describe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pd_scope, "field 'tv_pd_scope' and method 'OnClick'");
    // castView checks that the found view is a TextView, just as findRequiredViewAsType does for
    // the other fields.
    target.tv_pd_scope = Utils.castView(view, R.id.tv_pd_scope, "field 'tv_pd_scope'", TextView.class);
    viewPdScope = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.v_bottom_gradient = Utils.findRequiredView(source, R.id.v_bottom_gradient, "field 'v_bottom_gradient'");
    target.tv_profile_address = Utils.findRequiredViewAsType(source, R.id.tv_profile_address, "field 'tv_profile_address'", TextView.class);
    target.ll_company_address = Utils.findRequiredViewAsType(source, R.id.ll_company_address, "field 'll_company_address'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SpeedRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_profile_welfare = null;
    target.v_map_layout = null;
    target.ll_profile_pics = null;
    target.lv_profile_welfare = null;
    target.ll_pd_describe = null;
    target.tv_pd_describe = null;
    target.tv_pd_scope = null;
    target.v_bottom_gradient = null;
    target.tv_profile_address = null;
    target.ll_company_address = null;
    target.recyclerView = null;

    // The listeners are removed so the detached views no longer call into the fragment.
    viewMapLayout.setOnClickListener(null);
    viewMapLayout = null;
    viewPdScope.setOnClickListener(null);
    viewPdScope = null;

    this.target = null;
  }
}
