/*
 * Binds HRNoticeAct's five view fields to views looked up by id under a root view, and clears them
 * again on unbind. The constructor must run before the activity uses those fields. Each lookup
 * also casts the view to the field's type; the quoted field name is the label a failed lookup is
 * reported under.
 */
package com.fentato.job.hr.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class HRNoticeAct_ViewBinding<T extends HRNoticeAct> implements Unbinder {
    protected T target;

    @UiThread
    public HRNoticeAct_ViewBinding(T target, View source) {
        this.target = target;
        target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
        target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", SwipeRecyclerView.class);
        target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null){ throw new IllegalStateException("Bindings already cleared."); }

        // Nulling each field drops the activity's references to the views, so none of them is used
        // after unbinding.
        target.cab_title = null;
        target.srl_list = null;
        target.ll_content = null;
        target.rl_list = null;
        target.sp_state = null;

        this.target = null;
    }
}
