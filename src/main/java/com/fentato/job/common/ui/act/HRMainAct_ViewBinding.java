/*
 * Links HRMainAct's annotated view fields to views found by id under the given root, and clears
 * them again. The constructor uses findRequiredViewAsType for each of the six ids, which fails if
 * a view is missing or of another type, so every field is set before the activity uses it. unbind
 * nulls the same six fields and the stored target. This field list must match the @BindView fields
 * in HRMainAct.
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

public class HRMainAct_ViewBinding<T extends HRMainAct> implements Unbinder {
    protected T target;

    @UiThread
    public HRMainAct_ViewBinding(T target, View source) {
        this.target = target;

        target.mask_layout = Utils.findRequiredViewAsType(source, R.id.mask_layout, "field 'mask_layout'", AlphaMaskLayout.class);

        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        target.vp_main_frg = Utils.findRequiredViewAsType(source, R.id.vp_main_frg, "field 'vp_main_frg'", NoScrollViewPager.class);
        target.rg_main_btn = Utils.findRequiredViewAsType(source, R.id.rg_main_btn, "field 'rg_main_btn'", ArbitrarilyRadioGroup.class);
        target.rb_main_message = Utils.findRequiredViewAsType(source, R.id.rb_main_message, "field 'rb_main_message'", RadioButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mask_layout = null;

        target.ll_title = null;
        target.tv_title = null;

        target.vp_main_frg = null;
        target.rg_main_btn = null;
        target.rb_main_message = null;

        this.target = null;
    }
}
