/*
 * A tip dialog with one button. The setters store an image resource, the tip text and the button
 * text in fields, and onCreate copies them into the views when the dialog is first shown. The
 * setters must therefore be called before the first show. Pressing the button closes the dialog
 * and then calls the listener, if there is one.
 */
package com.fentato.job.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentato.job.R;

/**
 * 单按钮提示弹框: 图片、提示文字和一个按钮. 不设置时提示"投递成功".
 */
public class JobTipDialog extends Dialog {

    /**
     * Zero means no image, so onCreate hides the ImageView instead of loading a resource.
     */
    private int resId;
    private String tipStr = "投递成功";
    private String yesStr = "我知道了";
    private onYesOnclickListener yesOnclickListener;

    public JobTipDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job_tip);
        setCanceledOnTouchOutside(true);
        ImageView iv_tip = (ImageView) findViewById(R.id.iv_tip);
        TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
        TextView yes = (TextView) findViewById(R.id.yes);
        if (resId != 0) {
            iv_tip.setImageResource(resId);
        } else {
            iv_tip.setVisibility(View.GONE);
        }
        tv_tip.setText(tipStr);
        yes.setText(yesStr);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it is already closing when the listener runs.
                dismiss();
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setTip(String tip) {
        tipStr = tip;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // A null label keeps the current button text. The listener is replaced either way, so
        // passing null clears it.
        if (str != null) yesStr = str;
        yesOnclickListener = onYesOnclickListener;
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }
}
