/*
 * Butter Knife binding for ChangePassWordAct: the constructor finds the three fields and the
 * submit view in the given view tree and routes submit clicks to the activity's OnClick; unbind
 * reverses this.
 */
package com.fentato.job.common.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

public class ChangePassWordAct_ViewBinding<T extends ChangePassWordAct> implements Unbinder {

    protected T target;

    /**
     * Kept so that unbind can detach the submit click listener.
     */
    private View view2131297516;

    @UiThread
    public ChangePassWordAct_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type.
        target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
        target.et_login_password = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'et_login_password'", EditText.class);
        target.et_login_password2 = Utils.findRequiredViewAsType(source, R.id.et_login_password2, "field 'et_login_password2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
        view2131297516 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on submit sends one
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cab_title = null;
        target.et_login_password = null;
        target.et_login_password2 = null;

        view2131297516.setOnClickListener(null);
        view2131297516 = null;

        this.target = null;
    }
}
