/*
 * Connects views in an inflated company-editing layout to the fields of an EditCompanyAct and
 * sends clicks on eight of those views to the activity's single OnClick(View) method. The
 * constructor looks up each view by id, stores it on the target and, for clickable ones, keeps its
 * own reference in a private field. unbind() reverses this by nulling the target's fields,
 * detaching the listeners and dropping the target. It must run at most once after construction,
 * because a second call throws.
 */
package com.fentato.job.hr.mine.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItemHR;
import com.fentato.job.common.widgets.MyInputItemHR;
import com.fentato.job.util.labels.LabelsView;

public class EditCompanyAct_ViewBinding<T extends EditCompanyAct> implements Unbinder {
	protected T target;

	/**
	 * References to the clickable views, kept so unbind() can remove their listeners; tv_cc_next
	 * and rl_cc_logo have no field on the target, so these are the only references to them.
	 */
	private View viewTvCcPhases;

	private View viewTvCcIndustry;

	private View viewTvCcCompanySize;

	private View viewTvCcType;

	private View viewMeiCcCity;

	private View viewLlCeAddress;

	private View viewTvCcNext;

	private View viewRlCcLogo;

	@UiThread
	public EditCompanyAct_ViewBinding(final T target, View source) {
		this.target = target;

		// Scratch variable reused for every view that needs both a lookup and a click listener.
		View view;
		target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
		target.iv_cc_logo = Utils.findRequiredViewAsType(source, R.id.iv_cc_logo, "field 'iv_cc_logo'", CircleImageView.class);
		target.mei_cc_name = Utils.findRequiredViewAsType(source, R.id.mei_cc_name, "field 'mei_cc_name'", MyInputItemHR.class);
		// Found as a plain View first so the same object can both be cast into the target field
		// and receive the listener; the description string names both uses for the error message.
		view = Utils.findRequiredView(source, R.id.tv_cc_phases, "field 'tv_cc_phases' and method 'OnClick'");
		target.tv_cc_phases = Utils.castView(view, R.id.tv_cc_phases, "field 'tv_cc_phases'", TextView.class);
		viewTvCcPhases = view;
		// The debouncing listener ignores clicks that arrive in quick succession, so a rapid
		// double tap reaches OnClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// All eight clickable views go to this one method, which has to tell them apart by
				// v's id.
				target.OnClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_cc_industry, "field 'tv_cc_industry' and method 'OnClick'");
		target.tv_cc_industry = Utils.castView(view, R.id.tv_cc_industry, "field 'tv_cc_industry'", TextView.class);
		viewTvCcIndustry = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_cc_companySize, "field 'tv_cc_companySize' and method 'OnClick'");
		// This view is cast to MyEditItemHR rather than TextView, so the layout must declare that
		// widget type at this id.
		target.tv_cc_companySize = Utils.castView(view, R.id.tv_cc_companySize, "field 'tv_cc_companySize'", MyEditItemHR.class);
		viewTvCcCompanySize = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_cc_type, "field 'tv_cc_type' and method 'OnClick'");
		target.tv_cc_type = Utils.castView(view, R.id.tv_cc_type, "field 'tv_cc_type'", TextView.class);
		viewTvCcType = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClick(v);
			}
		});
		target.mei_cc_code = Utils.findRequiredViewAsType(source, R.id.mei_cc_code, "field 'mei_cc_code'", MyInputItemHR.class);
		target.iv_ci_head_arrow = Utils.findRequiredViewAsType(source, R.id.iv_ci_head_arrow, "field 'iv_ci_head_arrow'", ImageView.class);
		target.mii_cc_mobile = Utils.findRequiredViewAsType(source, R.id.mii_cc_mobile, "field 'mii_cc_mobile'", MyInputItemHR.class);
		target.mii_cc_url = Utils.findRequiredViewAsType(source, R.id.mii_cc_url, "field 'mii_cc_url'", MyInputItemHR.class);
		view = Utils.findRequiredView(source, R.id.mei_cc_city, "field 'mei_cc_city' and method 'OnClick'");
		target.mei_cc_city = Utils.castView(view, R.id.mei_cc_city, "field 'mei_cc_city'", MyEditItemHR.class);
		viewMeiCcCity = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_ce_address, "field 'll_ce_address' and method 'OnClick'");
		target.ll_ce_address = Utils.castView(view, R.id.ll_ce_address, "field 'll_ce_address'", MyEditItemHR.class);
		viewLlCeAddress = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClick(v);
			}
		});
		target.et_cc_describe = Utils.findRequiredViewAsType(source, R.id.et_cc_describe, "field 'et_cc_describe'", EditText.class);
		target.tv_ci_welfare = Utils.findRequiredViewAsType(source, R.id.tv_ci_welfare, "field 'tv_ci_welfare'", TextView.class);
		target.tv_ci_synopsis = Utils.findRequiredViewAsType(source, R.id.tv_ci_synopsis, "field 'tv_ci_synopsis'", TextView.class);
		target.tv_ci_staff = Utils.findRequiredViewAsType(source, R.id.tv_ci_staff, "field 'tv_ci_staff'", TextView.class);
		target.lv_rp_labels = Utils.findRequiredViewAsType(source, R.id.lv_rp_labels, "field 'lv_rp_labels'", LabelsView.class);
		target.lv_rp_labels_checkable = Utils.findRequiredViewAsType(source, R.id.lv_rp_labels_checkable, "field 'lv_rp_labels_checkable'", LabelsView.class);
		target.tv_cc_font_count = Utils.findRequiredViewAsType(source, R.id.tv_cc_font_count, "field 'tv_cc_font_count'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
		// Only the click is bound here; the activity gets no field for this view.
		view = Utils.findRequiredView(source, R.id.tv_cc_next, "method 'OnClick'");
		viewTvCcNext = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_cc_logo, "method 'OnClick'");
		viewRlCcLogo = view;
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

		target.cab_title = null;
		target.iv_cc_logo = null;
		target.mei_cc_name = null;
		target.tv_cc_phases = null;
		target.tv_cc_industry = null;
		target.tv_cc_companySize = null;
		target.tv_cc_type = null;
		target.mei_cc_code = null;
		target.iv_ci_head_arrow = null;
		target.mii_cc_mobile = null;
		target.mii_cc_url = null;
		target.mei_cc_city = null;
		target.ll_ce_address = null;
		target.et_cc_describe = null;
		target.tv_ci_welfare = null;
		target.tv_ci_synopsis = null;
		target.tv_ci_staff = null;
		target.lv_rp_labels = null;
		target.lv_rp_labels_checkable = null;
		target.tv_cc_font_count = null;
		target.recyclerView = null;

		// Listeners are removed because each anonymous listener captures target and would keep the
		// activity reachable through the view.
		viewTvCcPhases.setOnClickListener(null);
		viewTvCcPhases = null;
		viewTvCcIndustry.setOnClickListener(null);
		viewTvCcIndustry = null;
		viewTvCcCompanySize.setOnClickListener(null);
		viewTvCcCompanySize = null;
		viewTvCcType.setOnClickListener(null);
		viewTvCcType = null;
		viewMeiCcCity.setOnClickListener(null);
		viewMeiCcCity = null;
		viewLlCeAddress.setOnClickListener(null);
		viewLlCeAddress = null;
		viewTvCcNext.setOnClickListener(null);
		viewTvCcNext = null;
		viewRlCcLogo.setOnClickListener(null);
		viewRlCcLogo = null;

		// Nulling target is what makes a later unbind() call fail the check above.
		this.target = null;
	}
}
