/*
 * Looks up each required view of a ResumeDetailAct in the given source view, casts it to the
 * expected type and stores it in the activity's fields. It also attaches click handlers to four of
 * those views, and all four forward to the activity's OnClick. The constructor does all the
 * binding in one pass. unbind reverses it by nulling every field, detaching the four listeners and
 * dropping the target, after which a second unbind throws. The four clickable views are also held
 * here, so their listeners can be removed without going through the activity's fields.
 */
package com.fentato.job.hr.personnel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;

public class ResumeDetailAct_ViewBinding<T extends ResumeDetailAct> implements Unbinder {
    /**
     * Set by the constructor and cleared last in unbind. A null value means the bindings are
     * already cleared, and unbind uses that to reject a second call.
     */
    protected T target;

    /**
     * Held only so unbind can remove this view's click listener; the three view fields below serve
     * the same purpose for the other clickable views.
     */
    private View tvResumeLeftView;

    private View tvResumeRightView;

    private View llNointeretView;

    private View llInvertView;

    /**
     * Must run on the UI thread. Each required lookup fails with the quoted field description if
     * the id is missing from source or the view has another type. So a layout that drops or
     * retypes one of these ids breaks here, at binding time, and not later on first use.
     */
    @UiThread
    public ResumeDetailAct_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
        // A clickable view is looked up once and then cast, so the same instance is stored in the
        // activity, kept in this class and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_resume_left, "field 'tv_resume_left' and method 'OnClick'");
        target.tv_resume_left = Utils.castView(view, R.id.tv_resume_left, "field 'tv_resume_left'", TextView.class);
        tvResumeLeftView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a rapid double tap reaches OnClick once; the handler receives the clicked view, whose
        // id tells OnClick which control was used.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_resume_right, "field 'tv_resume_right' and method 'OnClick'");
        target.tv_resume_right = Utils.castView(view, R.id.tv_resume_right, "field 'tv_resume_right'", TextView.class);
        tvResumeRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.ll_pr_operation = Utils.findRequiredViewAsType(source, R.id.ll_pr_operation, "field 'll_pr_operation'", LinearLayout.class);
        target.rl_preview_work = Utils.findRequiredViewAsType(source, R.id.rl_preview_work, "field 'rl_preview_work'", RecyclerView.class);
        target.rl_preview_project = Utils.findRequiredViewAsType(source, R.id.rl_preview_project, "field 'rl_preview_project'", RecyclerView.class);
        target.rl_preview_education = Utils.findRequiredViewAsType(source, R.id.rl_preview_education, "field 'rl_preview_education'", RecyclerView.class);
        target.tv_pr_name = Utils.findRequiredViewAsType(source, R.id.tv_pr_name, "field 'tv_pr_name'", TextView.class);
        target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
        // The view found under the ll_nointeret id is stored in the tv_nointeret field as a
        // LinearLayout, so OnClick sees the ll_nointeret id for clicks on it.
        view = Utils.findRequiredView(source, R.id.ll_nointeret, "field 'tv_nointeret' and method 'OnClick'");
        target.tv_nointeret = Utils.castView(view, R.id.ll_nointeret, "field 'tv_nointeret'", LinearLayout.class);
        llNointeretView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.sv_resume_content = Utils.findRequiredViewAsType(source, R.id.sv_resume_content, "field 'sv_resume_content'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.ll_invert, "field 'll_invert' and method 'OnClick'");
        target.ll_invert = Utils.castView(view, R.id.ll_invert, "field 'll_invert'", LinearLayout.class);
        llInvertView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.iv_pr_head = Utils.findRequiredViewAsType(source, R.id.iv_pr_head, "field 'iv_pr_head'", ImageView.class);
        target.iv_pr_sex = Utils.findRequiredViewAsType(source, R.id.iv_pr_sex, "field 'iv_pr_sex'", ImageView.class);
        target.tv_pr_phone = Utils.findRequiredViewAsType(source, R.id.tv_pr_phone, "field 'tv_pr_phone'", TextView.class);
        target.tv_pr_state = Utils.findRequiredViewAsType(source, R.id.tv_pr_state, "field 'tv_pr_state'", TextView.class);
        target.tv_pr_info = Utils.findRequiredViewAsType(source, R.id.tv_pr_info, "field 'tv_pr_info'", TextView.class);
        target.tv_pr_salary = Utils.findRequiredViewAsType(source, R.id.tv_pr_salary, "field 'tv_pr_salary'", TextView.class);
        target.tv_pr_job = Utils.findRequiredViewAsType(source, R.id.tv_pr_job, "field 'tv_pr_job'", TextView.class);
        target.tv_pr_evaluation = Utils.findRequiredViewAsType(source, R.id.tv_pr_evaluation, "field 'tv_pr_evaluation'", TextView.class);
        target.rl_enclosure = Utils.findRequiredViewAsType(source, R.id.rl_enclosure, "field 'rl_enclosure'", RelativeLayout.class);
        target.ig_pdf_enclosure = Utils.findRequiredViewAsType(source, R.id.ig_pdf_enclosure, "field 'ig_pdf_enclosure'", ImageView.class);
        target.tv_pdf_enclosure = Utils.findRequiredViewAsType(source, R.id.tv_pdf_enclosure, "field 'tv_pdf_enclosure'", TextView.class);
    }

    /**
     * Marked CallSuper, so any override must call this. Activity fields are nulled first, then the
     * listeners are detached from the held views, and target is cleared last so the check below
     * guards every later call.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here instead of touching views that are no longer held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cab_title = null;
        target.tv_resume_left = null;
        target.tv_resume_right = null;
        target.ll_pr_operation = null;
        target.rl_preview_work = null;
        target.rl_preview_project = null;
        target.rl_preview_education = null;
        target.tv_pr_name = null;
        target.sp_state = null;
        target.tv_nointeret = null;
        target.sv_resume_content = null;
        target.ll_invert = null;
        target.iv_pr_head = null;
        target.iv_pr_sex = null;
        target.tv_pr_phone = null;
        target.tv_pr_state = null;
        target.tv_pr_info = null;
        target.tv_pr_salary = null;
        target.tv_pr_job = null;
        target.tv_pr_evaluation = null;
        target.rl_enclosure = null;
        target.ig_pdf_enclosure = null;
        target.tv_pdf_enclosure = null;

        // Removing the listeners drops the anonymous handlers that capture the activity as target,
        // so these views no longer keep the activity reachable.
        tvResumeLeftView.setOnClickListener(null);
        tvResumeLeftView = null;
        tvResumeRightView.setOnClickListener(null);
        tvResumeRightView = null;
        llNointeretView.setOnClickListener(null);
        llNointeretView = null;
        llInvertView.setOnClickListener(null);
        llInvertView = null;

        this.target = null;
    }
}
