/*
 * Builds a grid layout manager that refuses to scroll in either direction. The grid grows with its
 * content and moves with the scrolling container around it.
 */
package com.fentato.job.hr.mine.act;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 嵌在滚动布局里的图片网格：自身不滚动，随外层一起滑动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false for both axes turns the RecyclerView's own scrolling off entirely.
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
