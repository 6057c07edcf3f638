/*
 * Binds the views of an HRIMActivity layout into the target's fields and wires three tappable rows
 * to its OnClick method. The constructor looks up each required view in the source view by
 * resource id, casts it to the field's type and assigns it. It also keeps the three clickable
 * views in private fields. unbind nulls every bound field, detaches the three click listeners and
 * drops the target, so it may be called only once after construction; a second call throws.
 */
package com.fentato.job.common.act.modules.instance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;

public class HRIMActivity_ViewBinding<T extends HRIMActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value is how unbind detects that the
     * bindings were already cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from this view; the two fields below serve
     * the same purpose.
     */
    private View view2131296745;

    private View view2131296744;

    private View view2131296746;

    /**
     * Every lookup is required: a view missing from source, or of a class other than the field's,
     * raises an error whose text includes the quoted field description. Each lookup is
     * independent, so the order of the assignments does not matter.
     */
    @UiThread
    public HRIMActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.iv_toolbarbar_left = Utils.findRequiredViewAsType(source, R.id.iv_toolbarbar_left, "field 'iv_toolbarbar_left'", ImageView.class);
        target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
        target.tv_toolbar_name = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'tv_toolbar_name'", TextView.class);
        target.ig_MoreAdd = Utils.findRequiredViewAsType(source, R.id.ig_MoreAdd, "field 'ig_MoreAdd'", ImageView.class);
        target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", FrameLayout.class);
        // The view is fetched untyped first and then cast, because the same object is both stored
        // in the field and given the click listener.
        view = Utils.findRequiredView(source, R.id.ll_im_interview, "field 'll_im_interview' and method 'OnClick'");
        target.ll_im_interview = Utils.castView(view, R.id.ll_im_interview, "field 'll_im_interview'", LinearLayout.class);
        view2131296745 = view;
        // The debouncing listener drops clicks that follow too quickly after an accepted one, so a
        // fast double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three rows call the same OnClick, so the target must tell them apart by the
                // id of v.
                target.OnClick(v);
            }
        });
        target.tv_im_interview = Utils.findRequiredViewAsType(source, R.id.tv_im_interview, "field 'tv_im_interview'", TextView.class);
        target.tv_im_improper = Utils.findRequiredViewAsType(source, R.id.tv_im_improper, "field 'tv_im_improper'", TextView.class);
        target.tv_im_phone = Utils.findRequiredViewAsType(source, R.id.tv_im_phone, "field 'tv_im_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_im_improper, "field 'll_im_improper' and method 'OnClick'");
        target.ll_im_improper = Utils.castView(view, R.id.ll_im_improper, "field 'll_im_improper'", LinearLayout.class);
        view2131296744 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_im_phone, "field 'll_im_phone' and method 'OnClick'");
        target.ll_im_phone = Utils.castView(view, R.id.ll_im_phone, "field 'll_im_phone'", LinearLayout.class);
        view2131296746 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.tv_im_position = Utils.findRequiredViewAsType(source, R.id.tv_im_position, "field 'tv_im_position'", TextView.class);
        target.ig_im_interview = Utils.findRequiredViewAsType(source, R.id.ig_im_interview, "field 'ig_im_interview'", ImageView.class);
        target.ig_im_improper = Utils.findRequiredViewAsType(source, R.id.ig_im_improper, "field 'ig_im_improper'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice fails with an exception instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_root = null;
        target.iv_toolbarbar_left = null;
        target.tv_toolbar_title = null;
        target.tv_toolbar_name = null;
        target.ig_MoreAdd = null;
        target.fl_layout = null;
        target.ll_im_interview = null;
        target.tv_im_interview = null;
        target.tv_im_improper = null;
        target.tv_im_phone = null;
        target.ll_im_improper = null;
        target.ll_im_phone = null;
        target.tv_im_position = null;
        target.ig_im_interview = null;
        target.ig_im_improper = null;

        // Each anonymous listener captures target, so it is removed here; otherwise the views
        // would keep the activity referenced after unbind.
        view2131296745.setOnClickListener(null);
        view2131296745 = null;
        view2131296744.setOnClickListener(null);
        view2131296744 = null;
        view2131296746.setOnClickListener(null);
        view2131296746 = null;

        this.target = null;
    }
}
