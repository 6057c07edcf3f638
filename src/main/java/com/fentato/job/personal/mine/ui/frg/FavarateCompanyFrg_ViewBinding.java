/*
 * Connects FavarateCompanyFrg's four view fields to the views of an inflated layout and later
 * clears them again.
 */
package com.fentato.job.personal.mine.ui.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FavarateCompanyFrg_ViewBinding<T extends FavarateCompanyFrg> implements Unbinder {
  protected T target;

  /**
   * Each field is looked up by its id under source and cast to its type. findRequiredViewAsType
   * throws, naming the field, if a view is missing or has another type.
   */
  @UiThread
  public FavarateCompanyFrg_ViewBinding(T target, View source) {
    this.target = target;

    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", SwipeRecyclerView.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
  }

  /**
   * Sets every bound field and the target to null. A second call throws, because target is already
   * gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl_list = null;
    target.ll_content = null;
    target.rl_list = null;
    target.sp_state = null;

    this.target = null;
  }
}
