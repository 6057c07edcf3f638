/*
 * Connects NoticeAct to its layout. The constructor looks up each required view by id, stores it
 * in the activity's fields, and attaches click listeners that forward to NoticeAct.OnClick. unbind
 * reverses this by clearing the fields and the listeners, and it may be called only once.
 */
package com.fentato.job.personal.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;

public class NoticeAct_ViewBinding<T extends NoticeAct> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener; startedView and leftView are kept for the
   * same reason.
   */
  private View unstartView;

  private View startedView;

  private View leftView;

  @UiThread
  public NoticeAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so a renamed
    // id shows up as soon as the activity binds.
    view = Utils.findRequiredView(source, R.id.tv_actionbar_unstart, "field 'tv_actionbar_unstart' and method 'OnClick'");
    target.tv_actionbar_unstart = Utils.castView(view, R.id.tv_actionbar_unstart, "field 'tv_actionbar_unstart'", TextView.class);
    unstartView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap calls OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_actionbar_started, "field 'tv_actionbar_started' and method 'OnClick'");
    target.tv_actionbar_started = Utils.castView(view, R.id.tv_actionbar_started, "field 'tv_actionbar_started'", TextView.class);
    startedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    // The back icon has no field on the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "method 'OnClick'");
    leftView = view;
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
    // A second call throws, since the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the activity's view references; NoticeAct.handleResult checks
    // srl_list for this null before using it.
    target.tv_actionbar_unstart = null;
    target.tv_actionbar_started = null;
    target.srl_list = null;
    target.ll_content = null;
    target.rl_list = null;
    target.sp_state = null;

    unstartView.setOnClickListener(null);
    unstartView = null;
    startedView.setOnClickListener(null);
    startedView = null;
    leftView.setOnClickListener(null);
    leftView = null;

    this.target = null;
  }
}
