/*
 * Connects DoneAct to its layout. The constructor fills cab_title and gives the back and preview
 * views listeners that pass the tapped view to DoneAct.OnClick, which tells the two apart by id.
 * Both views are kept so unbind can detach their listeners before clearing everything.
 */
package com.fentato.job.personal.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;

public class DoneAct_ViewBinding<T extends DoneAct> implements Unbinder {
	protected T target;

	private View viewDoneBack;

	private View viewDonePreview;

	@UiThread
	public DoneAct_ViewBinding(final T target, View source) {
		this.target = target;

		target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_done_back, "method 'OnClick'");
		viewDoneBack = view;
		// DebouncingOnClickListener is ButterKnife's listener that ignores a click arriving right
		// after another, so a quick double tap does not run OnClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_done_preview, "method 'OnClick'");
		viewDonePreview = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a second call throws instead of touching the
		// cleared views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.cab_title = null;

		viewDoneBack.setOnClickListener(null);
		viewDoneBack = null;
		viewDonePreview.setOnClickListener(null);
		viewDonePreview = null;

		this.target = null;
	}
}
