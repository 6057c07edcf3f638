/*
 * Binds MapGuideActivity's action bar and three text views, and routes tv_start clicks to its
 * OnClick method. Each lookup throws if a view is missing or has the wrong type. Clicks go through
 * DebouncingOnClickListener, which drops a click that comes too soon after another. unbind nulls
 * the fields, detaches the click listener and clears the target.
 */
package com.fentato.job.common.act.modules.amap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

public class MapGuideActivity_ViewBinding<T extends MapGuideActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View startView;

    @UiThread
    public MapGuideActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);

        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_yichang = Utils.findRequiredViewAsType(source, R.id.tv_yichang, "field 'tv_yichang'", TextView.class);

        View start = Utils.findRequiredView(source,R.id.tv_start,"method 'OnClick'");
        startView = start;
        start.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        // Passes the clicked view, so OnClick's switch on its id reaches the
                        // tv_start case.
                        target.OnClick(clickedView);
                    }
                });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cab_title = null;
        target.tv_distance = null;
        target.tv_address = null;
        target.tv_yichang = null;
        // Detaching the listener stops the view from holding the activity through the anonymous
        // listener.
        startView.setOnClickListener(null);
        startView = null;
        this.target = null;
    }
}
