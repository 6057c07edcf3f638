/*
 * Reports each measure pass to an optional listener with three heights: the largest height seen in
 * onSizeChanged, the height from the previous measure, and the height the parent offers now. The
 * listener runs before oldHeight is updated, so its second argument is always the previous pass.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLineLayout extends LinearLayout {
    OnMeasureListener onMeasureListener;
    /**
     * Only grows. onSizeChanged raises it and nothing lowers it.
     */
    int maxHeight = 0;
    /**
     * 0 until the first measure pass has run.
     */
    int oldHeight;

    public MyLineLayout(Context context) {
        super(context);
    }

    public MyLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the size from the parent's spec, not a measured height.
        int currentHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (onMeasureListener != null) {
            onMeasureListener.onMeasure(maxHeight, oldHeight, currentHeight);
        }
        oldHeight = currentHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > maxHeight) {
            maxHeight = h;
        }
    }

    public interface OnMeasureListener {
        /**
         * 测量回调
         *
         * @param maxHeight     出现过的最大高度
         * @param oldHeight     上次测量的高度
         * @param currentHeight 当前高度
         */
        void onMeasure(int maxHeight, int oldHeight, int currentHeight);
    }
}
