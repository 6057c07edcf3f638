/*
 * Turns a horizontal RecyclerView into a snapping card gallery. A scroll listener rescales every
 * visible card on each scroll, and records the card nearest the center once scrolling stops.
 * scrollToCurrent is posted so it runs after layout, when widths are known. It clamps the stored
 * position, scrolls that card to the middle, then posts a rescale.
 */
package com.fentato.job.util.card;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Card gallery on a horizontal RecyclerView: cards snap to the center, the centered card is full
 * size and the others shrink with their distance from the center.
 */
public class CardScaleHelper {
    /**
     * Scale of a card whose midpoint is one card width or more from the center.
     */
    private static final float MIN_SCALE = 0.85f;
    private RecyclerView mRecyclerView;
    /**
     * Adapter position of the centered card. It can be set before attaching and is clamped when
     * used.
     */
    private int mCurrentItemPos;

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // A RecyclerView takes one snap helper; a second attach keeps the first.
        if (recyclerView.getOnFlingListener() == null) {
            new LinearSnapHelper().attachToRecyclerView(recyclerView);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Runs on every scroll step, so the sizes follow the finger continuously.
                scaleCards();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View center = centerChild();
                    if (center != null) {
                        // Only the settled position is stored, not the positions passed
                        // mid-scroll.
                        mCurrentItemPos = rv.getChildAdapterPosition(center);
                    }
                }
            }
        });
        // Posted so the RecyclerView and its first child have been measured before the offset is
        // worked out.
        recyclerView.post(this::scrollToCurrent);
    }

    public void setCurrentItemPos(int currentItemPos) {
        mCurrentItemPos = currentItemPos;
        if (mRecyclerView != null) {
            // Without a RecyclerView the value is only stored; attachToRecyclerView will scroll to
            // it later.
            mRecyclerView.post(this::scrollToCurrent);
        }
    }

    public int getCurrentItemPos() {
        return mCurrentItemPos;
    }

    /** Centers the current card, clamped to the cards there are. */
    private void scrollToCurrent() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0
                || !(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // Clamps to the valid range: with 10 cards, 12 becomes 9 and -1 becomes 0.
        mCurrentItemPos = Math.max(0, Math.min(mCurrentItemPos, adapter.getItemCount() - 1));
        View first = mRecyclerView.getChildAt(0);
        // Uses the first visible child's width as the card width. With no child it is 0, and the
        // offset is half the list width.
        int cardWidth = first == null ? 0 : first.getWidth();
        ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                .scrollToPositionWithOffset(mCurrentItemPos, (mRecyclerView.getWidth() - cardWidth) / 2);
        mRecyclerView.post(this::scaleCards);
    }

    private View centerChild() {
        View best = null;
        // Measures each child's midpoint against the list's midpoint. On a tie, the earlier child
        // wins because the comparison is strict.
        int center = mRecyclerView.getWidth() / 2;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    private void scaleCards() {
        int center = mRecyclerView.getWidth() / 2;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            // At least 1, so a child not yet measured does not divide by zero.
            int width = Math.max(1, child.getWidth());
            float fraction = Math.min(1f, Math.abs((child.getLeft() + child.getRight()) / 2 - center) / (float) width);
            // Shrinks linearly with distance: for a card 800 px wide whose midpoint is 400 px off
            // center, the fraction is 0.5 and the scale is 0.925.
            float scale = 1f - (1f - MIN_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
