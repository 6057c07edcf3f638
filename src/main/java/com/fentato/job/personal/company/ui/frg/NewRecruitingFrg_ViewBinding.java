/*
 * Binds NewRecruitingFrg's four view fields by id from its layout, throwing if any required view
 * is missing or has the wrong type, and sets them back to null on unbind. Those null fields are
 * what handleResult checks before it touches the views.
 */
package com.fentato.job.personal.company.ui.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.StatePage;

public class NewRecruitingFrg_ViewBinding<T extends NewRecruitingFrg> implements Unbinder {
  protected T target;

  @UiThread
  public NewRecruitingFrg_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_recruiting_count = Utils.findRequiredViewAsType(source, R.id.tv_recruiting_count, "field 'tv_recruiting_count'", TextView.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call, because the first unbind sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_content = null;
    target.tv_recruiting_count = null;
    target.rl_list = null;
    target.sp_state = null;

    this.target = null;
  }
}
