/*
 * Butter Knife binding for CommunityFrg. The constructor finds each required view in the source
 * layout by id, stores it in the fragment's fields, and routes rb_selector clicks to the
 * fragment's OnClick. unbind clears those fields and the click listener, so the fragment holds no
 * views afterward, and a second call throws.
 */
package com.fentato.job.personal.community.ui.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;

public class CommunityFrg_ViewBinding<T extends CommunityFrg> implements Unbinder {
  protected T target;

  private View rbSelectorView;

  @UiThread
  public CommunityFrg_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    target.rl_company_selector = Utils.findRequiredViewAsType(source, R.id.rl_company_selector, "field 'rl_company_selector'", RelativeLayout.class);
    // rb_selector is fetched as a plain view first so that the same view can carry both the field
    // and the click listener. The debouncing listener forwards each accepted click to OnClick.
    view = Utils.findRequiredView(source, R.id.rb_selector, "field 'rb_selector' and method 'OnClick'");
    target.rb_selector = Utils.castView(view, R.id.rb_selector, "field 'rb_selector'", RadioButton.class);
    rbSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_list = null;
    target.srl_list = null;
    target.sp_state = null;
    target.rl_company_selector = null;
    target.rb_selector = null;
    target.ll_content = null;

    // The listener is removed through the saved view because the fragment's field was already
    // cleared above.
    rbSelectorView.setOnClickListener(null);
    rbSelectorView = null;

    this.target = null;
  }
}
