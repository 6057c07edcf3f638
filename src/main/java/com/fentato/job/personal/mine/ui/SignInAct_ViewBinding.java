/*
 * Binds SignInAct's five view fields from its layout and sends clicks on the sign-in button and on
 * ig_finish to its OnClick. It keeps both clicked views so that unbind can detach their listeners.
 * unbind nulls the fields and listeners and throws if it is called a second time.
 */
package com.fentato.job.personal.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.StatePage;

public class SignInAct_ViewBinding<T extends SignInAct> implements Unbinder {
    protected T target;
    private View view2131297503;
    /**
     * ig_finish has no field in the activity, so this is the only reference kept, and it exists
     * just for unbind.
     */
    private View view2131296584;

    @UiThread
    public SignInAct_ViewBinding(final T target, View source) {
        this.target = target;

        target.ry_SignIn = Utils.findRequiredViewAsType(source, R.id.ry_SignIn, "field 'ry_SignIn'", RecyclerView.class);
        target.tv_sign_jf = Utils.findRequiredViewAsType(source, R.id.tv_sign_jf, "field 'tv_sign_jf'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_sign_click, "field 'tv_sign_click' and method 'OnClick'");
        target.tv_sign_click = Utils.castView(view, R.id.tv_sign_click, "field 'tv_sign_click'", TextView.class);
        view2131297503 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
        target.tv_sign_day = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'tv_sign_day'", TextView.class);
        // Looked up only for its click, so no cast is made.
        view = Utils.findRequiredView(source, R.id.ig_finish, "method 'OnClick'");
        view2131296584 = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ry_SignIn = null;
        target.tv_sign_jf = null;
        target.tv_sign_click = null;
        target.sp_state = null;
        target.tv_sign_day = null;

        // Both listeners are removed before target is cleared, so these views no longer reach the
        // activity.
        view2131297503.setOnClickListener(null);
        view2131297503 = null;
        view2131296584.setOnClickListener(null);
        view2131296584 = null;

        this.target = null;
    }
}
