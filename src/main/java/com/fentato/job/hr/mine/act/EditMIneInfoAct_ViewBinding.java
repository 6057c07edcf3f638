/*
 * Binds EditMIneInfoAct's annotated view fields and click handler to a root view, in the form
 * ButterKnife's Unbinder expects. The constructor looks up each view by id, casts it into the
 * target's field, and attaches a debouncing listener that forwards four clickable views to
 * target.OnClick. Those four views are kept in fields so that unbind can detach their listeners.
 * unbind then nulls every bound field and the target.
 */
package com.fentato.job.hr.mine.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.ArbitrarilyRadioGroup;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyInputItemHR;

public class EditMIneInfoAct_ViewBinding<T extends EditMIneInfoAct> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor.
   */
  private View mobileClick;
  private View headClick;
  private View quitClick;
  private View nextClick;

  @UiThread
  public EditMIneInfoAct_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the id is missing from the layout or the view has another type.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.iv_resume_head = Utils.findRequiredViewAsType(source, R.id.iv_resume_head, "field 'iv_resume_head'", CircleImageView.class);
    target.mei_resume_name = Utils.findRequiredViewAsType(source, R.id.mei_resume_name, "field 'mei_resume_name'", MyInputItemHR.class);
    target.rg_sex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rg_sex'", ArbitrarilyRadioGroup.class);
    target.mei_resume_position = Utils.findRequiredViewAsType(source, R.id.mei_resume_position, "field 'mei_resume_position'", MyInputItemHR.class);
    // The mobile row is both a bound field and a click source, so it is looked up once and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.mei_resume_mobile, "field 'mei_resume_mobile' and method 'OnClick'");
    target.mei_resume_mobile = Utils.castView(view, R.id.mei_resume_mobile, "field 'mei_resume_mobile'", MyInputItemHR.class);
    mobileClick = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the previous one has been
    // handled, so a double tap on save sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mei_resume_email = Utils.findRequiredViewAsType(source, R.id.mei_resume_email, "field 'mei_resume_email'", MyInputItemHR.class);
    target.mei_resume_wechat = Utils.findRequiredViewAsType(source, R.id.mei_resume_wechat, "field 'mei_resume_wechat'", MyInputItemHR.class);
    view = Utils.findRequiredView(source, R.id.tv_resume_next, "field 'tv_resume_next' and method 'OnClick'");
    target.tv_resume_next = Utils.castView(view, R.id.tv_resume_next, "field 'tv_resume_next'", TextView.class);
    nextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The quit button and avatar row get click listeners only and have no field in the target.
    view = Utils.findRequiredView(source, R.id.tv_resume_quit, "method 'OnClick'");
    quitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resume_head, "method 'OnClick'");
    headClick = view;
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
    T target = this.target;
    // A second unbind call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cab_title = null;
    target.iv_resume_head = null;
    target.mei_resume_name = null;
    target.rg_sex = null;
    target.mei_resume_position = null;
    target.mei_resume_mobile = null;
    target.mei_resume_email = null;
    target.mei_resume_wechat = null;
    target.tv_resume_next = null;

    // Listeners are removed so the views no longer hold the activity after unbinding.
    mobileClick.setOnClickListener(null);
    mobileClick = null;
    nextClick.setOnClickListener(null);
    nextClick = null;
    quitClick.setOnClickListener(null);
    quitClick = null;
    headClick.setOnClickListener(null);
    headClick = null;

    this.target = null;
  }
}
