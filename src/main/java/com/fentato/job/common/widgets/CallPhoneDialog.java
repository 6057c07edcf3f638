/*
 * A bottom dialog with one action item and a cancel entry. setItemStr and setYesOnclickListener
 * should be called before the first show, since onCreate reads the item text once. The window is
 * stretched to full width with zero decor padding and a transparent background, so only the
 * layout's own drawing shows. Tapping the item calls the listener if one is set and then
 * dismisses. Cancel, or a touch outside, only dismisses.
 */
package com.fentato.job.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentato.job.R;

/**
 * 打电话   底部弹框选项
 */

public class CallPhoneDialog extends Dialog {



    private String item1;
    private String titleStr;
    TextView tv_item_1;
    TextView tv_cancel;


    public CallPhoneDialog(@NonNull Context context, @StyleRes int i) {
        super(context, i);

    }

    public interface OnYesOnclickListener {
        void onItem1click();
    }


    private OnYesOnclickListener yesOnclickListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_dialog_call);
        this.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        Window window = this.getWindow();
        // Without removing the decor padding, the MATCH_PARENT width below would still leave gaps
        // at the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        // A transparent decor background keeps the default dialog frame from showing around the
        // layout.
        window.getDecorView().setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tv_item_1 = (TextView) this.findViewById(R.id.tv_item_1);
        tv_cancel = (TextView) this.findViewById(R.id.tv_cancel);

    }

    private void initData() {
        // Null or empty item text hides the item, leaving only cancel.
        if (TextUtils.isEmpty(item1)) {
            tv_item_1.setVisibility(View.GONE);
        } else {
            tv_item_1.setText(item1);
        }
    }

    /**
     * Only read in onCreate, so calling this later does not change a dialog that was already
     * created.
     */
    public void setItemStr(String item1) {
        this.item1 = item1;
    }

    private void initEvent() {
        tv_item_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onItem1click();
                }
                // Dismisses even when no listener is set, so one tap on the item always closes the
                // dialog.
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void setMyTitle(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setYesOnclickListener(OnYesOnclickListener yesOnclickListener) {

        this.yesOnclickListener = yesOnclickListener;
    }
}
