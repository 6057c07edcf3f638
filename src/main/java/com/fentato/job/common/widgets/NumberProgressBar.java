/*
 * Draws a thin progress line with the percentage text riding at its leading edge. Progress is
 * clamped to 0..max when it is set. onDraw takes the width left after reserving room for the text
 * and splits it into a reached part in the theme color, the label, and the remaining part in the
 * hint color.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.fentato.job.R;

/**
 * 带百分比数字的横向进度条(下载进度).
 */
public class NumberProgressBar extends View {

    private int mMax = 100;
    private int mProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Converts 2dp and 10sp to pixels once. Using scaledDensity for the text makes it follow
        // the user's font scale.
        mBarHeight = 2 * density;
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        // Zero or negative values are ignored, which keeps mMax safe to divide by in onDraw.
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public int getMax() {
        return mMax;
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one line of text plus the top and bottom padding. resolveSize respects an
        // exact or at-most height from the parent.
        int h = (int) (mPaint.descent() - mPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math truncates. Progress 37 of max 120 gives 3700 / 120 = 30, shown as "30%".
        String text = mProgress * 100 / mMax + "%";
        float textWidth = mPaint.measureText(text);
        float left = getPaddingLeft();
        // The label's width is taken off the track so the text never runs past the right edge.
        // With 300px free and a 30px label, 270px scale with progress.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float centerY = getHeight() / 2f;
        float reachedEnd = left + width * mProgress / mMax;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.theme_color));
        canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mPaint);
        canvas.drawText(text, reachedEnd, centerY - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.hint_color));
        canvas.drawRect(reachedEnd + textWidth, centerY - mBarHeight / 2, left + width + textWidth,
                centerY + mBarHeight / 2, mPaint);
    }
}
