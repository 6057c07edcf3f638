/*
 * A centered TextView used as the pull-down header, showing an optional brand line above a state
 * message. onStateChanged and onFinish replace the message, and show() rebuilds the text. onMoving
 * fades the view in as the pull grows; the other callbacks do nothing.
 */
package com.fentato.job.util.refresheader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fentato.job.util.refreshlayout.api.RefreshHeader;
import com.fentato.job.util.refreshlayout.api.RefreshKernel;
import com.fentato.job.util.refreshlayout.api.RefreshLayout;
import com.fentato.job.util.refreshlayout.constant.RefreshState;
import com.fentato.job.util.refreshlayout.constant.SpinnerStyle;

/**
 * Default pull-down header: a brand line (initWithString) over the refresh state text.
 */
public class StoreHouseHeader extends TextView implements RefreshHeader {
    private String mBrand = "";
    private String mStateText = "下拉刷新";

    public StoreHouseHeader(Context context) {
        this(context, null);
    }

    public StoreHouseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Minimum height of 60dp; SmartRefreshLayout uses the measured height as the refresh
        // threshold.
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(0xff666666);
        // Shows the initial message right away, before any state callback.
        show();
    }

    public void initWithString(String brand) {
        mBrand = brand == null ? "" : brand;
        show();
    }

    private void show() {
        // An empty brand shows only the message; otherwise the brand and the message go on two
        // lines.
        setText(mBrand.isEmpty() ? mStateText : mBrand + "\n" + mStateText);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // The first color paints the background and the second the text; further colors are
        // ignored.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setTextColor(colors[1]);
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Alpha rises with the pull fraction from 0.3: percent 0 gives 0.3, 0.5 gives 0.8, and 0.7
        // or more gives 1.
        setAlpha(Math.min(1f, 0.3f + percent));
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mStateText = success ? "刷新完成" : "刷新失败";
        show();
        // SmartRefreshLayout waits this many milliseconds before springing back, so the finish
        // message stays visible.
        return 300;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mStateText = "下拉刷新";
                break;
            case ReleaseToRefresh:
                mStateText = "释放立即刷新";
                break;
            case Refreshing:
                mStateText = "正在刷新...";
                break;
            // Other states, such as RefreshFinish, keep the current message, so the finish text
            // from onFinish stays.
            default:
                return;
        }
        show();
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }
}
