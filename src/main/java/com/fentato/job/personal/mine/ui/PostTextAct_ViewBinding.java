/*
 * Connects PostTextAct's five view fields to the views of an inflated layout and later releases
 * them. The constructor finds each view by id in source, checks its type and stores it in the
 * target's field. unbind sets those fields back to null and drops the target, and a second call
 * throws IllegalStateException. The activity's null checks on srl_list rely on this clearing.
 */
package com.fentato.job.personal.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;

public class PostTextAct_ViewBinding<T extends PostTextAct> implements Unbinder {
  protected T target;

  @UiThread
  public PostTextAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here rather than later
    // in initView.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cab_title = null;
    target.srl_list = null;
    target.ll_content = null;
    target.rl_list = null;
    target.sp_state = null;

    this.target = null;
  }
}
