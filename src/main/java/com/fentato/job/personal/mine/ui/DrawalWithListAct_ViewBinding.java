/*
 * Binds seven views of a DrawalWithListAct layout into the activity's fields and later clears
 * them. The constructor looks up each view by resource id and stores it in the matching field of
 * the target. unbind nulls the same fields and the stored target, so it can be called only once
 * per binding.
 */
package com.fentato.job.personal.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;

public class DrawalWithListAct_ViewBinding<T extends DrawalWithListAct> implements Unbinder {
  protected T target;

  @UiThread
  public DrawalWithListAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a layout missing any of these views fails at bind time; the quoted text only
    // names the field in that error.
    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    target.ig_jf_none = Utils.findRequiredViewAsType(source, R.id.ig_jf_none, "field 'ig_jf_none'", ImageView.class);
    target.tv_jf_none = Utils.findRequiredViewAsType(source, R.id.tv_jf_none, "field 'tv_jf_none'", TextView.class);
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl_list = null;
    target.rl_list = null;
    target.ll_content = null;
    target.sp_state = null;
    target.ig_jf_none = null;
    target.tv_jf_none = null;
    target.cab_title = null;

    this.target = null;
  }
}
