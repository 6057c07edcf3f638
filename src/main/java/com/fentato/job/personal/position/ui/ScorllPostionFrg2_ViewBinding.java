/*
 * Connects ScorllPostionFrg2's view fields and its OnClick handler to the views of an inflated
 * layout, and later releases them. The constructor looks up each required view by id, casts it to
 * the field's type and assigns it to the fragment. Five clickable views get a
 * DebouncingOnClickListener that forwards to target.OnClick, and they are kept in fields so unbind
 * can detach them. unbind can run only once; a second call throws IllegalStateException.
 */
package com.fentato.job.personal.position.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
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
import com.fentato.job.util.banner.Banner;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;

public class ScorllPostionFrg2_ViewBinding<T extends ScorllPostionFrg2> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View searchView;

  private View screenView;

  private View newView;

  private View recommendView;

  private View cityView;

  @UiThread
  public ScorllPostionFrg2_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails with an exception if the id is missing from the layout or has a different type; the
    // quoted text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.b_position_banner = Utils.findRequiredViewAsType(source, R.id.b_position_banner, "field 'b_position_banner'", Banner.class);
    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_postion = Utils.findRequiredViewAsType(source, R.id.tv_postion, "field 'tv_postion'", TextView.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);
    target.ig_rmd_index = Utils.findRequiredViewAsType(source, R.id.ig_rmd_index, "field 'ig_rmd_index'", ImageView.class);
    target.ig_new_index = Utils.findRequiredViewAsType(source, R.id.ig_new_index, "field 'ig_new_index'", ImageView.class);
    target.tv_city_name = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tv_city_name'", TextView.class);
    View view;
    // Each click is routed to target.OnClick, which switches on the view id; the debouncing
    // listener ignores rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.ig_search, "method 'OnClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_screen, "method 'OnClick'");
    screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new, "method 'OnClick'");
    newView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recommend, "method 'OnClick'");
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_city, "method 'OnClick'");
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks, such as the one in handleResult, detect
    // that the view has been destroyed.
    target.scrollView = null;
    target.b_position_banner = null;
    target.srl_list = null;
    target.ll_content = null;
    target.tv_postion = null;
    target.rl_list = null;
    target.sp_state = null;
    target.tv_recommend = null;
    target.tv_new = null;
    target.ig_rmd_index = null;
    target.ig_new_index = null;
    target.tv_city_name = null;

    // Detaching the listeners stops these views from keeping the fragment reachable after unbind.
    searchView.setOnClickListener(null);
    searchView = null;
    screenView.setOnClickListener(null);
    screenView = null;
    newView.setOnClickListener(null);
    newView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    cityView.setOnClickListener(null);
    cityView = null;
  }
}
