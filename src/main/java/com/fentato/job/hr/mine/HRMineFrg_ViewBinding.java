/*
 * Connects an HRMineFrg to its view tree. The constructor looks up eleven views by resource id and
 * writes them into the fragment's fields. It attaches a debounced click listener to fifteen views,
 * and each listener forwards the clicked view to the fragment's single OnClick method. The binder
 * keeps its own reference to every clickable view so that unbind can later remove those listeners.
 * unbind then nulls the fragment fields and its own references, and it may run only once per
 * binding.
 */
package com.fentato.job.hr.mine;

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
import com.fentato.job.common.widgets.PullScrollView;

public class HRMineFrg_ViewBinding<T extends HRMineFrg> implements Unbinder {
  /**
   * The constructor sets this and unbind clears it. A null value means the bindings are already
   * released, which makes a second unbind fail.
   */
  protected T target;

  /**
   * Each of these fifteen fields holds one view that has a click listener. The binder keeps them
   * only so unbind can detach the listeners again.
   */
  private View view2131296666;

  private View view2131296667;

  private View view2131296717;

  private View view2131296759;

  private View view2131296804;

  private View view2131296895;

  private View view2131296896;

  private View view2131296899;

  private View view2131296902;

  private View view2131296903;

  private View view2131296905;

  private View view2131296907;

  private View view2131297051;

  private View view2131297406;

  private View view2131297408;

  /**
   * Every lookup uses a required variant that takes a description string. The string names the
   * field or method involved, so a missing or wrongly typed view produces an error that identifies
   * the binding.
   */
  @UiThread
  public HRMineFrg_ViewBinding(final T target, View source) {
    this.target = target;

    // This is reused for the two views that are both fragment fields and click targets. Each is
    // found once, then cast and stored in two places.
    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", PullScrollView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.background_img, "field 'mHeadImg'", ImageView.class);
    target.civ_mine_head = Utils.findRequiredViewAsType(source, R.id.civ_mine_head, "field 'civ_mine_head'", CircleImageView.class);
    target.iv_mine_state = Utils.findRequiredViewAsType(source, R.id.iv_mine_state, "field 'iv_mine_state'", ImageView.class);
    target.tv_mine_name = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tv_mine_name'", TextView.class);
    target.tv_mine_position = Utils.findRequiredViewAsType(source, R.id.tv_mine_position, "field 'tv_mine_position'", TextView.class);
    // This view is found as a plain View, cast to TextView for the fragment field, and also kept
    // in view2131297406 so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.tv_mine_company, "field 'tv_mine_company' and method 'OnClick'");
    target.tv_mine_company = Utils.castView(view, R.id.tv_mine_company, "field 'tv_mine_company'", TextView.class);
    view2131297406 = view;
    // The debouncing listener ignores a click that arrives too soon after another debounced click.
    // Rapid repeated taps on these views therefore do not reach OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fifteen listeners call the same target.OnClick with the clicked view. The view
        // passed in is the only thing that tells these clicks apart.
        target.OnClick(v);
      }
    });
    // These three count TextViews are bound only as fields and get no listener, so unbind only has
    // to null them.
    target.inboxCounts = Utils.findRequiredViewAsType(source, R.id.inboxCounts, "field 'inboxCounts'", TextView.class);
    target.favoResumeCounts = Utils.findRequiredViewAsType(source, R.id.favoResumeCounts, "field 'favoResumeCounts'", TextView.class);
    target.interviewCounts = Utils.findRequiredViewAsType(source, R.id.interviewCounts, "field 'interviewCounts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_call, "field 'll_mine_call' and method 'OnClick'");
    target.ll_mine_call = Utils.castView(view, R.id.ll_mine_call, "field 'll_mine_call'", LinearLayout.class);
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // From here on, thirteen views are click targets only. They are stored in the binder's fields
    // and never written into the fragment.
    view2131296666 = Utils.findRequiredView(source, R.id.iv_mine_scan, "method 'OnClick'");
    view2131296666.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view2131296667 = Utils.findRequiredView(source, R.id.iv_mine_setting, "method 'OnClick'");
    view2131296667.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view2131296903 = Utils.findRequiredView(source, R.id.miv_mine_invited_resume, "method 'OnClick'");
    view2131296903.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view2131297408 = Utils.findRequiredView(source, R.id.tv_mine_logout, "method 'OnClick'");
    view2131297408.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view2131297051 = Utils.findRequiredView(source, R.id.rl_mine_info, "method 'OnClick'");
    view2131297051.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view2131296905 = Utils.findRequiredView(source, R.id.miv_mine_position_manage, "method 'OnClick'");
    view2131296905.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view2131296896 = Utils.findRequiredView(source, R.id.miv_mine_collection_resume, "method 'OnClick'");
    view2131296896.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view2131296902 = Utils.findRequiredView(source, R.id.miv_mine_email_resume, "method 'OnClick'");
    view2131296902.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view2131296895 = Utils.findRequiredView(source, R.id.miv_hm_company, "method 'OnClick'");
    view2131296895.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view2131296907 = Utils.findRequiredView(source, R.id.miv_mine_switch_personal, "method 'OnClick'");
    view2131296907.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view2131296899 = Utils.findRequiredView(source, R.id.miv_mine_edit_option, "method 'OnClick'");
    view2131296899.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view2131296717 = Utils.findRequiredView(source, R.id.ll_about, "method 'OnClick'");
    view2131296717.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view2131296804 = Utils.findRequiredView(source, R.id.ll_settings, "method 'OnClick'");
    view2131296804.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second call finds target already null and throws, instead of failing later on a view
    // reference that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All eleven fragment fields set in the constructor are cleared, so the fragment no longer
    // holds the views once the bindings are released.
    target.mScrollView = null;
    target.mHeadImg = null;
    target.civ_mine_head = null;
    target.iv_mine_state = null;
    target.tv_mine_name = null;
    target.tv_mine_position = null;
    target.tv_mine_company = null;
    target.inboxCounts = null;
    target.favoResumeCounts = null;
    target.interviewCounts = null;
    target.ll_mine_call = null;

    // Each listener is removed before its reference is dropped. Otherwise the view would keep a
    // listener that still refers to the fragment.
    view2131297406.setOnClickListener(null);
    view2131297406 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131297408.setOnClickListener(null);
    view2131297408 = null;
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
    view2131296905.setOnClickListener(null);
    view2131296905 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131296902.setOnClickListener(null);
    view2131296902 = null;
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
    view2131296804.setOnClickListener(null);
    view2131296804 = null;

    // This is cleared last, after every view has been released, so the state check at the top of
    // this method rejects any later call.
    this.target = null;
  }
}
