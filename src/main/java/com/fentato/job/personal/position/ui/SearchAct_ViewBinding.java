/*
 * Binds SearchAct's views and click handler the way Butter Knife generates bindings. The
 * constructor looks up each id under source, casts it into the activity's field, and routes clicks
 * on the delete icon, city label and cancel button to SearchAct.OnClick. The three clickable views
 * are kept in fields of their own so that unbind can detach their listeners after clearing every
 * bound field, and unbind may run only once.
 */
package com.fentato.job.personal.position.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.labels.LabelsView;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;

public class SearchAct_ViewBinding<T extends SearchAct> implements Unbinder {
  /**
   * Activity receiving the bindings; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  private View ivSearchDeleteView;

  private View tvSearchAddressView;

  private View tvCancelView;

  @UiThread
  public SearchAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing from the layout,
    // so a missing view fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'iv_search_delete' and method 'OnClick'");
    target.iv_search_delete = Utils.castView(view, R.id.iv_search_delete, "field 'iv_search_delete'", ImageView.class);
    ivSearchDeleteView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession before passing one on
    // to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.et_search_input = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'et_search_input'", EditText.class);
    target.ll_position_hot = Utils.findRequiredViewAsType(source, R.id.ll_position_hot, "field 'll_position_hot'", LinearLayout.class);
    target.ll_position_result = Utils.findRequiredViewAsType(source, R.id.ll_position_result, "field 'll_position_result'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_address, "field 'tv_search_address' and method 'OnClick'");
    target.tv_search_address = Utils.castView(view, R.id.tv_search_address, "field 'tv_search_address'", TextView.class);
    tvSearchAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.lv_search_position = Utils.findRequiredViewAsType(source, R.id.lv_search_position, "field 'lv_search_position'", LabelsView.class);
    target.lv_search_company = Utils.findRequiredViewAsType(source, R.id.lv_search_company, "field 'lv_search_company'", LabelsView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    // The cancel button has no field in SearchAct, so only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    tvCancelView = view;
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
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_search_delete = null;
    target.et_search_input = null;
    target.ll_position_hot = null;
    target.ll_position_result = null;
    target.tv_search_address = null;
    target.lv_search_position = null;
    target.lv_search_company = null;
    target.ll_content = null;
    target.srl_list = null;
    target.rl_list = null;
    target.sp_state = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // classes.
    ivSearchDeleteView.setOnClickListener(null);
    ivSearchDeleteView = null;
    tvSearchAddressView.setOnClickListener(null);
    tvSearchAddressView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    this.target = null;
  }
}
