/*
 * Finds the fragment's eight bound views in the inflated layout and assigns each to its field, and
 * wires both search bars to the fragment's OnClick through debouncing listeners. The two clickable
 * views are also kept in fields of their own so unbind can detach their listeners. Unbind nulls
 * every view field and the target, and a second unbind throws.
 */
package com.fentato.job.personal.position.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.StatePage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class ScrollPostionFrg_ViewBinding<T extends ScrollPostionFrg> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this search bar's click listener.
   */
  private View view2131296708;

  private View view2131296709;

  @UiThread
  public ScrollPostionFrg_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.b_position_banner = Utils.findRequiredViewAsType(source, R.id.b_position_banner, "field 'b_position_banner'", Banner.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // Lookup and cast are separate calls because the same view is also kept for the click
    // listener; a missing view or a wrong type throws an error quoting this description.
    view = Utils.findRequiredView(source, R.id.ll_position_search, "field 'll_position_search' and method 'OnClick'");
    target.ll_position_search = Utils.castView(view, R.id.ll_position_search, "field 'll_position_search'", LinearLayout.class);
    view2131296708 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap opens search
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_position_search_top, "field 'll_position_search_top' and method 'OnClick'");
    target.ll_position_search_top = Utils.castView(view, R.id.ll_position_search_top, "field 'll_position_search_top'", PercentRelativeLayout.class);
    view2131296709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.b_position_banner = null;
    target.ll_content = null;
    target.ll_position_search = null;
    target.ll_position_search_top = null;
    target.srl_list = null;
    target.rl_list = null;
    target.sp_state = null;

    // The anonymous listeners capture target, so clearing them keeps the views from holding on to
    // the fragment after unbind.
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131296709.setOnClickListener(null);
    view2131296709 = null;

    // Nulling target last makes a second unbind fail the check above.
    this.target = null;
  }
}
