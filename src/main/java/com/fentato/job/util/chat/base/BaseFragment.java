/*
 * Base fragment that records its host activity on attach and shows at most one non-cancelable
 * loading dialog at a time.
 */
package com.fentato.job.util.chat.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.fentato.job.R;
import com.fentato.job.common.widgets.JobLodingDialog;

/**
 * 聊天面板 Fragment 的基类：持有宿主 Activity，提供加载框
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;
    private JobLodingDialog pd;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity stays null until the fragment is attached.
        mActivity = getActivity();
    }

    public void showProgressDialog() {
        // A second call while a dialog is showing does nothing, and without a context nothing is
        // shown.
        if (pd == null && getContext() != null) {
            pd = new JobLodingDialog(getContext(), R.style.MyDialog);
            pd.setMsg("请稍后...");
            pd.setCancelable(false);
            pd.show();
        }
    }

    public void dismissProgressDialog() {
        if (pd != null) {
            pd.dismiss();
            // Cleared so the next show builds a new dialog.
            pd = null;
        }
    }
}
