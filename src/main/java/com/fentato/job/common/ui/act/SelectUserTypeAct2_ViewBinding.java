/*
 * Connects SelectUserTypeAct2's two option layouts to its fields and sends clicks on them and on
 * the commit view to its OnClick method. The commit view has no field on the target, so it is only
 * looked up and given a listener. unbind clears the two fields, removes all three listeners
 * through the views kept here, and throws IllegalStateException if it is called twice.
 */
package com.fentato.job.common.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;

public class SelectUserTypeAct2_ViewBinding<T extends SelectUserTypeAct2> implements Unbinder {
  protected T target;

  /**
   * Each of the three View fields holds a clickable view only so unbind can remove its listener.
   */
  private View view2131296815;

  private View view2131296814;

  private View view2131297515;

  @UiThread
  public SelectUserTypeAct2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_su_per, "field 'll_su_per' and method 'OnClick'");
    target.ll_su_per = Utils.castView(view, R.id.ll_su_per, "field 'll_su_per'", LinearLayout.class);
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_su_Hr, "field 'll_su_Hr' and method 'OnClick'");
    target.ll_su_Hr = Utils.castView(view, R.id.ll_su_Hr, "field 'll_su_Hr'", LinearLayout.class);
    view2131296814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The description names only the method, because this view is bound to no field.
    view = Utils.findRequiredView(source, R.id.tv_su_commit, "method 'OnClick'");
    view2131297515 = view;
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
    // The target is copied to a local before the field is nulled, so its fields can still be
    // cleared afterwards.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_su_per = null;
    target.ll_su_Hr = null;

    view2131296815.setOnClickListener(null);
    view2131296815 = null;
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131297515.setOnClickListener(null);
    view2131297515 = null;
  }
}
