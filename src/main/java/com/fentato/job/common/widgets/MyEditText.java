/*
 * An EditText for use inside a scrolling parent. On each move event it clears any earlier request
 * that blocked the parent from intercepting touches, so the parent can take a drag and scroll
 * while taps still reach the field.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 解决scrollview与EditText的冲突问题
 */
public class MyEditText extends AppCompatEditText {
    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }

}
