/*
 * Binds the views of a ChangePhoneAct screen into its fields and sends clicks on the code button
 * and the submit view to its OnClick method. The constructor looks up each required view under
 * source by id, casts it and stores it on the target, and keeps the two clickable views so their
 * listeners can be removed later. unbind clears every stored reference and may run only once per
 * binding; a second call throws.
 */
package com.fentato.job.common.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

/**
 * changePhoneAct 页面view 绑定
 */

public class ChangePhoneAct_ViewBinding<T extends ChangePhoneAct> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the listener; the submit view has no field on the target, so
     * this is its only reference.
     */
    private View tvCodeBtnView;
    private View tvSubmitView;

    @UiThread
    public ChangePhoneAct_ViewBinding(final T target, View source) {
        this.target = target;

        target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
        target.et_login_mobile = Utils.findRequiredViewAsType(source, R.id.et_login_mobile, "field 'et_login_mobile'", EditText.class);
        target.et_login_input = Utils.findRequiredViewAsType(source, R.id.et_login_input, "field 'et_login_input'", EditText.class);
        // One lookup supplies both the typed field and the click listener, so the description
        // names both uses for the error raised when the id is missing.
        View view = Utils.findRequiredView(source, R.id.tv_code_btn, "field 'tv_code_btn' and method 'OnClick'");
        target.tv_code_btn = Utils.castView(view, R.id.tv_code_btn, "field 'tv_code_btn'", TextView.class);
        tvCodeBtnView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so one tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
        tvSubmitView = view;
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
        // The target is nulled at the end, so a repeated unbind fails here instead of touching
        // views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cab_title = null;
        target.et_login_mobile = null;
        target.et_login_input = null;
        target.tv_code_btn = null;

        // Removing the listeners drops the anonymous classes' hold on the target, so the views no
        // longer keep the activity alive.
        tvCodeBtnView.setOnClickListener(null);
        tvCodeBtnView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;

        this.target = null;
    }
}
