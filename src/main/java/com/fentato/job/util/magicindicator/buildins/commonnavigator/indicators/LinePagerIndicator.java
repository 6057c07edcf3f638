/*
 * Draws a rounded bar along the bottom edge that slides and stretches between titles as the pager
 * scrolls. onPositionDataProvide hands over the title views, whose left and right edges give each
 * title's center, and onPageScrolled stores the page index and fraction. Every setter and callback
 * invalidates, so onDraw recomputes the bar from these fields. The bar's width per title depends
 * on the mode: a fixed lineWidth, the text width from titles that implement TextWidth, or the
 * whole title view.
 */
package com.fentato.job.util.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.fentato.job.util.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A line at the bottom under the current title, sliding with the pager.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** Line as wide as the title view. */
    public static final int MODE_MATCH_EDGE = 0;
    /** Line as wide as the title text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** Line of lineWidth. */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Starts empty, so onDraw draws nothing until titles are provided.
     */
    private List<View> mTitles = new ArrayList<>();
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        // Defaults are 3dp high and 10dp wide, converted to pixels by density; at density 2 that
        // is 6px and 20px.
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> titles) {
        mTitles = titles;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    private float halfWidth(View title) {
        if (mMode == MODE_EXACTLY) {
            return mLineWidth / 2;
        }
        // In wrap mode, a title that does not implement TextWidth falls back to its full view
        // width.
        if (mMode == MODE_WRAP_CONTENT && title instanceof TextWidth) {
            return ((TextWidth) title).getContentWidth() / 2f;
        }
        return title.getWidth() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitles.isEmpty()) {
            return;
        }
        // Both indices are clamped into the list, so on the last page next is the same view as cur
        // and the bar does not move past it.
        View cur = mTitles.get(Math.min(Math.max(mPosition, 0), mTitles.size() - 1));
        View next = mTitles.get(Math.min(Math.max(mPosition + 1, 0), mTitles.size() - 1));
        float curX = (cur.getLeft() + cur.getRight()) / 2f;
        float nextX = (next.getLeft() + next.getRight()) / 2f;
        // Linear blend by the scroll fraction: centers 50 and 150 with offset 0.25 give 75, and
        // the half width blends the same way.
        float centerX = curX + (nextX - curX) * mOffset;
        float half = halfWidth(cur) + (halfWidth(next) - halfWidth(cur)) * mOffset;
        mRect.set(centerX - half, getHeight() - mLineHeight, centerX + half, getHeight());
        canvas.drawRoundRect(mRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }

    /** Titles that can tell the width of their text. */
    public interface TextWidth {
        int getContentWidth();
    }
}
