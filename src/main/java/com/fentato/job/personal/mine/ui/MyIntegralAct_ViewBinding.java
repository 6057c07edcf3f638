/*
 * Connects the points screen's layout to MyIntegralAct. The constructor finds each required view
 * by id and stores it in the activity's fields, and it routes clicks on the withdraw and invite
 * buttons to the activity's OnClick. unbind reverses this by clearing the fields and listeners,
 * and it may run only once per binding.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;

public class MyIntegralAct_ViewBinding<T extends MyIntegralAct> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View tvDrawlwithView;

  private View tvInvertFriendView;

  @UiThread
  public MyIntegralAct_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type, so the layout must
    // contain all eight views.
    target.ig_finish = Utils.findRequiredViewAsType(source, R.id.ig_finish, "field 'ig_finish'", ImageView.class);
    target.tv_myintegral_count = Utils.findRequiredViewAsType(source, R.id.tv_myintegral_count, "field 'tv_myintegral_count'", TextView.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
    target.ig_jf_none = Utils.findRequiredViewAsType(source, R.id.ig_jf_none, "field 'ig_jf_none'", ImageView.class);
    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.tv_jf_none = Utils.findRequiredViewAsType(source, R.id.tv_jf_none, "field 'tv_jf_none'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    View viewn;
    viewn = Utils.findRequiredView(source, R.id.tv_drawlwith, "method 'OnClick'");
    tvDrawlwithView = viewn;
    // The debouncing listener drops rapid repeat taps before they reach OnClick.
    viewn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
        }
      });
    viewn = Utils.findRequiredView(source, R.id.tv_invertFriend, "method 'OnClick'");
    tvInvertFriendView = viewn;
    viewn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
        }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ig_finish = null;
    target.tv_myintegral_count = null;
    target.rl_list = null;
    target.ig_jf_none = null;
    target.srl_list = null;
    target.tv_jf_none = null;
    target.ll_content = null;
    target.sp_state = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    tvDrawlwithView.setOnClickListener(null);
    tvDrawlwithView = null;
    tvInvertFriendView.setOnClickListener(null);
    tvInvertFriendView = null;

    this.target = null;
  }
}
