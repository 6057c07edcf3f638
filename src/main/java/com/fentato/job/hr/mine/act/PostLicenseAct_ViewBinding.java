/*
 * Connects PostLicenseAct's iv_pl_pic field and its OnClick method to views found in a source
 * view. The constructor finds the image and submit views by id, stores the image in the field, and
 * routes clicks on both views through a DebouncingOnClickListener to OnClick. unbind clears the
 * field and both listeners, then sets target to null, so a second call throws
 * IllegalStateException.
 */
package com.fentato.job.hr.mine.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;

/**
 * 营业执照
 */
public class PostLicenseAct_ViewBinding<T extends PostLicenseAct> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View ivPlPicView;
  private View tvPlSubmitView;

  @UiThread
  public PostLicenseAct_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_pl_pic, "field 'iv_pl_pic' and method 'OnClick'");
    // The image view is both a field and a click source, so it is cast into the field and also
    // gets a listener.
    target.iv_pl_pic = Utils.castView(view, R.id.iv_pl_pic, "field 'iv_pl_pic'", ImageView.class);
    ivPlPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The submit view only receives a listener and is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.tv_pl_submit, "method 'OnClick'");
    tvPlSubmitView = view;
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
    // A null target means the bindings were already cleared by an earlier unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_pl_pic = null;

    ivPlPicView.setOnClickListener(null);
    ivPlPicView = null;
    tvPlSubmitView.setOnClickListener(null);
    tvPlSubmitView = null;

    this.target = null;
  }
}
