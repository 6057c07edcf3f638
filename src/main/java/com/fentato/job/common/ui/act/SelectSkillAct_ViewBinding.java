/*
 * Binds SelectSkillAct's fields to views by id and sends clicks on the reset and confirm buttons
 * to its OnClick method. The two clickable views are also kept in fields here, so unbind can
 * remove their listeners after it clears the target's view fields. unbind throws
 * IllegalStateException if it is called a second time.
 */
package com.fentato.job.common.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

public class SelectSkillAct_ViewBinding<T extends SelectSkillAct> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the reset button's click listener. The next field does the same
   * for the confirm button.
   */
  private View view2131296330;

  private View view2131296327;

  @UiThread
  public SelectSkillAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    // Looks the view up once as a plain View, then casts it for the field, so the same reference
    // gets the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btn_reset' and method 'OnClick'");
    target.btn_reset = Utils.castView(view, R.id.btn_reset, "field 'btn_reset'", TextView.class);
    view2131296330 = view;
    // ButterKnife's DebouncingOnClickListener ignores a further click that arrives before the
    // first one's pass has finished, so a double tap runs OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'OnClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.recLeft = Utils.findRequiredViewAsType(source, R.id.rec_left, "field 'recLeft'", RecyclerView.class);
    target.recRight = Utils.findRequiredViewAsType(source, R.id.rec_right, "field 'recRight'", RecyclerView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cab_title = null;
    target.btn_reset = null;
    target.btn_confirm = null;
    target.recLeft = null;
    target.recRight = null;
    target.rightTitle = null;

    // Removing the listeners drops their references to the released target.
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
  }
}
