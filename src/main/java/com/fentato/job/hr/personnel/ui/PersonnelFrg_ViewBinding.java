/*
 * Binds the personnel fragment's views from its inflated layout into the fragment's fields and
 * wires six clickable views to the fragment's single OnClick handler, and unbind later reverses
 * both. The constructor looks up each view by id in the source view and casts it to the field's
 * declared type, so a layout that lacks an id or uses another widget type fails at bind time.
 * Click views are also kept in private fields so that unbind can detach their listeners. The
 * binder holds the fragment in target until unbind, which may run only once.
 */
package com.fentato.job.hr.personnel.ui;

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
import com.fentato.job.util.magicindicator.MagicIndicator;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;

public class PersonnelFrg_ViewBinding<T extends PersonnelFrg> implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener; ig_search is both a bound fragment field and a
   * click source.
   */
  private View igSearchView;

  /**
   * This view and the three below it are bound only for clicks, so these fields are the only
   * references the binder keeps to them.
   */
  private View btnReleasePositionView;

  private View llRecommendView;

  private View llNewView;

  private View llTabCityView;

  private View llScreenView;

  /**
   * Must run on the UI thread. Every lookup is required, so a missing id or a view of another type
   * throws while the fragment is being set up.
   */
  @UiThread
  public PersonnelFrg_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_personnel_operate = Utils.findRequiredViewAsType(source, R.id.ll_personnel_operate, "field 'll_personnel_operate'", LinearLayout.class);
    target.ll_personnel_handing = Utils.findRequiredViewAsType(source, R.id.ll_personnel_handing, "field 'll_personnel_handing'", LinearLayout.class);
    target.iv_personnel_icon = Utils.findRequiredViewAsType(source, R.id.iv_personnel_icon, "field 'iv_personnel_icon'", ImageView.class);
    target.tv_personnel_operate = Utils.findRequiredViewAsType(source, R.id.tv_personnel_operate, "field 'tv_personnel_operate'", TextView.class);
    target.tv_handling_operate_2 = Utils.findRequiredViewAsType(source, R.id.tv_handling_operate_2, "field 'tv_handling_operate_2'", TextView.class);
    target.tv_personnel_tip = Utils.findRequiredViewAsType(source, R.id.tv_personnel_tip, "field 'tv_personnel_tip'", TextView.class);
    // Kept as a plain View with no cast, so any widget type with this id satisfies the binding.
    target.fl_personnel_content = Utils.findRequiredView(source, R.id.fl_personnel_content, "field 'fl_personnel_content'");
    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.srl_state = Utils.findRequiredViewAsType(source, R.id.srl_state, "field 'srl_state'", SmartRefreshLayout.class);
    target.rl_company_selector = Utils.findRequiredViewAsType(source, R.id.rl_company_selector, "field 'rl_company_selector'", LinearLayout.class);
    target.srl_handing = Utils.findRequiredViewAsType(source, R.id.srl_handing, "field 'srl_handing'", SmartRefreshLayout.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    // Fetched first as a plain View so the same instance can be cast into the field and also get
    // the click listener below; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ig_search, "field 'ig_search' and method 'OnClick'");
    target.ig_search = Utils.castView(view, R.id.ig_search, "field 'ig_search'", ImageView.class);
    igSearchView = view;
    // The debouncing listener drops clicks that come right after a handled one, so a quick double
    // tap reaches OnClick once. OnClick receives the clicked view and must tell the six sources
    // apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_city_name = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tv_city_name'", TextView.class);
    target.iv_rd_logo = Utils.findRequiredViewAsType(source, R.id.iv_rd_logo, "field 'iv_rd_logo'", ImageView.class);
    target.tv_handling_tip = Utils.findRequiredViewAsType(source, R.id.tv_handling_tip, "field 'tv_handling_tip'", TextView.class);
    target.ig_rmd_index = Utils.findRequiredViewAsType(source, R.id.ig_rmd_index, "field 'ig_rmd_index'", ImageView.class);
    target.ig_new_index = Utils.findRequiredViewAsType(source, R.id.ig_new_index, "field 'ig_new_index'", ImageView.class);
    target.tv_handling_tip_2 = Utils.findRequiredViewAsType(source, R.id.tv_handling_tip_2, "field 'tv_handling_tip_2'", TextView.class);
    target.tv_operate1 = Utils.findRequiredViewAsType(source, R.id.tv_operate1, "field 'tv_operate1'", TextView.class);
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);
    // Bound for its click only; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_release_position, "method 'OnClick'");
    btnReleasePositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recommend, "method 'OnClick'");
    llRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new, "method 'OnClick'");
    llNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_city, "method 'OnClick'");
    llTabCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_screen, "method 'OnClick'");
    llScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Clears every view field on the fragment and detaches the six click listeners. A subclass that
   * overrides it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_personnel_operate = null;
    target.ll_personnel_handing = null;
    target.iv_personnel_icon = null;
    target.tv_personnel_operate = null;
    target.tv_handling_operate_2 = null;
    target.tv_personnel_tip = null;
    target.fl_personnel_content = null;
    target.srl_list = null;
    target.srl_state = null;
    target.rl_company_selector = null;
    target.srl_handing = null;
    target.magic_indicator = null;
    target.ll_content = null;
    target.rl_list = null;
    target.sp_state = null;
    target.ig_search = null;
    target.tv_city_name = null;
    target.iv_rd_logo = null;
    target.tv_handling_tip = null;
    target.ig_rmd_index = null;
    target.ig_new_index = null;
    target.tv_handling_tip_2 = null;
    target.tv_operate1 = null;
    target.tv_recommend = null;
    target.tv_new = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds target and would keep it reachable from the view tree.
    igSearchView.setOnClickListener(null);
    igSearchView = null;
    btnReleasePositionView.setOnClickListener(null);
    btnReleasePositionView = null;
    llRecommendView.setOnClickListener(null);
    llRecommendView = null;
    llNewView.setOnClickListener(null);
    llNewView = null;
    llTabCityView.setOnClickListener(null);
    llTabCityView = null;
    llScreenView.setOnClickListener(null);
    llScreenView = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
