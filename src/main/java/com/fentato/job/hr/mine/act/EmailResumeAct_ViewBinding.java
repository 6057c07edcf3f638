/*
 * Connects an EmailResumeAct instance to its layout. The constructor looks up each view by id,
 * casts it to the field's type and assigns it, then attaches click listeners to the city and
 * selector radio buttons. Those two views are also kept in view2131296989 and view2131297005 so
 * unbind can detach the listeners. unbind nulls every bound field and both kept views, and a
 * second call throws IllegalStateException because target is already null.
 */
package com.fentato.job.hr.mine.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zaaach.alphamasklayout.AlphaMaskLayout;

public class EmailResumeAct_ViewBinding<T extends EmailResumeAct> implements Unbinder {
  protected T target;

  private View view2131296989;

  private View view2131297005;

  @UiThread
  public EmailResumeAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout lacking any of these views fails at bind time.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.mask_layout = Utils.findRequiredViewAsType(source, R.id.mask_layout, "field 'mask_layout'", AlphaMaskLayout.class);
    target.ll_er_selector = Utils.findRequiredViewAsType(source, R.id.ll_er_selector, "field 'll_er_selector'", RelativeLayout.class);
    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", SwipeRecyclerView.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    view = Utils.findRequiredView(source, R.id.rb_city, "field 'rb_city' and method 'OnClick'");
    target.rb_city = Utils.castView(view, R.id.rb_city, "field 'rb_city'", RadioButton.class);
    view2131296989 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. Both buttons route to the same OnClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_selector, "field 'rb_selector' and method 'OnClick'");
    target.rb_selector = Utils.castView(view, R.id.rb_selector, "field 'rb_selector'", RadioButton.class);
    view2131297005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.cab_title = null;
    target.mask_layout = null;
    target.ll_er_selector = null;
    target.srl_list = null;
    target.ll_content = null;
    target.rl_list = null;
    target.sp_state = null;
    target.rb_city = null;
    target.rb_selector = null;

    // Clearing the listeners drops their references to target, since each listener holds the
    // target it calls.
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131297005.setOnClickListener(null);
    view2131297005 = null;

    this.target = null;
  }
}
