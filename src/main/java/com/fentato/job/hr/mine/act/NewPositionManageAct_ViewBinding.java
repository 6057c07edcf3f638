/*
 * Connects NewPositionManageAct's @BindView fields and its OnClick method to the views found in a
 * given source view. The constructor looks up each required view by id and assigns it to the
 * matching field, then wraps OnClick in a DebouncingOnClickListener on btn_position,
 * tv_resume_left and tv_resume_right. Those three views are kept so unbind can remove their
 * listeners. unbind clears the fields and listeners, then sets target to null, so a second call
 * throws IllegalStateException.
 */
package com.fentato.job.hr.mine.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class NewPositionManageAct_ViewBinding<T extends NewPositionManageAct> implements Unbinder {
  protected T target;

  private View btnPositionView;
  private View tvResumeLeftView;
  private View tvResumeRightView;

  @UiThread
  public NewPositionManageAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field if the id is missing or
    // the view has the wrong type.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", SwipeRecyclerView.class);
    target.ll_refrsh_show = Utils.findRequiredViewAsType(source, R.id.ll_refrsh_show, "field 'll_refrsh_show'", LinearLayout.class);
    View view;
    // btn_position is both a field and a click source, so the view it finds is cast into the field
    // and also gets a listener.
    view = Utils.findRequiredView(source, R.id.btn_position, "field 'btn_position' and method 'OnClick'");
    target.btn_position = Utils.castView(view, R.id.btn_position, "field 'btn_position'", FloatingActionButton.class);
    btnPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The two text views only get a listener and are not stored in any field of the activity.
    view = Utils.findRequiredView(source, R.id.tv_resume_left, "method 'OnClick'");
    tvResumeLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resume_right, "method 'OnClick'");
    tvResumeRightView = view;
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
    // A null target means unbind already ran, since that call clears it last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cab_title = null;
    target.srl_list = null;
    target.ll_content = null;
    target.sp_state = null;
    target.rl_list = null;
    target.ll_refrsh_show = null;
    target.btn_position = null;

    btnPositionView.setOnClickListener(null);
    btnPositionView = null;
    tvResumeLeftView.setOnClickListener(null);
    tvResumeLeftView = null;
    tvResumeRightView.setOnClickListener(null);
    tvResumeRightView = null;

    this.target = null;
  }
}
