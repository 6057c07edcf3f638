/*
 * Binds two views of a WebViewAct from a root view and releases them again. The constructor looks
 * up the action bar and the web view container by id, and the lookup throws if a view is missing
 * or has the wrong type. unbind nulls both fields and the stored target, so a second unbind call
 * throws IllegalStateException.
 */
package com.fentato.job.common.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

public class WebViewAct_ViewBinding<T extends WebViewAct> implements Unbinder {
    protected T target;

    @UiThread
    public WebViewAct_ViewBinding(T target, View source) {
        this.target = target;

        target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
        target.mViewParent = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'mViewParent'", ViewGroup.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cab_title = null;
        target.mViewParent = null;

        this.target = null;
    }
}
