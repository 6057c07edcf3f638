/*
 * Connects a SelectJobAct's view fields to the views in a layout and releases them again. The
 * constructor looks up four required views by id in the source view and stores each one, cast to
 * its type, in the matching field of the target. unbind clears those fields and the stored target,
 * so calling it a second time throws IllegalStateException.
 */
package com.fentato.job.common.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;
import com.zaaach.alphamasklayout.AlphaMaskLayout;

public class SelectJobAct_ViewBinding<T extends SelectJobAct> implements Unbinder {
  protected T target;

  @UiThread
  public SelectJobAct_ViewBinding(T target, View source) {
    this.target = target;

    // These are required lookups: if an id is missing or its view has another type, the
    // constructor throws, and the quoted field description appears in the message.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    target.rv_select_first = Utils.findRequiredViewAsType(source, R.id.rv_select_first, "field 'rv_select_first'", RecyclerView.class);
    target.mask_layout = Utils.findRequiredViewAsType(source, R.id.mask_layout, "field 'mask_layout'", AlphaMaskLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the view fields can still be
    // cleared after the binding is marked as released.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cab_title = null;
    target.sp_state = null;
    target.rv_select_first = null;
    target.mask_layout = null;
  }
}
