/*
 * Butter Knife binding for LoginAct. The constructor finds each required view in source, casts and
 * assigns the twelve annotated fields, and routes clicks on nine views to target.OnClick through
 * DebouncingOnClickListener. It keeps its own reference to every clickable view so unbind can
 * detach the listeners after clearing the activity's fields. unbind works once; a second call
 * throws, because target is nulled at its end.
 */
package com.fentato.job.common.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;

public class LoginAct_ViewBinding<T extends LoginAct> implements Unbinder {
    protected T target;

    /**
     * These view fields exist only so unbind can remove click listeners; the tip, tip2 and qq
     * views have no activity field, so these are their only references.
     */
    private View loginBtnView;

    private View loginTypeView;

    private View loginWechatView;

    private View loginViewView;

    private View nextCodeView;

    private View qqView;

    private View forgetView;

    private View tip2View;

    private View tipView;

    /**
     * Each findRequiredView call throws with the given description if the id is missing from
     * source, so the layout must contain every id listed here.
     */
    @UiThread
    public LoginAct_ViewBinding(T target, View source) {
        this.target = target;


        View view;

        // The id tv_next_code is bound to the field tv_next_btn; the names differ, so the layout
        // and LoginAct must keep this pairing.
        view = Utils.findRequiredView(source, R.id.tv_next_code, "field 'tv_next_btn' and method 'OnClick'");
        target.tv_next_btn = Utils.castView(view, R.id.tv_next_code, "field 'tv_next_btn'", TextView.class);
        nextCodeView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap on a button
        // reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });

        // ll is bound as a field only, with no click listener.
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.iv_login_wechat, "field 'iv_login_wechat' and method 'OnClick'");
        target.iv_login_wechat = Utils.castView(view, R.id.iv_login_wechat, "field 'iv_login_wechat'", ImageView.class);
        loginWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_login_view, "field 'iv_login_view' and method 'OnClick'");
        target.iv_login_view = Utils.castView(view, R.id.iv_login_view, "field 'iv_login_view'", ImageView.class);
        loginViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_login_btn, "field 'tv_login_btn' and method 'OnClick'");
        target.tv_login_btn = Utils.castView(view, R.id.tv_login_btn, "field 'tv_login_btn'", TextView.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tv_login_type' and method 'OnClick'");
        target.tv_login_type = Utils.castView(view, R.id.tv_login_type, "field 'tv_login_type'", TextView.class);
        loginTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_login_forget, "field 'tv_login_forget' and method 'OnClick'");
        target.tv_login_forget = Utils.castView(view, R.id.tv_login_forget, "field 'tv_login_forget'", TextView.class);
        forgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });

        // These five views are only assigned to fields; none of them gets a listener.
        target.ll_login_password = Utils.findRequiredViewAsType(source, R.id.ll_login_password, "field 'll_login_password'", LinearLayout.class);

        target.ll_login_code = Utils.findRequiredViewAsType(source, R.id.ll_login_code, "field 'll_login_code'", LinearLayout.class);

        target.et_login_mobile = Utils.findRequiredViewAsType(source, R.id.et_login_mobile, "field 'et_login_mobile'", EditText.class);

        target.et_login_usercount = Utils.findRequiredViewAsType(source, R.id.et_login_usercount, "field 'et_login_usercount'", EditText.class);

        target.et_login_password = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'et_login_password'", EditText.class);

        // tv_login_tip2, tv_login_tip and iv_login_qq only feed OnClick, so each gets a listener
        // and no field is set.
        view = Utils.findRequiredView(source, R.id.tv_login_tip2, "method 'OnClick'");
        tip2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_login_tip, "method 'OnClick'");
        tipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_login_qq, "method 'OnClick'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    /**
     * Clears the activity's fields first, then detaches every listener and drops the view
     * references, and nulls target last.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeat call throws instead of touching
        // cleared references.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.tv_next_btn = null;
        target.ll = null;
        target.iv_login_wechat = null;
        target.iv_login_view = null;
        target.tv_login_btn = null;
        target.tv_login_type = null;
        target.tv_login_forget = null;
        target.ll_login_password = null;
        target.ll_login_code = null;
        target.et_login_mobile = null;
        target.et_login_usercount = null;
        target.et_login_password = null;
        // Removing the listener stops a late click from calling OnClick on an activity whose
        // fields are now null.
        nextCodeView.setOnClickListener(null);
        nextCodeView = null;

        loginWechatView.setOnClickListener(null);
        loginWechatView = null;

        loginViewView.setOnClickListener(null);
        loginViewView = null;

        loginBtnView.setOnClickListener(null);
        loginBtnView = null;

        loginTypeView.setOnClickListener(null);
        loginTypeView = null;

        forgetView.setOnClickListener(null);
        forgetView = null;


        tip2View.setOnClickListener(null);
        tip2View = null;

        tipView.setOnClickListener(null);
        tipView = null;

        qqView.setOnClickListener(null);
        qqView = null;
        // Nulled last, so the guard above only treats the binding as cleared after all teardown
        // steps have run.
        this.target = null;
    }

}
