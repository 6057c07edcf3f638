/*
 * Butter Knife view binding for SelectorPostionAct. The constructor looks up each annotated view
 * by id in the given root view and stores it in the matching activity field. unbind sets those
 * fields and the stored target back to null, so it can run only once per binding.
 */
package com.fentato.job.common.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;

public class SelectorPostionAct_ViewBinding<T extends SelectorPostionAct> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null value is what marks the binding as
   * released.
   */
  protected T target;

  @UiThread
  public SelectorPostionAct_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife throws if the id is absent from the layout or the view is not of the requested
    // type. The quoted field name is used in that error message.
    target.rl_selector_degree = Utils.findRequiredViewAsType(source, R.id.rl_selector_degree, "field 'rl_selector_degree'", RecyclerView.class);
    target.rl_selector_expirences = Utils.findRequiredViewAsType(source, R.id.rl_selector_expirences, "field 'rl_selector_expirences'", RecyclerView.class);
    target.rl_selector_sales = Utils.findRequiredViewAsType(source, R.id.rl_selector_sales, "field 'rl_selector_sales'", RecyclerView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.rl_selector_sex = Utils.findRequiredViewAsType(source, R.id.rl_selector_sex, "field 'rl_selector_sex'", RecyclerView.class);
    target.rl_selector_stauts = Utils.findRequiredViewAsType(source, R.id.rl_selector_stauts, "field 'rl_selector_stauts'", RecyclerView.class);
    target.btn_reset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btn_reset'", TextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    target.ig_finish = Utils.findRequiredViewAsType(source, R.id.ig_finish, "field 'ig_finish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_selector_degree = null;
    target.rl_selector_expirences = null;
    target.rl_selector_sales = null;
    target.tv_sex = null;
    target.tv_status = null;
    target.rl_selector_sex = null;
    target.rl_selector_stauts = null;
    target.btn_reset = null;
    target.btn_confirm = null;
    target.ig_finish = null;

    // Cleared last, after the fields, so the check above rejects any further call.
    this.target = null;
  }
}
