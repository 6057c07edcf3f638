/*
 * Binds CompanyInfoAct's annotated fields to views found under a given root view, and sends clicks
 * from five of those views to its OnClick method. Required lookups fail with an exception that
 * names the field if an id is missing or has the wrong type. Each clickable view is also kept in a
 * private field, so unbind can detach its listener. unbind clears every bound field on the
 * activity and every kept view, and a second call throws. Clicks go through
 * DebouncingOnClickListener, which ignores a click that arrives while an earlier one is still
 * being handled.
 */
package com.fentato.job.hr.mine.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;
import com.fentato.job.common.widgets.MyInputItemHR;
import com.fentato.job.common.widgets.RoundAngleImageView;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.labels.LabelsView;

/**
 * The bound activity; it is set to null by unbind, which marks the bindings as cleared.
 */
public class CompanyInfoAct_ViewBinding<T extends CompanyInfoAct> implements Unbinder {
  protected T target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View viewCompanyShare;

  private View viewCompanyEdit;

  private View viewCompanyUnbind;

  private View viewPdScope;

  private View viewCcLogo;

  @UiThread
  public CompanyInfoAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with this description naming the field, when the id is absent
    // from source or the view is not of the given class.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    target.sv_company_info = Utils.findRequiredViewAsType(source, R.id.sv_company_info, "field 'sv_company_info'", ScrollView.class);
    target.ll_company_operation = Utils.findRequiredViewAsType(source, R.id.ll_company_operation, "field 'll_company_operation'", LinearLayout.class);
    // The share view is looked up once, cast for the field, kept for unbind, and given a listener
    // that passes the view itself so OnClick can switch on its id.
    view = Utils.findRequiredView(source, R.id.tv_company_share, "field 'tv_company_share' and method 'OnClick'");
    target.tv_company_share = Utils.castView(view, R.id.tv_company_share, "field 'tv_company_share'", TextView.class);
    viewCompanyShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Same pattern as the share view: field, kept reference and click routing.
    view = Utils.findRequiredView(source, R.id.tv_company_edit, "field 'tv_company_edit' and method 'OnClick'");
    target.tv_company_edit = Utils.castView(view, R.id.tv_company_edit, "field 'tv_company_edit'", TextView.class);
    viewCompanyEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company_unbind, "field 'tv_company_unbind' and method 'OnClick'");
    target.tv_company_unbind = Utils.castView(view, R.id.tv_company_unbind, "field 'tv_company_unbind'", TextView.class);
    viewCompanyUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.iv_cc_logo = Utils.findRequiredViewAsType(source, R.id.iv_cc_logo, "field 'iv_cc_logo'", RoundAngleImageView.class);
    target.mei_cc_name = Utils.findRequiredViewAsType(source, R.id.mei_cc_name, "field 'mei_cc_name'", TextView.class);
    target.tv_cc_phases = Utils.findRequiredViewAsType(source, R.id.tv_cc_phases, "field 'tv_cc_phases'", TextView.class);
    target.tv_cc_industry = Utils.findRequiredViewAsType(source, R.id.tv_cc_industry, "field 'tv_cc_industry'", TextView.class);
    target.tv_cc_type = Utils.findRequiredViewAsType(source, R.id.tv_cc_type, "field 'tv_cc_type'", TextView.class);
    target.tv_cc_companySize = Utils.findRequiredViewAsType(source, R.id.tv_cc_companySize, "field 'tv_cc_companySize'", MyInputItem.class);
    target.mii_cc_mobile = Utils.findRequiredViewAsType(source, R.id.mii_cc_mobile, "field 'mii_cc_mobile'", MyInputItem.class);
    target.mii_cc_url = Utils.findRequiredViewAsType(source, R.id.mii_cc_url, "field 'mii_cc_url'", MyInputItem.class);
    target.mei_cc_city = Utils.findRequiredViewAsType(source, R.id.mei_cc_city, "field 'mei_cc_city'", MyEditItem.class);
    target.mei_cc_address = Utils.findRequiredViewAsType(source, R.id.mei_cc_address, "field 'mei_cc_address'", MyInputItemHR.class);
    target.tv_ci_welfare = Utils.findRequiredViewAsType(source, R.id.tv_ci_welfare, "field 'tv_ci_welfare'", TextView.class);
    target.tv_ci_staff = Utils.findRequiredViewAsType(source, R.id.tv_ci_staff, "field 'tv_ci_staff'", TextView.class);
    target.lv_rp_labels = Utils.findRequiredViewAsType(source, R.id.lv_rp_labels, "field 'lv_rp_labels'", LabelsView.class);
    target.ll_pd_describe = Utils.findRequiredViewAsType(source, R.id.ll_pd_describe, "field 'll_pd_describe'", LinearLayout.class);
    target.tv_pd_describe = Utils.findRequiredViewAsType(source, R.id.tv_pd_describe, "field 'tv_pd_describe'", TextView.class);
    // tv_pd_scope is both a bound field and a click source, so it follows the share view's
    // pattern.
    view = Utils.findRequiredView(source, R.id.tv_pd_scope, "field 'tv_pd_scope' and method 'OnClick'");
    target.tv_pd_scope = Utils.castView(view, R.id.tv_pd_scope, "field 'tv_pd_scope'", TextView.class);
    viewPdScope = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The gradient is a plain View, so no cast is needed.
    target.v_bottom_gradient = Utils.findRequiredView(source, R.id.v_bottom_gradient, "field 'v_bottom_gradient'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // rl_cc_logo has no field on the activity; it is looked up only to route its clicks, and is
    // kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.rl_cc_logo, "method 'OnClick'");
    viewCcLogo = view;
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
    // A local copy lets the fields be cleared after this.target is nulled; the null check makes a
    // second unbind throw instead of silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields become null here; CompanyInfoAct.showInfo checks sv_company_info
    // for null so that a late delayed call does nothing.
    target.cab_title = null;
    target.sp_state = null;
    target.sv_company_info = null;
    target.ll_company_operation = null;
    target.tv_company_share = null;
    target.tv_company_edit = null;
    target.tv_company_unbind = null;
    target.iv_cc_logo = null;
    target.mei_cc_name = null;
    target.tv_cc_phases = null;
    target.tv_cc_industry = null;
    target.tv_cc_type = null;
    target.tv_cc_companySize = null;
    target.mii_cc_mobile = null;
    target.mii_cc_url = null;
    target.mei_cc_city = null;
    target.mei_cc_address = null;
    target.tv_ci_welfare = null;
    target.tv_ci_staff = null;
    target.lv_rp_labels = null;
    target.ll_pd_describe = null;
    target.tv_pd_describe = null;
    target.tv_pd_scope = null;
    target.v_bottom_gradient = null;
    target.recyclerView = null;

    // Removing each listener drops the view's reference to the activity held through the anonymous
    // listener.
    viewCompanyShare.setOnClickListener(null);
    viewCompanyShare = null;
    viewCompanyEdit.setOnClickListener(null);
    viewCompanyEdit = null;
    viewCompanyUnbind.setOnClickListener(null);
    viewCompanyUnbind = null;
    viewPdScope.setOnClickListener(null);
    viewPdScope = null;
    viewCcLogo.setOnClickListener(null);
    viewCcLogo = null;
  }
}
