/*
 * Binds the six views that PersonalMainAct uses into that activity's fields, looking each up by id
 * in the given root view, and sets them back to null on unbind. The constructor must run before
 * those fields are read. unbind works only once, since it drops its target and a second call
 * throws IllegalStateException.
 */
package com.fentato.job.common.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.ArbitrarilyRadioGroup;
import com.fentato.job.common.widgets.NoScrollViewPager;
import com.zaaach.alphamasklayout.AlphaMaskLayout;

public class PersonalMainAct_ViewBinding<T extends PersonalMainAct> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalMainAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view is not of the given class;
    // the quoted text names the field in that error.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mask_layout = Utils.findRequiredViewAsType(source, R.id.mask_layout, "field 'mask_layout'", AlphaMaskLayout.class);
    target.vp_main_frg = Utils.findRequiredViewAsType(source, R.id.vp_main_frg, "field 'vp_main_frg'", NoScrollViewPager.class);
    target.rg_main_btn = Utils.findRequiredViewAsType(source, R.id.rg_main_btn, "field 'rg_main_btn'", ArbitrarilyRadioGroup.class);
    target.rb_per_main_message = Utils.findRequiredViewAsType(source, R.id.rb_per_main_message, "field 'rb_per_main_message'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_title = null;
    target.tv_title = null;
    target.mask_layout = null;
    target.vp_main_frg = null;
    target.rg_main_btn = null;
    target.rb_per_main_message = null;

    this.target = null;
  }
}
