/*
 * Connects the views of HRPositionDetailAct's layout to the activity's fields and routes their
 * clicks, in the form Butter Knife generates. The constructor looks up each view in source and
 * casts it into the matching target field. For five of those views it also installs a debouncing
 * listener that forwards to target.OnClick. unbind reverses this: it nulls the target's fields,
 * detaches those five listeners through the saved view references, then drops target, so it can
 * run only once.
 */
package com.fentato.job.hr.mine.act;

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

/**
 * Generic over T so a subclass of HRPositionDetailAct can reuse these bindings; target is null
 * once unbind has run, which is how a second unbind is detected.
 */
public class HRPositionDetailAct_ViewBinding<T extends HRPositionDetailAct> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still remove the click listener, because unbind nulls target.tv_pd_scope
   * before it detaches listeners.
   */
  private View tvPdScopeView;

  private View tvPdLeftView;

  private View tvPdRightView;

  private View tvPdAddressView;

  /**
   * llPdCompanyView has no matching target field, so after the constructor returns this reference
   * is the only handle unbind has to that view.
   */
  private View llPdCompanyView;

  /**
   * Must run on the UI thread against an already inflated source view. A missing id makes Utils
   * throw, and the quoted description names the field or method, so the layout must contain every
   * id listed here.
   */
  @UiThread
  public HRPositionDetailAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    target.ll_position_operation = Utils.findRequiredViewAsType(source, R.id.ll_position_operation, "field 'll_position_operation'", LinearLayout.class);
    target.sv_pd_content = Utils.findRequiredViewAsType(source, R.id.sv_pd_content, "field 'sv_pd_content'", ScrollView.class);
    target.ll_pd_describe = Utils.findRequiredViewAsType(source, R.id.ll_pd_describe, "field 'll_pd_describe'", LinearLayout.class);
    target.tv_pd_describe = Utils.findRequiredViewAsType(source, R.id.tv_pd_describe, "field 'tv_pd_describe'", TextView.class);
    // Each clickable view follows the same steps: look it up once as a plain View, cast it for the
    // field, save it for unbind, then attach the listener. Left, right and address repeat this
    // pattern.
    view = Utils.findRequiredView(source, R.id.tv_pd_scope, "field 'tv_pd_scope' and method 'OnClick'");
    target.tv_pd_scope = Utils.castView(view, R.id.tv_pd_scope, "field 'tv_pd_scope'", TextView.class);
    tvPdScopeView = view;
    // A DebouncingOnClickListener suppresses a rapid second click, so a double tap calls OnClick
    // only once. p0 is the clicked view, which lets the single OnClick tell the sources apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.v_bottom_gradient = Utils.findRequiredView(source, R.id.v_bottom_gradient, "field 'v_bottom_gradient'");
    target.ll_pd_skill = Utils.findRequiredViewAsType(source, R.id.ll_pd_skill, "field 'll_pd_skill'", LinearLayout.class);
    target.lv_pd_skill = Utils.findRequiredViewAsType(source, R.id.lv_pd_skill, "field 'lv_pd_skill'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.tv_pd_left, "field 'tv_pd_left' and method 'OnClick'");
    target.tv_pd_left = Utils.castView(view, R.id.tv_pd_left, "field 'tv_pd_left'", TextView.class);
    tvPdLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pd_right, "field 'tv_pd_right' and method 'OnClick'");
    target.tv_pd_right = Utils.castView(view, R.id.tv_pd_right, "field 'tv_pd_right'", TextView.class);
    tvPdRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_position_title = Utils.findRequiredViewAsType(source, R.id.tv_position_title, "field 'tv_position_title'", TextView.class);
    target.tv_position_salarName = Utils.findRequiredViewAsType(source, R.id.tv_position_salarName, "field 'tv_position_salarName'", TextView.class);
    target.tv_position_companyName = Utils.findRequiredViewAsType(source, R.id.tv_position_companyName, "field 'tv_position_companyName'", TextView.class);
    target.parentName = Utils.findRequiredViewAsType(source, R.id.parentName, "field 'parentName'", TextView.class);
    target.degreeName = Utils.findRequiredViewAsType(source, R.id.degreeName, "field 'degreeName'", TextView.class);
    target.expirenceName = Utils.findRequiredViewAsType(source, R.id.expirenceName, "field 'expirenceName'", TextView.class);
    target.tv_pd_view = Utils.findRequiredViewAsType(source, R.id.tv_pd_view, "field 'tv_pd_view'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pd_address, "field 'tv_pd_address' and method 'OnClick'");
    target.tv_pd_address = Utils.castView(view, R.id.tv_pd_address, "field 'tv_pd_address'", TextView.class);
    tvPdAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_company_type = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'tv_company_type'", TextView.class);
    target.iv_company_logo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'iv_company_logo'", RoundAngleImageView.class);
    // This is only a click binding: the view goes into no target field, and its lookup description
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.ll_pd_company, "method 'OnClick'");
    llPdCompanyView = view;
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
    // Target fields are cleared first, so the activity holds no view references after unbind.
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
    target.tv_pd_left = null;
    target.tv_pd_right = null;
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

    // Listeners are removed through this binding's own saved views because the target fields were
    // just nulled. Each anonymous listener holds target, so leaving one attached would keep the
    // activity reachable from its view.
    tvPdScopeView.setOnClickListener(null);
    tvPdScopeView = null;
    tvPdLeftView.setOnClickListener(null);
    tvPdLeftView = null;
    tvPdRightView.setOnClickListener(null);
    tvPdRightView = null;
    tvPdAddressView.setOnClickListener(null);
    tvPdAddressView = null;
    llPdCompanyView.setOnClickListener(null);
    llPdCompanyView = null;

    this.target = null;
  }
}
