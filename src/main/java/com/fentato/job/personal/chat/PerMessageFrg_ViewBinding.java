/*
 * View binding for PerMessageFrg. The constructor finds the refresh layout, content layout, state
 * page and swipe list in the source view, and writes them into the fragment's package-private
 * fields. findRequiredViewAsType fails if any id is missing or has the wrong type. unbind() nulls
 * the four fields and the target. Code that runs afterwards, such as handleResult, sees a null
 * rl_list.
 */
package com.fentato.job.personal.chat;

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

public class PerMessageFrg_ViewBinding<T extends PerMessageFrg> implements Unbinder {
  protected T target;

  @UiThread
  public PerMessageFrg_ViewBinding(T target, View source) {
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
    // Only one unbind is allowed. A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl_list = null;
    target.ll_content = null;
    target.sp_state = null;
    target.rl_list = null;

    // Dropping the target lets the fragment be collected even if this binding object is still
    // referenced.
    this.target = null;
  }
}
