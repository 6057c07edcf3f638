/*
 * Connects DrawalWithAct to its layout. ig_finish is stored in its field and also given a click
 * listener, while et_drawal_money and tv_jifen are only looked up. The commit, record-list and
 * all-amount views get listeners without fields. Every listener passes the tapped view to
 * DrawalWithAct.OnClick, which switches on its id. unbind detaches the four listeners, clears the
 * three fields and the target, and refuses a second call.
 */
package com.fentato.job.personal.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;

public class DrawalWithAct_ViewBinding<T extends DrawalWithAct> implements Unbinder {
	protected T target;

	private View viewIgFinish;

	private View viewDrawalwithCommit;

	private View viewDrawlist;

	private View viewAllDraw;

	@UiThread
	public DrawalWithAct_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// A single lookup serves both the field and the listener; castView fails if the view is
		// not an ImageView.
		view = Utils.findRequiredView(source, R.id.ig_finish, "field 'ig_finish' and method 'OnClick'");
		target.ig_finish = Utils.castView(view, R.id.ig_finish, "field 'ig_finish'", ImageView.class);
		viewIgFinish = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		// Looked up only, with no click handling, because OnClick does not list these ids.
		target.et_drawal_money = Utils.findRequiredViewAsType(source, R.id.et_drawal_money, "field 'et_drawal_money'", EditText.class);
		target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_drawalwith_commit, "method 'OnClick'");
		viewDrawalwithCommit = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_drawlist, "method 'OnClick'");
		viewDrawlist = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_all_draw, "method 'OnClick'");
		viewAllDraw = view;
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

		target.ig_finish = null;
		target.et_drawal_money = null;
		target.tv_jifen = null;

		// Each kept view loses its listener so it no longer points back at the activity.
		viewIgFinish.setOnClickListener(null);
		viewIgFinish = null;
		viewDrawalwithCommit.setOnClickListener(null);
		viewDrawalwithCommit = null;
		viewDrawlist.setOnClickListener(null);
		viewDrawlist = null;
		viewAllDraw.setOnClickListener(null);
		viewAllDraw = null;

		this.target = null;
	}
}
