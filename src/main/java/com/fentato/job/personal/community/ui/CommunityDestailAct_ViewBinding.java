/*
 * Binds the views of a CommunityDestailAct to its fields with ButterKnife's Utils and sends clicks
 * on three views to the activity's OnClick. The constructor looks up each view in source by id,
 * casts it to the field's type, and keeps the three clickable views in private fields. unbind
 * later nulls the activity's fields and removes those listeners. The constructor must run before
 * unbind, and unbind may run only once: a second call throws because target is already null.
 */
package com.fentato.job.personal.community.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;

public class CommunityDestailAct_ViewBinding<T extends CommunityDestailAct> implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a repeated unbind is detected.
   */
  protected T target;

  private View view_tv_cmt_submit;

  /**
   * tv_say has no field on the activity, so this is the only reference unbind has for removing its
   * listener.
   */
  private View view_tv_say;

  private View view_tv_zanCount;

  @UiThread
  public CommunityDestailAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is of another
    // type; the quoted text names the field in that error.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.xwebview = Utils.findRequiredViewAsType(source, R.id.xwebview, "field 'xwebview'", FrameLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.iv_personnel_head = Utils.findRequiredViewAsType(source, R.id.iv_personnel_head, "field 'iv_personnel_head'", ImageView.class);
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.tv_commName = Utils.findRequiredViewAsType(source, R.id.tv_commName, "field 'tv_commName'", TextView.class);
    target.tv_commun_time = Utils.findRequiredViewAsType(source, R.id.tv_commun_time, "field 'tv_commun_time'", TextView.class);
    target.tv_msg_count = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tv_msg_count'", TextView.class);
    target.tv_commun_Title = Utils.findRequiredViewAsType(source, R.id.tv_commun_Title, "field 'tv_commun_Title'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    // A view that is both a field and a click target is found once and then cast, so the same
    // instance gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_zanCount, "field 'tv_zanCount' and method 'OnClick'");
    target.tv_zanCount = Utils.castView(view, R.id.tv_zanCount, "field 'tv_zanCount'", TextView.class);
    view_tv_zanCount = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its posted re-enable runs
    // on the main thread, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same OnClick, so telling the views apart is left to OnClick
        // through the View argument.
        target.OnClick(p0);
      }
    });
    target.rl_comment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rl_comment'", RecyclerView.class);
    // The field et_com_text is bound to the id et_address_card; field name and id differ, so a
    // rename of either must keep this pairing.
    target.et_com_text = Utils.findRequiredViewAsType(source, R.id.et_address_card, "field 'et_com_text'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cmt_submit, "field 'tv_cmt_submit' and method 'OnClick'");
    target.tv_cmt_submit = Utils.castView(view, R.id.tv_cmt_submit, "field 'tv_cmt_submit'", TextView.class);
    view_tv_cmt_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    target.ll_cmt_click = Utils.findRequiredViewAsType(source, R.id.ll_cmt_click, "field 'll_cmt_click'", LinearLayout.class);
    // tv_say is only a click target, not a field of the activity, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.tv_say, "method 'OnClick'");
    view_tv_say = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * CallSuper: a subclass that overrides unbind must call this one, or the fields and listeners
   * below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before clearing makes any later unbind fail at the check above.
    this.target = null;

    // Clearing these lets the activity drop its references to the views of the old layout.
    target.nestedScrollView = null;
    target.xwebview = null;
    target.ll_comment = null;
    target.iv_personnel_head = null;
    target.cab_title = null;
    target.tv_commName = null;
    target.tv_commun_time = null;
    target.tv_msg_count = null;
    target.tv_commun_Title = null;
    target.tv_comment_count = null;
    target.tv_zanCount = null;
    target.rl_comment = null;
    target.et_com_text = null;
    target.tv_cmt_submit = null;
    target.srl_list = null;
    target.sp_state = null;
    target.ll_cmt_click = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // captures target.
    view_tv_cmt_submit.setOnClickListener(null);
    view_tv_cmt_submit = null;
    view_tv_say.setOnClickListener(null);
    view_tv_say = null;
    view_tv_zanCount.setOnClickListener(null);
    view_tv_zanCount = null;
  }
}
