/*
 * Wires CreatCompany1Frg to its layout: it looks up each annotated view in the given root, stores
 * it in the fragment's fields, and routes clicks from nine views to the fragment's OnClick. The
 * constructor must run after the layout has been inflated. unbind reverses every step and may be
 * called only once per binding.
 */
package com.fentato.job.hr.mine.company.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItemHR;
import com.fentato.job.common.widgets.MyInputItemHR;

/**
 * The type parameter lets a subclass of the fragment reuse this binder with its own type.
 */
public class CreatCompany1Frg_ViewBinding<T extends CreatCompany1Frg> implements Unbinder {
  protected T target;

  /**
   * Each of these fields keeps one click-wired view so that unbind can detach its listener even
   * when the fragment's own field is already gone.
   */
  private View view2131297255;

  private View view2131296724;

  private View view2131297256;

  private View view2131297036;

  private View view2131297253;

  private View view2131296852;

  private View view2131297250;

  private View view2131297252;

  private View view2131297254;

  @UiThread
  public CreatCompany1Frg_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, and the error message names the field.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    View view;
    // A view that is both a field and a click target is looked up once, then cast, and the
    // description string names both uses.
    view = Utils.findRequiredView(source, R.id.rl_cc_logo, "field 'rl_cc_logo' and method 'OnClick'");
    target.rl_cc_logo = Utils.castView(view, R.id.rl_cc_logo, "field 'rl_cc_logo'", RelativeLayout.class);
    view2131297036 = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // has been processed, so a double tap does not open two picker dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.iv_cc_logo = Utils.findRequiredViewAsType(source, R.id.iv_cc_logo, "field 'iv_cc_logo'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cc_companySize, "field 'tv_cc_companySize' and method 'OnClick'");
    target.tv_cc_companySize = Utils.castView(view, R.id.tv_cc_companySize, "field 'tv_cc_companySize'", MyEditItemHR.class);
    view2131297250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cc_type, "field 'tv_cc_type' and method 'OnClick'");
    target.tv_cc_type = Utils.castView(view, R.id.tv_cc_type, "field 'tv_cc_type'", TextView.class);
    view2131297256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mei_cc_name = Utils.findRequiredViewAsType(source, R.id.mei_cc_name, "field 'mei_cc_name'", MyInputItemHR.class);
    target.mei_cc_code = Utils.findRequiredViewAsType(source, R.id.mei_cc_code, "field 'mei_cc_code'", MyInputItemHR.class);
    view = Utils.findRequiredView(source, R.id.ll_ce_address, "field 'll_ce_address' and method 'OnClick'");
    target.ll_ce_address = Utils.castView(view, R.id.ll_ce_address, "field 'll_ce_address'", MyEditItemHR.class);
    view2131296724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cc_industry, "field 'tv_cc_industry' and method 'OnClick'");
    target.tv_cc_industry = Utils.castView(view, R.id.tv_cc_industry, "field 'tv_cc_industry'", TextView.class);
    view2131297252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cc_phases, "field 'tv_cc_phases' and method 'OnClick'");
    target.tv_cc_phases = Utils.castView(view, R.id.tv_cc_phases, "field 'tv_cc_phases'", TextView.class);
    view2131297254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mii_cc_mobile = Utils.findRequiredViewAsType(source, R.id.mii_cc_mobile, "field 'mii_cc_mobile'", MyInputItemHR.class);
    target.mii_cc_url = Utils.findRequiredViewAsType(source, R.id.mii_cc_url, "field 'mii_cc_url'", MyInputItemHR.class);
    view = Utils.findRequiredView(source, R.id.mei_cc_city, "field 'mei_cc_city' and method 'OnClick'");
    target.mei_cc_city = Utils.castView(view, R.id.mei_cc_city, "field 'mei_cc_city'", MyEditItemHR.class);
    view2131296852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The quit and next buttons have no field in the fragment, so they are held only here for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.tv_cc_quite, "method 'OnClick'");
    view2131297255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cc_next, "method 'OnClick'");
    view2131297253 = view;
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
    // target doubles as the bound flag, so a second unbind throws instead of failing on null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the fragment from holding on to views after its view is destroyed.
    target.cab_title = null;
    target.rl_cc_logo = null;
    target.iv_cc_logo = null;
    target.tv_cc_companySize = null;
    target.tv_cc_type = null;
    target.mei_cc_name = null;
    target.mei_cc_code = null;
    target.ll_ce_address = null;
    target.tv_cc_industry = null;
    target.tv_cc_phases = null;
    target.mii_cc_mobile = null;
    target.mii_cc_url = null;
    target.mei_cc_city = null;

    // Each listener is detached before its reference is dropped, because afterwards there is no
    // way left to reach that view.
    view2131297036.setOnClickListener(null);
    view2131297036 = null;
    view2131297250.setOnClickListener(null);
    view2131297250 = null;
    view2131297256.setOnClickListener(null);
    view2131297256 = null;
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
    view2131297252.setOnClickListener(null);
    view2131297252 = null;
    view2131297254.setOnClickListener(null);
    view2131297254 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
    view2131297255.setOnClickListener(null);
    view2131297255 = null;
    view2131297253.setOnClickListener(null);
    view2131297253 = null;

    // Setting target to null makes any later unbind call fail the check at the top.
    this.target = null;
  }
}
