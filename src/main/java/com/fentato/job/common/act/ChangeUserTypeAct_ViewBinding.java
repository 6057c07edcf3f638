/*
 * Binds the five views of the ChangeUserTypeAct identity screen into its fields and releases them
 * on unbind. This binding attaches no click listeners; the activity sets its own in initView.
 */
package com.fentato.job.common.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.ArbitrarilyRadioGroup;

/**
 * ChangeUserTypeAct 页面view 绑定
 */

public class ChangeUserTypeAct_ViewBinding<T extends ChangeUserTypeAct> implements Unbinder {
    protected T target;

    @UiThread
    public ChangeUserTypeAct_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another class, so a layout
        // that lacks any of these views fails at bind time rather than later.
        target.tv_cu_tip = Utils.findRequiredViewAsType(source, R.id.tv_cu_tip, "field 'tv_cu_tip'", TextView.class);
        target.rg_su_type = Utils.findRequiredViewAsType(source, R.id.rg_su_type, "field 'rg_su_type'", ArbitrarilyRadioGroup.class);
        target.rb_su_per = Utils.findRequiredViewAsType(source, R.id.rb_su_per, "field 'rb_su_per'", RadioButton.class);
        target.rb_su_hr = Utils.findRequiredViewAsType(source, R.id.rb_su_hr, "field 'rb_su_hr'", RadioButton.class);
        target.tv_cu_operate = Utils.findRequiredViewAsType(source, R.id.tv_cu_operate, "field 'tv_cu_operate'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A cleared binding refuses a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_cu_tip = null;
        target.rg_su_type = null;
        target.rb_su_per = null;
        target.rb_su_hr = null;
        target.tv_cu_operate = null;

        // Dropping the target lets the activity be collected after unbind.
        this.target = null;
    }
}
