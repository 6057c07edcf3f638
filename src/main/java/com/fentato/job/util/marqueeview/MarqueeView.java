/*
 * A RecyclerView with a vertical LinearLayoutManager that, while attached to a window, advances by
 * a small step every tick and jumps back to the first item once it can scroll no further.
 */
package com.fentato.job.util.marqueeview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A vertical list that keeps scrolling up by itself and starts over at the end.
 */
public class MarqueeView extends RecyclerView {
    /**
     * Delay between steps, in milliseconds.
     */
    private static final int INTERVAL = 40;
    private final int mStep;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (canScrollVertically(1)) {
                scrollBy(0, mStep);
            } else if (getAdapter() != null && getAdapter().getItemCount() > 0) {
                scrollToPosition(0);
            }
            // Reschedules itself on every run, even when there is nothing to scroll, so only
            // detaching stops it.
            postDelayed(this, INTERVAL);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // About one dp per step and never below one pixel; density 1.5 gives 1.
        mStep = Math.max(1, (int) getResources().getDisplayMetrics().density);
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a repeated attach from running two loops at once.
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
