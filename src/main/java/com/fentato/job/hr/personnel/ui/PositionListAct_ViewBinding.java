/*
 * Fills the position list screen's five view fields from its layout and clears them again on
 * unbind. Each lookup is required and typed, so a missing id or a mismatched widget throws during
 * binding. target is held until unbind, which may run only once; there are no click listeners to
 * detach.
 */
package com.fentato.job.hr.personnel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class PositionListAct_ViewBinding<T extends PositionListAct> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread, after the layout has been set.
   */
  @UiThread
  public PositionListAct_ViewBinding(T target, View source) {
    this.target = target;

    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    // Cast to SwipeRecyclerView, so the layout's rl_list must be that widget or a subclass of it.
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cab_title = null;
    target.srl_list = null;
    target.ll_content = null;
    target.sp_state = null;
    target.rl_list = null;

    this.target = null;
  }
}
