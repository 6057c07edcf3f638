/*
 * Binds the six views of NewCollectionResumeAct by resource id and clears them again. The
 * constructor fills each target field from the given root. unbind nulls the same fields and the
 * stored target, so a second unbind throws.
 */
package com.fentato.job.hr.mine.act;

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
import com.zaaach.alphamasklayout.AlphaMaskLayout;

public class NewCollectionResumeAct_ViewBinding<T extends NewCollectionResumeAct> implements Unbinder {
  protected T target;

  @UiThread
  public NewCollectionResumeAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view of the named class; the quoted field name only serves to
    // describe a failed lookup.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.mask_layout = Utils.findRequiredViewAsType(source, R.id.mask_layout, "field 'mask_layout'", AlphaMaskLayout.class);
    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", SwipeRecyclerView.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind, so a repeat call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cab_title = null;
    target.mask_layout = null;
    target.srl_list = null;
    target.ll_content = null;
    target.rl_list = null;
    target.sp_state = null;

    this.target = null;
  }
}
