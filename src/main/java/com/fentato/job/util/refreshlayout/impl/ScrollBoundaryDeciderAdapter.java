package com.fentato.job.util.refreshlayout.impl;

import android.view.View;
import android.view.ViewGroup;

/**
 * Decides whether the content is at its edge, so a pull may refresh or load more.
 */
public class ScrollBoundaryDeciderAdapter {

    /** True when nothing in the content can scroll further up. */
    public boolean canRefresh(View content) {
        return !canScroll(content, -1);
    }

    /** True when nothing in the content can scroll further down. */
    public boolean canLoadMore(View content) {
        return !canScroll(content, 1);
    }

    /** Whether the view or any visible descendant can scroll vertically in the direction. */
    public static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
