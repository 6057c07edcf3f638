/*
 * Binds IMPerMessageFrg's four view fields: the constructor looks up each id in source and assigns
 * the typed view to the target, and findRequiredViewAsType throws if a view is missing or of the
 * wrong type. unbind nulls those fields and drops the target, so a binding can be cleared only
 * once.
 */
package com.fentato.job.personal.chat.ui;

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

public class IMPerMessageFrg_ViewBinding<T extends IMPerMessageFrg> implements Unbinder {
  protected T target;

  @UiThread
  public IMPerMessageFrg_ViewBinding(T target, View source) {
    this.target = target;

    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, so a second call fails here instead of clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl_list = null;
    target.ll_content = null;
    target.sp_state = null;
    target.rl_list = null;

    this.target = null;
  }
}
