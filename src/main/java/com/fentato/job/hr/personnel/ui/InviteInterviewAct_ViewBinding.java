/*
 * Connects an interview-invitation screen's layout to an InviteInterviewAct using Butter Knife.
 * The constructor finds each view by id under source, stores it in the target's fields, and makes
 * clicks on five views call target.OnClick through debouncing listeners. unbind later clears those
 * fields and listeners. It must follow construction and can run only once; a second call throws.
 */
package com.fentato.job.hr.personnel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.LastInputEditText;
import com.fentato.job.common.widgets.MyEditItemHR;
import com.fentato.job.common.widgets.MyInputItem;

/**
 * The type parameter lets any subclass of InviteInterviewAct be bound with the same field
 * assignments.
 */
public class InviteInterviewAct_ViewBinding<T extends InviteInterviewAct> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here so unbind can detach their listeners, including the submit view,
   * which has no field on the target.
   */
  private View miiIiPositionView;

  private View tvIiDateView;

  private View tvIiTimeView;

  private View miiIiAddressView;

  private View tvIiSubmitView;

  @UiThread
  public InviteInterviewAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is absent under source or the view
    // has another type, so a layout change surfaces at bind time.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    // The view is looked up once and reused for both the field and the listener. The description
    // names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.mii_ii_position, "field 'mii_ii_position' and method 'OnClick'");
    target.mii_ii_position = Utils.castView(view, R.id.mii_ii_position, "field 'mii_ii_position'", LinearLayout.class);
    miiIiPositionView = view;
    // The debouncing listener ignores a click that arrives while another click is still being
    // handled. Passing the clicked view lets one OnClick serve all five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.ll_cc_operate = Utils.findRequiredViewAsType(source, R.id.ll_cc_operate, "field 'll_cc_operate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ii_date, "field 'tv_ii_date' and method 'OnClick'");
    target.tv_ii_date = Utils.castView(view, R.id.tv_ii_date, "field 'tv_ii_date'", TextView.class);
    tvIiDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ii_time, "field 'tv_ii_time' and method 'OnClick'");
    target.tv_ii_time = Utils.castView(view, R.id.tv_ii_time, "field 'tv_ii_time'", TextView.class);
    tvIiTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mii_ii_person = Utils.findRequiredViewAsType(source, R.id.mii_ii_person, "field 'mii_ii_person'", MyInputItem.class);
    target.mii_ii_mobile = Utils.findRequiredViewAsType(source, R.id.mii_ii_mobile, "field 'mii_ii_mobile'", MyInputItem.class);
    view = Utils.findRequiredView(source, R.id.mii_ii_address, "field 'mii_ii_address' and method 'OnClick'");
    target.mii_ii_address = Utils.castView(view, R.id.mii_ii_address, "field 'mii_ii_address'", MyEditItemHR.class);
    miiIiAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.et_ii_note = Utils.findRequiredViewAsType(source, R.id.et_ii_note, "field 'et_ii_note'", LastInputEditText.class);
    target.tv_zhiwei = Utils.findRequiredViewAsType(source, R.id.tv_zhiwei, "field 'tv_zhiwei'", TextView.class);
    // Submit only gets a listener, so its view is kept solely in tvIiSubmitView.
    view = Utils.findRequiredView(source, R.id.tv_ii_submit, "method 'OnClick'");
    tvIiSubmitView = view;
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
    // A null target marks an instance that has already been unbound, so a repeat call fails here
    // instead of dereferencing the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields stops the activity from holding views after teardown.
    target.cab_title = null;
    target.mii_ii_position = null;
    target.ll_cc_operate = null;
    target.tv_ii_date = null;
    target.tv_ii_time = null;
    target.mii_ii_person = null;
    target.mii_ii_mobile = null;
    target.mii_ii_address = null;
    target.et_ii_note = null;
    target.tv_zhiwei = null;

    // Each anonymous listener captures target, so removing it releases that reference held by the
    // view.
    miiIiPositionView.setOnClickListener(null);
    miiIiPositionView = null;
    tvIiDateView.setOnClickListener(null);
    tvIiDateView = null;
    tvIiTimeView.setOnClickListener(null);
    tvIiTimeView = null;
    miiIiAddressView.setOnClickListener(null);
    miiIiAddressView = null;
    tvIiSubmitView.setOnClickListener(null);
    tvIiSubmitView = null;

    // Cleared last so the guard above catches any later call.
    this.target = null;
  }
}
