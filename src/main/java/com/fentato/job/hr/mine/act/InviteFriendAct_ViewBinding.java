/*
 * Connects an InviteFriendAct to its layout. The constructor looks up eight required views from
 * source and stores them in the target's fields. It sends clicks on the invite button to
 * target.OnClick through DebouncingOnClickListener, keeping that view so unbind can detach the
 * listener. unbind nulls the fields, removes the listener and forgets the target, and a second
 * call throws.
 */
package com.fentato.job.hr.mine.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.marqueeview.MarqueeView;

public class InviteFriendAct_ViewBinding<T extends InviteFriendAct> implements Unbinder {
  protected T target;

  /**
   * Holds the invite button view so unbind can remove its click listener.
   */
  private View view2131297361;

  @UiThread
  public InviteFriendAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mv_marqueeview = Utils.findRequiredViewAsType(source, R.id.mv_marqueeview, "field 'mv_marqueeview'", MarqueeView.class);
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.ry_Invertfriend = Utils.findRequiredViewAsType(source, R.id.ry_Invertfriend, "field 'ry_Invertfriend'", RecyclerView.class);
    // The sp_state view is stored in the field named statePage.
    target.statePage = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'statePage'", StatePage.class);
    target.tv_inviteNum = Utils.findRequiredViewAsType(source, R.id.tv_inviteNum, "field 'tv_inviteNum'", TextView.class);
    target.tv_resume_num = Utils.findRequiredViewAsType(source, R.id.tv_resume_num, "field 'tv_resume_num'", TextView.class);
    target.tv_jf_num = Utils.findRequiredViewAsType(source, R.id.tv_jf_num, "field 'tv_jf_num'", TextView.class);
    target.ll_invertList = Utils.findRequiredViewAsType(source, R.id.ll_invertList, "field 'll_invertList'", LinearLayout.class);
    // The invite button is only given a click listener and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_invite_friend, "method 'OnClick'");
    view2131297361 = view;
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
    // The guard relies on target being set to null at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mv_marqueeview = null;
    target.cab_title = null;
    target.ry_Invertfriend = null;
    target.statePage = null;
    target.tv_inviteNum = null;
    target.tv_resume_num = null;
    target.tv_jf_num = null;
    target.ll_invertList = null;

    // Removing the listener stops the button from calling into the activity after unbind.
    view2131297361.setOnClickListener(null);
    view2131297361 = null;

    this.target = null;
  }
}
