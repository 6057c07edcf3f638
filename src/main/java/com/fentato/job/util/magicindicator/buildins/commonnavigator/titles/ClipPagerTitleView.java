/*
 * Draws one line of text centered in a horizontally padded view, in one color while selected and
 * another otherwise. It reports its text width through TextWidth so the line indicator can size
 * itself to the text. Text changes remeasure and redraw, while selection callbacks only redraw.
 */
package com.fentato.job.util.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.fentato.job.util.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * A title drawn in textColor, or in clipColor while its page is selected.
 */
public class ClipPagerTitleView extends View implements IPagerTitleView, LinePagerIndicator.TextWidth {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";
    private int mTextColor = 0xff888888;
    private int mClipColor = 0xff000000;
    private boolean mSelected;

    public ClipPagerTitleView(Context context) {
        super(context);
        // 10dp of padding on the left and right, which onMeasure adds to the text width.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        // scaledDensity makes the default 16sp follow the user's font scale.
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        // Null becomes an empty string, so measuring and drawing never see null.
        mText = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public String getText() {
        return mText;
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    public void setClipColor(int color) {
        mClipColor = color;
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(int textSize) {
        mPaint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    @Override
    public int getContentWidth() {
        // Width in pixels, with the fraction truncated.
        return (int) mPaint.measureText(mText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int w = getContentWidth() + getPaddingLeft() + getPaddingRight();
        // Height is the font's ascent-to-descent span plus vertical padding; resolveSize then fits
        // both sizes to the parent's constraints.
        int h = (int) (fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float x = (getWidth() - mPaint.measureText(mText)) / 2;
        // Baseline that centers the glyph box vertically: ascent is negative, so with height 40,
        // ascent -15 and descent 4, y is 20 + 5.5 = 25.5.
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        mPaint.setColor(mSelected ? mClipColor : mTextColor);
        canvas.drawText(mText, x, y, mPaint);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mSelected = true;
        // Also sets the View's own selected state, besides the flag used for drawing.
        setSelected(true);
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mSelected = false;
        setSelected(false);
        invalidate();
    }
}
