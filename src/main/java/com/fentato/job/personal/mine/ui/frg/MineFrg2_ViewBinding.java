/*
 * Connects MineFrg2's annotated view fields and its OnClick handler to the views under a given
 * root, and undoes that in unbind. The constructor looks up each required view by id and casts it
 * into the target field. For each click id, it keeps the view in a private field and sets a
 * listener that forwards to target.OnClick. Keeping those views lets unbind remove the listeners
 * after it nulls the target's fields. The constructor is marked for the UI thread, and unbind may
 * run once, since a second call throws.
 */
package com.fentato.job.personal.mine.ui.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.common.widgets.PullScrollView;

/**
 * Generic over MineFrg2, so a subclass of the fragment can be bound by the same class.
 */
public class MineFrg2_ViewBinding<T extends MineFrg2> implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Click-target views are kept here because sixteen of the eighteen have no field in the
   * fragment, and unbind needs every one of them to clear its listener.
   */
  private View viewTvMineLogout;

  private View viewTvMineIntergeral;

  private View viewLlDelivery;

  private View viewLlWaitInterview;

  private View viewLlCompleteInterview;

  private View viewMivMineEditResume;

  private View viewLlJobPurpose;

  private View viewMivMineEditPostResume;

  private View viewLlUploadAttachment;

  private View viewMivMineEditCollection;

  private View viewLlIntegral;

  private View viewMivMineMessage;

  private View viewMivMineSwitchHr;

  private View viewMivMineEditOption;

  private View viewLlSettings;

  private View viewLlAbout;

  private View viewLlMineCall;

  private View viewLlMine1;

  @UiThread
  public MineFrg2_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused holder for each click target between its lookup and its listener setup.
    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", PullScrollView.class);
    target.background_img = Utils.findRequiredViewAsType(source, R.id.background_img, "field 'background_img'", ImageView.class);
    target.civ_mine_head = Utils.findRequiredViewAsType(source, R.id.civ_mine_head, "field 'civ_mine_head'", CircleImageView.class);
    target.tv_mine_name = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tv_mine_name'", TextView.class);
    target.tv_mine_state = Utils.findRequiredViewAsType(source, R.id.tv_mine_state, "field 'tv_mine_state'", TextView.class);
    target.delivery = Utils.findRequiredViewAsType(source, R.id.delivery, "field 'delivery'", TextView.class);
    target.waitInterview = Utils.findRequiredViewAsType(source, R.id.waitInterview, "field 'waitInterview'", TextView.class);
    target.completeInterview = Utils.findRequiredViewAsType(source, R.id.completeInterview, "field 'completeInterview'", TextView.class);
    // tv_mine_logout is both a field and a click target, so it is found once as a View and then
    // cast into the field; the field and the listener share that one lookup.
    view = Utils.findRequiredView(source, R.id.tv_mine_logout, "field 'tv_mine_logout' and method 'OnClick'");
    target.tv_mine_logout = Utils.castView(view, R.id.tv_mine_logout, "field 'tv_mine_logout'", TextView.class);
    viewTvMineLogout = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // reset, so a quick double tap does not open two screens or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Bound as a field only; no listener is set on it.
    target.ig_noticeCount = Utils.findRequiredViewAsType(source, R.id.ig_noticeCount, "field 'ig_noticeCount'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_intergeral, "field 'tv_mine_intergeral' and method 'OnClick'");
    target.tv_mine_intergeral = Utils.castView(view, R.id.tv_mine_intergeral, "field 'tv_mine_intergeral'", TextView.class);
    viewTvMineIntergeral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // From here on each id is a click target only: it is looked up, stored for unbind and given a
    // listener, but never written into the fragment.
    view = Utils.findRequiredView(source, R.id.ll_delivery, "method 'OnClick'");
    viewLlDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_waitInterview, "method 'OnClick'");
    viewLlWaitInterview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_completeInterview, "method 'OnClick'");
    viewLlCompleteInterview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_mine_edit_resume, "method 'OnClick'");
    viewMivMineEditResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_job_purpose, "method 'OnClick'");
    viewLlJobPurpose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_mine_edit_post_resume, "method 'OnClick'");
    viewMivMineEditPostResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload_attachment, "method 'OnClick'");
    viewLlUploadAttachment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_mine_edit_collection, "method 'OnClick'");
    viewMivMineEditCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "method 'OnClick'");
    viewLlIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_mine_message, "method 'OnClick'");
    viewMivMineMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_mine_switch_hr, "method 'OnClick'");
    viewMivMineSwitchHr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_mine_edit_option, "method 'OnClick'");
    viewMivMineEditOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings, "method 'OnClick'");
    viewLlSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'OnClick'");
    viewLlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_call, "method 'OnClick'");
    viewLlMineCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_1, "method 'OnClick'");
    viewLlMine1 = view;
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
    // Reads target into a local first, so the null check and the field clearing use the same
    // reference.
    T target = this.target;
    // A second call fails here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each view field the constructor set, so the fragment holds no views after unbind.
    target.mScrollView = null;
    target.background_img = null;
    target.civ_mine_head = null;
    target.tv_mine_name = null;
    target.tv_mine_state = null;
    target.delivery = null;
    target.waitInterview = null;
    target.completeInterview = null;
    target.tv_mine_logout = null;
    target.ig_noticeCount = null;
    target.tv_mine_intergeral = null;

    // Removes each listener before dropping the reference. The listeners capture target, so a view
    // that outlives the binding would otherwise keep calling into the fragment.
    viewTvMineLogout.setOnClickListener(null);
    viewTvMineLogout = null;
    viewTvMineIntergeral.setOnClickListener(null);
    viewTvMineIntergeral = null;
    viewLlDelivery.setOnClickListener(null);
    viewLlDelivery = null;
    viewLlWaitInterview.setOnClickListener(null);
    viewLlWaitInterview = null;
    viewLlCompleteInterview.setOnClickListener(null);
    viewLlCompleteInterview = null;
    viewMivMineEditResume.setOnClickListener(null);
    viewMivMineEditResume = null;
    viewLlJobPurpose.setOnClickListener(null);
    viewLlJobPurpose = null;
    viewMivMineEditPostResume.setOnClickListener(null);
    viewMivMineEditPostResume = null;
    viewLlUploadAttachment.setOnClickListener(null);
    viewLlUploadAttachment = null;
    viewMivMineEditCollection.setOnClickListener(null);
    viewMivMineEditCollection = null;
    viewLlIntegral.setOnClickListener(null);
    viewLlIntegral = null;
    viewMivMineMessage.setOnClickListener(null);
    viewMivMineMessage = null;
    viewMivMineSwitchHr.setOnClickListener(null);
    viewMivMineSwitchHr = null;
    viewMivMineEditOption.setOnClickListener(null);
    viewMivMineEditOption = null;
    viewLlSettings.setOnClickListener(null);
    viewLlSettings = null;
    viewLlAbout.setOnClickListener(null);
    viewLlAbout = null;
    viewLlMineCall.setOnClickListener(null);
    viewLlMineCall = null;
    viewLlMine1.setOnClickListener(null);
    viewLlMine1 = null;

    // Set last, so unbind only counts as done after all fields and listeners have been cleared.
    this.target = null;
  }
}
