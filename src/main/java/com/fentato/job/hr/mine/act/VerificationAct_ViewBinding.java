/*
 * Wires VerificationAct's annotated views and click handler at runtime. The constructor finds each
 * required view in source, casts it into the target's field, and routes clicks from the two images
 * and the next button to target.OnClick through debouncing listeners. unbind reverses this by
 * nulling the fields and detaching the listeners, and it may run only once per binding.
 */
package com.fentato.job.hr.mine.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

public class VerificationAct_ViewBinding<T extends VerificationAct> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listeners it attached.
   */
  private View licenseUrlView, relationShipView, nextView;

  @UiThread
  public VerificationAct_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source, naming the field in the
    // message.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);

    View licenseUrl = Utils.findRequiredView(source, R.id.iv_verification_licenseUrl, "field 'iv_verification_licenseUrl' and method 'OnClick'");
    target.iv_verification_licenseUrl = Utils.castView(licenseUrl, R.id.iv_verification_licenseUrl, "field 'iv_verification_licenseUrl'", ImageView.class);
    licenseUrlView = licenseUrl;
    licenseUrl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    View relationShip = Utils.findRequiredView(source, R.id.iv_verification_relationShip, "field 'iv_verification_relationShip' and method 'OnClick'");
    target.iv_verification_relationShip = Utils.castView(relationShip, R.id.iv_verification_relationShip, "field 'iv_verification_relationShip'", ImageView.class);
    relationShipView = relationShip;
    relationShip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // The next button has no field in the target, so it is only looked up to attach the click
    // listener.
    nextView = Utils.findRequiredView(source, R.id.tv_bind_next, "method 'OnClick'");
    nextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cab_title = null;
    target.iv_verification_licenseUrl = null;
    target.iv_verification_relationShip = null;

    // Listeners are removed so the views no longer hold the target after unbinding.
    licenseUrlView.setOnClickListener(null);
    licenseUrlView = null;
    relationShipView.setOnClickListener(null);
    relationShipView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
