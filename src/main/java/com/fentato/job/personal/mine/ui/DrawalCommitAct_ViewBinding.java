/*
 * Connects DrawalCommitAct to its layout. cab_title is looked up, and the finish view gets a
 * listener that passes the tapped view to DrawalCommitAct.OnClick. unbind removes that listener
 * and clears the field and target, and it throws IllegalStateException if the bindings are already
 * cleared.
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

public class DrawalCommitAct_ViewBinding<T extends DrawalCommitAct> implements Unbinder {
	protected T target;

	private View viewFinish;

	@UiThread
	public DrawalCommitAct_ViewBinding(final T target, View source) {
		this.target = target;

		target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_finish, "method 'OnClick'");
		viewFinish = view;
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
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.cab_title = null;

		// Detaching the listener drops the view's reference back to the activity.
		viewFinish.setOnClickListener(null);
		viewFinish = null;

		this.target = null;
	}
}
