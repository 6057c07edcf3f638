/*
 * A pull-to-refresh header for the refresh layout: a vertical column with a frame-animation image
 * above a status text. The layout drives it through the RefreshHeader callbacks. Only
 * onStartAnimator, onFinish and onStateChanged act: they start or stop the animation and switch
 * the status text. The drag, color, initialization and release callbacks are empty, and horizontal
 * drag is reported as unsupported.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.refreshlayout.api.RefreshHeader;
import com.fentato.job.util.refreshlayout.api.RefreshKernel;
import com.fentato.job.util.refreshlayout.api.RefreshLayout;
import com.fentato.job.util.refreshlayout.constant.RefreshState;
import com.fentato.job.util.refreshlayout.constant.SpinnerStyle;

public class CustomHeader extends LinearLayout implements RefreshHeader {
    private TextView mHeaderText;
    private ImageView mProgressView;
    private AnimationDrawable animationDrawable;

    public CustomHeader(Context context) {
        this(context, null);
    }

    public CustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.VERTICAL);
        // Padding values here are raw pixels, not dp.
        this.setPadding(0, 0, 0, 15);
        mHeaderText = new TextView(context);
        mHeaderText.setPadding(0, 12, 0, 0);
        mHeaderText.setTextSize(UIUtil.dip2px(context, 6));
        mProgressView = new ImageView(context);
        mProgressView.setBackgroundResource(R.drawable.donghua);
        // The cast needs R.drawable.donghua to be a frame animation drawable, or construction
        // throws ClassCastException.
        animationDrawable = (AnimationDrawable) mProgressView.getBackground();

        addView(mProgressView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mHeaderText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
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

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {


    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        animationDrawable.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Stops the animation before showing the result. The text shown depends only on the
        // success flag.
        animationDrawable.stop();
        if (success) {
            mHeaderText.setText("刷新完成");
        } else {
            mHeaderText.setText("刷新失败");
        }
        return 500;//延迟500毫秒之后再弹回
    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None and PullDownToRefresh fall through together to reset the text and restart the
        // animation. Refreshing and ReleaseToRefresh change only the text, and any other state
        // leaves the text as it was.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("下拉刷新");
                animationDrawable.start();
                break;
            case Refreshing:
                mHeaderText.setText("正在刷新");
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("释放立即刷新");
                break;
        }
    }


}
