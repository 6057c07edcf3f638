/*
 * Builds a bottom sheet with up to three option rows, an optional title and a cancel row. The
 * setters store the text and the listener in fields. onCreate runs when the dialog is first shown
 * and copies them into the layout, so setter calls made later do not change a dialog that is
 * already showing. Tapping an option closes the dialog and then calls the listener method that
 * matches its row.
 */
package com.fentato.job.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentato.job.R;

/**
 * 底部弹框, 最多三个选项加取消. 空文字的选项和标题不显示. 点选项后关闭弹框.
 */
public class MyBottomDialog extends Dialog {

    private String titleStr;
    /**
     * Always three slots, one for each option row. A null or empty slot hides its row, and the
     * default array of nulls hides all three rows.
     */
    private String[] items = new String[3];
    private OnYesOnclickListener yesOnclickListener;

    public MyBottomDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    public interface OnYesOnclickListener {
        void onItem1click();

        void onItem2click();

        void onItem3click();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_bottom);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width below really reach both screen
        // edges along the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(titleStr);
        title.setVisibility(TextUtils.isEmpty(titleStr) ? View.GONE : View.VISIBLE);
        int[] ids = {R.id.tv_item_1, R.id.tv_item_2, R.id.tv_item_3};
        for (int i = 0; i < ids.length; i++) {
            TextView tv = (TextView) findViewById(ids[i]);
            tv.setText(items[i]);
            tv.setVisibility(TextUtils.isEmpty(items[i]) ? View.GONE : View.VISIBLE);
            // Copied into a final local so each listener keeps its own row index. Row 0 calls
            // onItem1click, row 1 calls onItem2click, and any other row calls onItem3click.
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (yesOnclickListener == null) return;
                    if (index == 0) {
                        yesOnclickListener.onItem1click();
                    } else if (index == 1) {
                        yesOnclickListener.onItem2click();
                    } else {
                        yesOnclickListener.onItem3click();
                    }
                }
            });
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setItemStr(String item1, String item2, String item3) {
        // Replaces the array with exactly three entries, so onCreate can read slots 0 to 2 without
        // a bounds check.
        items = new String[]{item1, item2, item3};
    }

    public void setMyTitle(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setYesOnclickListener(OnYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }
}
