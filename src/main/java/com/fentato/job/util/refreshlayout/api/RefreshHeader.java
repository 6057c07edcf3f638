/*
 * Methods a pull-down header view implements so a refresh layout can get its View and
 * SpinnerStyle, push colors to it, hand it a RefreshKernel, and report drags, release, animation
 * start, state changes and finish to it. The int returned by onFinish is a delay in milliseconds.
 */
package com.fentato.job.util.refreshlayout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.fentato.job.util.refreshlayout.constant.RefreshState;
import com.fentato.job.util.refreshlayout.constant.SpinnerStyle;

/**
 * A pull-down header view placed in a SmartRefreshLayout.
 */
public interface RefreshHeader {
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /**
     * The kernel gives the header a way back to its RefreshLayout through getRefreshLayout().
     */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** @return how long (ms) the header stays before springing back */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);
}
