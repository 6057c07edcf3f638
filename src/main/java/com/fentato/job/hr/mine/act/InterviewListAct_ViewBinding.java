/*
 * Connects an InterviewListAct to its layout. The constructor looks up six required views from
 * source, stores them in the target's fields, and wires both tab labels and the back icon to
 * target.OnClick through DebouncingOnClickListener. It keeps each clicked view in a field so that
 * unbind can later detach the listeners. unbind then nulls the target's fields and forgets the
 * target, and it can run only once.
 */
package com.fentato.job.hr.mine.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class InterviewListAct_ViewBinding<T extends InterviewListAct> implements Unbinder {
  protected T target;

  /**
   * Holds the unstart tab view so unbind can remove its click listener.
   */
  private View view2131297233;

  /**
   * Holds the started tab view so unbind can remove its click listener.
   */
  private View view2131297232;

  /**
   * Holds the back icon view so unbind can remove its click listener.
   */
  private View view2131296631;

  @UiThread
  public InterviewListAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from source.
    // castView then checks that the view is a TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.tv_actionbar_unstart, "field 'tv_actionbar_unstart' and method 'OnClick'");
    target.tv_actionbar_unstart = Utils.castView(view, R.id.tv_actionbar_unstart, "field 'tv_actionbar_unstart'", TextView.class);
    view2131297233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_actionbar_started, "field 'tv_actionbar_started' and method 'OnClick'");
    target.tv_actionbar_started = Utils.castView(view, R.id.tv_actionbar_started, "field 'tv_actionbar_started'", TextView.class);
    view2131297232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", SwipeRecyclerView.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    // The back icon gets a click listener only and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "method 'OnClick'");
    view2131296631 = view;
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
    // A second unbind throws, because the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_actionbar_unstart = null;
    target.tv_actionbar_started = null;
    target.srl_list = null;
    target.ll_content = null;
    target.rl_list = null;
    target.sp_state = null;

    // Listeners are removed so the detached views no longer call back into the activity.
    view2131297233.setOnClickListener(null);
    view2131297233 = null;
    view2131297232.setOnClickListener(null);
    view2131297232 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;

    this.target = null;
  }
}
