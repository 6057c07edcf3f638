/*
 * Base fragment that inflates the layout id from setContentView() and binds it with ButterKnife.
 * It then builds a ClassicsFooter for refresh lists and calls iniView(). setUserVisibleHint
 * records visibility and calls onChecked() each time the fragment becomes visible, which can come
 * before the view exists. One loading dialog in pd is shown and dismissed by the helpers at the
 * end.
 */
package com.fentato.job.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fentato.job.R;
import com.fentato.job.common.widgets.JobLodingDialog;
import com.fentato.job.util.refreshlayout.footer.ClassicsFooter;

public abstract class NewBaseFrg extends Fragment {
    public ClassicsFooter mClassicsFooter;
    protected JobLodingDialog pd;
    protected View view;
    /**
     * Assigned in onCreateView. The dialog helpers build with it, so they need the view created
     * first.
     */
    private Context context;
    private Unbinder binder;

    /**
     * 当前fragment是否可见
     */
    protected boolean isVisible = false;
    /**
     * Fragment的View加载完毕的标记
     */
    protected boolean isInit = false;
    /**
     * 是否加载过数据
     */
    protected boolean isLoad = false;

    /**
     * 选中时回调
     */
    public abstract void onChecked();

    /**
     * @return 获取Fragment的布局
     * @作用 子类需要重写该方法，并且返回自己的布局ID
     */
    protected abstract int setContentView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        view = inflater.inflate(setContentView(), container, false);
        // onDestroyView resets this flag together with isLoad, so a recreated view starts as not
        // yet loaded.
        isInit = true;
        binder = ButterKnife.bind(this, view);
        context = getContext();
        // A new footer is made for each created view, tied to the current context.
        mClassicsFooter = new ClassicsFooter(context);
        iniView();
        return view;
    }

    /**
     * 进行数据初始化操作
     */
    protected abstract void iniView();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onChecked runs on every switch to visible. A pager can set this hint before
        // onCreateView, so implementations cannot assume bound views or context.
        if (isVisibleToUser) {
            isVisible = true;
            onChecked();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
        // The null check covers a destroy without a prior bind.
        if (binder != null) {
            binder.unbind();
        }
    }

    public void showProgressDialog(BaseAct.ProgressCancelListener listener) {
        if (pd == null) {
//            没有监听时不能点击取消
            boolean cancelable = listener == null ? false : true;
            // Uses the context from onCreateView. Before that, context is null.
            pd = new JobLodingDialog(context, R.style.MyDialog);
            pd.setMsg("请稍后...");
            pd.setCancelable(cancelable);
            if (cancelable) {
                // A user cancel only calls the listener. pd stays set until dismissProgressDialog
                // clears it.
                pd.setOnCancelListener(dialog -> listener.onCancelProgress());
            }
            if (!pd.isShowing()) {
                pd.show();
            }
        }
    }

    /**
     * 销毁过渡请求框
     */
    public void dismissProgressDialog() {
        if (pd != null) {
            // Clearing pd lets the next show call build a fresh dialog; calling this with no
            // dialog does nothing.
            pd.dismiss();
            pd = null;
        }
    }
}
