/*
 * Binds VertifyPhoneAct's action bar, mobile and code inputs and code button into its fields, and
 * routes clicks on the code button and the submit view to its OnClick method. The two clickable
 * views are kept for unbind, which clears every reference and removes both listeners. unbind may
 * run only once per binding; a second call throws.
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
 * VertifyPhoneAct 页面view 绑定
 */

public class VertifyPhoneAct_ViewBinding<T extends VertifyPhoneAct> implements Unbinder {
    protected T target;

    /**
     * The submit view has no field on the target, so this is its only reference for removing the
     * listener.
     */
    private View tvCodeBtnView;
    private View tvSubmitView;

    @UiThread
    public VertifyPhoneAct_ViewBinding(final T target, View source) {
        this.target = target;

        target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
        target.tv_login_mobile = Utils.findRequiredViewAsType(source, R.id.tv_login_mobile, "field 'tv_login_mobile'", EditText.class);
        target.et_login_input = Utils.findRequiredViewAsType(source, R.id.et_login_input, "field 'et_login_input'", EditText.class);
        // One lookup serves both the TextView field and the click listener; castView throws if the
        // view is not a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_code_btn, "field 'tv_code_btn' and method 'OnClick'");
        target.tv_code_btn = Utils.castView(view, R.id.tv_code_btn, "field 'tv_code_btn'", TextView.class);
        tvCodeBtnView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap does not send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The description is used in the exception thrown when tv_submit is missing from the
        // layout.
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
        // A second unbind fails here, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cab_title = null;
        target.tv_login_mobile = null;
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
