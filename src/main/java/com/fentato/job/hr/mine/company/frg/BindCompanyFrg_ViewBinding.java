/*
 * Assigns BindCompanyFrg's five view fields from the inflated layout by id, and clears them again
 * when unbound. It attaches no listeners; BindCompanyFrg sets its own click and text listeners in
 * iniView.
 */
package com.fentato.job.hr.mine.company.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

public class BindCompanyFrg_ViewBinding<T extends BindCompanyFrg> implements Unbinder {
	protected T target;

	@UiThread
	public BindCompanyFrg_ViewBinding(T target, View source) {
		this.target = target;

		target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
		target.et_bind_company = Utils.findRequiredViewAsType(source, R.id.et_bind_company, "field 'et_bind_company'", EditText.class);
		target.rl_bind_list = Utils.findRequiredViewAsType(source, R.id.rl_bind_list, "field 'rl_bind_list'", RecyclerView.class);
		target.ll_bc_tip = Utils.findRequiredViewAsType(source, R.id.ll_bc_tip, "field 'll_bc_tip'", LinearLayout.class);
		target.tv_bind_next = Utils.findRequiredViewAsType(source, R.id.tv_bind_next, "field 'tv_bind_next'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.cab_title = null;
		target.et_bind_company = null;
		target.rl_bind_list = null;
		target.ll_bc_tip = null;
		target.tv_bind_next = null;

		this.target = null;
	}
}
