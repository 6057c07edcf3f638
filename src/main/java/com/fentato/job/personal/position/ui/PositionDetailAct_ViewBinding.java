/*
 * Binds the views of a position-detail screen to fields of a PositionDetailAct and routes clicks
 * on five of them to that activity's OnClick method, in the Butter Knife view-binding style. The
 * constructor looks up every view by id in the given source view and stores it on the target, and
 * unbind later undoes all of this. The object holds the target and the five clicked views between
 * these two calls. unbind may run only once, after the constructor.
 */
package com.fentato.job.personal.position.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.RoundAngleImageView;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.labels.LabelsView;
import com.zhy.android.percent.support.PercentLinearLayout;

public class PositionDetailAct_ViewBinding<T extends PositionDetailAct> implements Unbinder {
  /**
   * The activity whose fields are filled. It stays set from construction until unbind, where null
   * marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clicked views are kept here so unbind can detach their listeners.
   */
  private View tvPdScopeClickView;

  private View tvPdAddressClickView;

  private View tvPdLeftClickView;

  private View tvPdRightClickView;

  private View llPdCompanyClickView;

  @UiThread
  public PositionDetailAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    target.ll_position_operation = Utils.findRequiredViewAsType(source, R.id.ll_position_operation, "field 'll_position_operation'", LinearLayout.class);
    target.sv_pd_content = Utils.findRequiredViewAsType(source, R.id.sv_pd_content, "field 'sv_pd_content'", ScrollView.class);
    target.ll_pd_describe = Utils.findRequiredViewAsType(source, R.id.ll_pd_describe, "field 'll_pd_describe'", LinearLayout.class);
    target.tv_pd_describe = Utils.findRequiredViewAsType(source, R.id.tv_pd_describe, "field 'tv_pd_describe'", TextView.class);
    // Clickable views are fetched as a plain View first, because the same reference is needed both
    // for the typed field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.tv_pd_scope, "field 'tv_pd_scope' and method 'OnClick'");
    target.tv_pd_scope = Utils.castView(view, R.id.tv_pd_scope, "field 'tv_pd_scope'", TextView.class);
    tvPdScopeClickView = view;
    // The listener is a debouncing one, so a rapid repeat click on any bound view is ignored
    // instead of running OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same target method with the clicked view, so telling the
        // sources apart is left to that method.
        target.OnClick(v);
      }
    });
    // This view is stored without a cast, so its field takes any View type.
    target.v_bottom_gradient = Utils.findRequiredView(source, R.id.v_bottom_gradient, "field 'v_bottom_gradient'");
    target.ll_pd_skill = Utils.findRequiredViewAsType(source, R.id.ll_pd_skill, "field 'll_pd_skill'", LinearLayout.class);
    target.lv_pd_skill = Utils.findRequiredViewAsType(source, R.id.lv_pd_skill, "field 'lv_pd_skill'", LabelsView.class);
    target.tv_position_title = Utils.findRequiredViewAsType(source, R.id.tv_position_title, "field 'tv_position_title'", TextView.class);
    target.tv_position_salarName = Utils.findRequiredViewAsType(source, R.id.tv_position_salarName, "field 'tv_position_salarName'", TextView.class);
    target.tv_position_companyName = Utils.findRequiredViewAsType(source, R.id.tv_position_companyName, "field 'tv_position_companyName'", TextView.class);
    target.parentName = Utils.findRequiredViewAsType(source, R.id.parentName, "field 'parentName'", TextView.class);
    target.degreeName = Utils.findRequiredViewAsType(source, R.id.degreeName, "field 'degreeName'", TextView.class);
    target.expirenceName = Utils.findRequiredViewAsType(source, R.id.expirenceName, "field 'expirenceName'", TextView.class);
    target.tv_pd_view = Utils.findRequiredViewAsType(source, R.id.tv_pd_view, "field 'tv_pd_view'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pd_address, "field 'tv_pd_address' and method 'OnClick'");
    target.tv_pd_address = Utils.castView(view, R.id.tv_pd_address, "field 'tv_pd_address'", TextView.class);
    tvPdAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_company_type = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'tv_company_type'", TextView.class);
    target.iv_company_logo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'iv_company_logo'", RoundAngleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_pd_left, "field 'tv_pd_left' and method 'OnClick'");
    target.tv_pd_left = Utils.castView(view, R.id.tv_pd_left, "field 'tv_pd_left'", TextView.class);
    tvPdLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pd_right, "field 'tv_pd_right' and method 'OnClick'");
    target.tv_pd_right = Utils.castView(view, R.id.tv_pd_right, "field 'tv_pd_right'", TextView.class);
    tvPdRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_pd_state = Utils.findRequiredViewAsType(source, R.id.tv_pd_state, "field 'tv_pd_state'", TextView.class);
    target.ll_pd_state = Utils.findRequiredViewAsType(source, R.id.ll_pd_state, "field 'll_pd_state'", PercentLinearLayout.class);
    // Only a listener is bound here, with no field on the target. For that reason unbind clears
    // this view's listener but no field.
    view = Utils.findRequiredView(source, R.id.ll_pd_company, "method 'OnClick'");
    llPdCompanyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy of the target is taken, so the checks and clears below work on one reference
    // even though the field itself is nulled at the end.
    T target = this.target;
    // A second call to unbind throws, because the first call leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references into the view hierarchy so those views
    // can be collected after the screen goes away.
    target.cab_title = null;
    target.sp_state = null;
    target.ll_position_operation = null;
    target.sv_pd_content = null;
    target.ll_pd_describe = null;
    target.tv_pd_describe = null;
    target.tv_pd_scope = null;
    target.v_bottom_gradient = null;
    target.ll_pd_skill = null;
    target.lv_pd_skill = null;
    target.tv_position_title = null;
    target.tv_position_salarName = null;
    target.tv_position_companyName = null;
    target.parentName = null;
    target.degreeName = null;
    target.expirenceName = null;
    target.tv_pd_view = null;
    target.tv_pd_address = null;
    target.tv_company_name = null;
    target.tv_company_type = null;
    target.iv_company_logo = null;
    target.tv_pd_left = null;
    target.tv_pd_right = null;
    target.tv_pd_state = null;
    target.ll_pd_state = null;

    // Each anonymous listener captures target, so a view that outlived the screen would otherwise
    // keep the activity reachable. Removing the listener cuts that link.
    tvPdScopeClickView.setOnClickListener(null);
    tvPdScopeClickView = null;
    tvPdAddressClickView.setOnClickListener(null);
    tvPdAddressClickView = null;
    tvPdLeftClickView.setOnClickListener(null);
    tvPdLeftClickView = null;
    tvPdRightClickView.setOnClickListener(null);
    tvPdRightClickView = null;
    llPdCompanyClickView.setOnClickListener(null);
    llPdCompanyClickView = null;

    // The target is cleared last so that the null check above catches any repeat call.
    this.target = null;
  }
}
