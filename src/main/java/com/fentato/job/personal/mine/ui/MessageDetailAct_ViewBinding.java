/*
 * Connects MessageDetailAct's annotated fields and click handler to the views of its layout. The
 * constructor looks up each id under the source view, casts the view and stores it on the target.
 * It also attaches debounced click listeners to four views, each forwarding to the target's
 * OnClick. unbind reverses this by clearing the fields and detaching the listeners, and it may run
 * once per binding.
 */
package com.fentato.job.personal.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.RoundAngleImageView;
import com.fentato.job.common.widgets.StatePage;

public class MessageDetailAct_ViewBinding<T extends MessageDetailAct> implements Unbinder {

  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * The four clickable views are kept so that unbind can detach their listeners.
   */
  private View rejectView;
  private View acceptView;
  private View callView;
  private View addressView;

  @UiThread
  public MessageDetailAct_ViewBinding(T target, View source) {

    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    target.ll_md_content = Utils.findRequiredViewAsType(source, R.id.ll_md_content, "field 'll_md_content'", LinearLayout.class);
    target.iv_md_logo = Utils.findRequiredViewAsType(source, R.id.iv_md_logo, "field 'iv_md_logo'", RoundAngleImageView.class);
    target.civ_md_logo = Utils.findRequiredViewAsType(source, R.id.civ_md_logo, "field 'civ_md_logo'", CircleImageView.class);
    target.tv_md_name = Utils.findRequiredViewAsType(source, R.id.tv_md_name, "field 'tv_md_name'", TextView.class);
    target.tv_md_time = Utils.findRequiredViewAsType(source, R.id.tv_md_time, "field 'tv_md_time'", TextView.class);
    target.tv_md_interview_time = Utils.findRequiredViewAsType(source, R.id.tv_md_interview_time, "field 'tv_md_interview_time'", TextView.class);
    target.tv_md_address = Utils.findRequiredViewAsType(source, R.id.tv_md_address, "field 'tv_md_address'", TextView.class);
    target.tv_md_person = Utils.findRequiredViewAsType(source, R.id.tv_md_person, "field 'tv_md_person'", TextView.class);
    target.ll_md_tip = Utils.findRequiredViewAsType(source, R.id.ll_md_tip, "field 'll_md_tip'", LinearLayout.class);
    target.tv_md_status = Utils.findRequiredViewAsType(source, R.id.tv_md_status, "field 'tv_md_status'", TextView.class);

    View view;
    // Reject and accept are both fields and click sources. The view is found once, cast into the
    // field, and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_md_reject, "field 'tv_md_reject' and method 'OnClick'");
    target.tv_md_reject = Utils.castView(view, R.id.tv_md_reject, "field 'tv_md_reject'", TextView.class);
    rejectView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap cannot open two
    // confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_md_accept, "field 'tv_md_accept' and method 'OnClick'");
    target.tv_md_accept = Utils.castView(view, R.id.tv_md_accept, "field 'tv_md_accept'", TextView.class);
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });

    target.tv_md_tip = Utils.findRequiredViewAsType(source, R.id.tv_md_tip, "field 'tv_md_tip'", TextView.class);
    target.tv_requset = Utils.findRequiredViewAsType(source, R.id.tv_requset, "field 'tv_requset'", TextView.class);
    target.tv_md_interview_postion = Utils.findRequiredViewAsType(source, R.id.tv_md_interview_postion, "field 'tv_md_interview_postion'", TextView.class);

    // The call icon and the address row have no fields on the target; only their click listeners
    // are set.
    view = Utils.findRequiredView(source, R.id.iv_md_call, "method 'OnClick'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_md_address, "method 'OnClick'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cab_title = null;
    target.sp_state = null;
    target.ll_md_content = null;
    target.iv_md_logo = null;
    target.civ_md_logo = null;
    target.tv_md_name = null;
    target.tv_md_time = null;
    target.tv_md_interview_time = null;
    target.tv_md_address = null;
    target.tv_md_person = null;
    target.ll_md_tip = null;
    target.tv_md_status = null;
    target.tv_md_reject = null;
    target.tv_md_accept = null;
    target.tv_md_tip = null;
    target.tv_requset = null;
    target.tv_md_interview_postion = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    rejectView.setOnClickListener(null);
    rejectView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
    callView.setOnClickListener(null);
    callView = null;
    addressView.setOnClickListener(null);
    addressView = null;

    // Clearing target last is what lets the check above detect a repeated unbind.
    this.target = null;
  }
}
