/*
 * Binds SettingsAct's action bar into its field and routes clicks on the phone and password items
 * to its OnClick method. The two clickable views are kept so unbind can remove their listeners.
 * unbind clears every reference and may run only once.
 */
package com.fentato.job.common.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

/**
 * SettingsAct 页面view 绑定
 */

public class SettingsAct_ViewBinding<T extends SettingsAct> implements Unbinder {
    protected T target;

    /**
     * Neither item has a field on the target, so these are the only references used to detach the
     * listeners.
     */
    private View mivSettingsPhoneView;
    private View mivSettingsPassView;

    @UiThread
    public SettingsAct_ViewBinding(final T target, View source) {
        this.target = target;

        target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
        View view;
        // The description is used in the exception thrown when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.miv_settings_phone, "method 'OnClick'");
        mivSettingsPhoneView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so one tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.miv_settings_pass, "method 'OnClick'");
        mivSettingsPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cab_title = null;

        // Removing the listeners drops their hold on the target, so the views no longer keep the
        // activity alive.
        mivSettingsPhoneView.setOnClickListener(null);
        mivSettingsPhoneView = null;
        mivSettingsPassView.setOnClickListener(null);
        mivSettingsPassView = null;
        this.target = null;
    }
}
