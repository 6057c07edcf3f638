/*
 * Moves a lone caret back to the end of the text whenever it lands anywhere else.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 光标始终停在文字末尾的输入框.
 */
public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 只纠正单个光标, 不影响选中一段文字
        if (getText() != null && selStart == selEnd && selStart != getText().length()) {
            // setSelection fires onSelectionChanged again, but the caret is then at the end, so
            // the check fails and the call does not repeat.
            setSelection(getText().length());
        }
    }
}
