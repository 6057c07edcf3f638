/*
 * Binds the action bar of PersonalInfoAct into its cab_title field and clears it again on unbind.
 */
package com.fentato.job.common.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

/**
 * PersonalInfoAct 页面view 绑定
 */

public class PersonalInfoAct_ViewBinding<T extends PersonalInfoAct> implements Unbinder {
    protected T target;

    @UiThread
    public PersonalInfoAct_ViewBinding(final T target, View source) {
        this.target = target;

        target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // unbind is allowed once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cab_title = null;

        this.target = null;
    }
}
