/*
 * Connects the views of the "mine" fragment's layout to the fragment's fields and routes their
 * clicks to the fragment. The constructor looks up each view by id in the inflated `source` tree.
 * It assigns the typed views to fields of `target` and gives each clickable view a debouncing
 * listener that calls `target.OnClick(v)`. References to the clickable views are kept here so that
 * `unbind()` can later detach those listeners and null the fragment's fields. `unbind()` must be
 * called at most once per binding.
 */
package com.fentato.job.personal.mine.ui.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.common.widgets.MyItemView;
import com.fentato.job.common.widgets.PullScrollView;

/**
 * Binds one `MineFrg` instance. The generic bound lets the same binding serve a subclass of
 * `MineFrg` that inherits these fields.
 */
public class MineFrg_ViewBinding<T extends MineFrg> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of `unbind()`. A null value here is what
   * `unbind()` uses to detect that it has already run.
   */
  protected T target;

  /**
   * Each of the sixteen `...View` fields holds a view that received a click listener. `unbind()`
   * needs them to remove the listeners. Several of these views, such as `ll_delivery` and
   * `iv_mine_setting`, have no field on the target, so these fields are their only stored
   * reference.
   */
  private View mivMineMessageView;

  private View tvMineLogoutView;

  private View mivMineSwitchHrView;

  private View llDeliveryView;

  private View llWaitInterviewView;

  private View llCompleteInterviewView;

  private View tvMineCallView;

  private View llMine1View;

  private View ivMineSettingView;

  private View ivMineScanView;

  private View mivMineEditResumeView;

  private View mivMineEditPostResumeView;

  private View mivMineEditCollectionView;

  private View mivMineEditOptionView;

  private View llAboutView;

  private View mivMineCommentView;

  /**
   * Must run on the UI thread after the layout is inflated. `Utils.findRequiredView` throws if an
   * id is absent from `source`, and its description string ("field ..." / "method ...") goes into
   * that error message. A layout missing any of these ids therefore fails here, not later at click
   * time.
   */
  @UiThread
  public MineFrg_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view in turn, so that each one is looked up only
    // once even when it is both a field and a click source.
    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", PullScrollView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.background_img, "field 'mHeadImg'", ImageView.class);
    target.civ_mine_head = Utils.findRequiredViewAsType(source, R.id.civ_mine_head, "field 'civ_mine_head'", CircleImageView.class);
    target.tv_mine_name = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tv_mine_name'", TextView.class);
    target.tv_mine_state = Utils.findRequiredViewAsType(source, R.id.tv_mine_state, "field 'tv_mine_state'", TextView.class);
    target.delivery = Utils.findRequiredViewAsType(source, R.id.delivery, "field 'delivery'", TextView.class);
    target.waitInterview = Utils.findRequiredViewAsType(source, R.id.waitInterview, "field 'waitInterview'", TextView.class);
    // This view is both a typed field and a click source. It is found once, cast to `MyItemView`
    // for the field and stored for `unbind()`, and then given a listener.
    view = Utils.findRequiredView(source, R.id.miv_mine_message, "field 'miv_mine_message' and method 'OnClick'");
    target.miv_mine_message = Utils.castView(view, R.id.miv_mine_message, "field 'miv_mine_message'", MyItemView.class);
    mivMineMessageView = view;
    // Every listener forwards to the same `target.OnClick`, passing the clicked view. The target
    // tells the sources apart by the view it receives. The debouncing base class drops rapid
    // repeat clicks before they reach `doClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.completeInterview = Utils.findRequiredViewAsType(source, R.id.completeInterview, "field 'completeInterview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_logout, "field 'tv_mine_logout' and method 'OnClick'");
    target.tv_mine_logout = Utils.castView(view, R.id.tv_mine_logout, "field 'tv_mine_logout'", TextView.class);
    tvMineLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_mine_switch_hr, "field 'miv_mine_switch_hr' and method 'OnClick'");
    target.miv_mine_switch_hr = Utils.castView(view, R.id.miv_mine_switch_hr, "field 'miv_mine_switch_hr'", MyItemView.class);
    mivMineSwitchHrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ll_mine_call = Utils.findRequiredViewAsType(source, R.id.ll_mine_call, "field 'll_mine_call'", LinearLayout.class);
    // This is a click-only view, so no target field is assigned and only the listener and the
    // local reference are set.
    view = Utils.findRequiredView(source, R.id.ll_delivery, "method 'OnClick'");
    llDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_waitInterview, "method 'OnClick'");
    llWaitInterviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_completeInterview, "method 'OnClick'");
    llCompleteInterviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_call, "method 'OnClick'");
    tvMineCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_1, "method 'OnClick'");
    llMine1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_setting, "method 'OnClick'");
    ivMineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_scan, "method 'OnClick'");
    ivMineScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_mine_edit_resume, "method 'OnClick'");
    mivMineEditResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_mine_edit_post_resume, "method 'OnClick'");
    mivMineEditPostResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_mine_edit_collection, "method 'OnClick'");
    mivMineEditCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_mine_edit_option, "method 'OnClick'");
    mivMineEditOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'OnClick'");
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_mine_comment, "method 'OnClick'");
    mivMineCommentView = view;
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
    // A second call finds `target` already null and throws instead of touching views that have
    // already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the fragment from keeping views alive after its view hierarchy is
    // gone.
    target.mScrollView = null;
    target.mHeadImg = null;
    target.civ_mine_head = null;
    target.tv_mine_name = null;
    target.tv_mine_state = null;
    target.delivery = null;
    target.waitInterview = null;
    target.miv_mine_message = null;
    target.completeInterview = null;
    target.tv_mine_logout = null;
    target.miv_mine_switch_hr = null;
    target.ll_mine_call = null;

    // Each anonymous listener captured `target`, so removing it breaks the reference from the view
    // back to the fragment before the stored view reference is dropped.
    mivMineMessageView.setOnClickListener(null);
    mivMineMessageView = null;
    tvMineLogoutView.setOnClickListener(null);
    tvMineLogoutView = null;
    mivMineSwitchHrView.setOnClickListener(null);
    mivMineSwitchHrView = null;
    llDeliveryView.setOnClickListener(null);
    llDeliveryView = null;
    llWaitInterviewView.setOnClickListener(null);
    llWaitInterviewView = null;
    llCompleteInterviewView.setOnClickListener(null);
    llCompleteInterviewView = null;
    tvMineCallView.setOnClickListener(null);
    tvMineCallView = null;
    llMine1View.setOnClickListener(null);
    llMine1View = null;
    ivMineSettingView.setOnClickListener(null);
    ivMineSettingView = null;
    ivMineScanView.setOnClickListener(null);
    ivMineScanView = null;
    mivMineEditResumeView.setOnClickListener(null);
    mivMineEditResumeView = null;
    mivMineEditPostResumeView.setOnClickListener(null);
    mivMineEditPostResumeView = null;
    mivMineEditCollectionView.setOnClickListener(null);
    mivMineEditCollectionView = null;
    mivMineEditOptionView.setOnClickListener(null);
    mivMineEditOptionView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    mivMineCommentView.setOnClickListener(null);
    mivMineCommentView = null;

    // Cleared only after every other step, so a call that throws partway through does not leave
    // the binding looking already unbound.
    this.target = null;
  }
}
