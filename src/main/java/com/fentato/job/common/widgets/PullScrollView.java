/*
 * Adds an elastic pull to this ScrollView while it is scrolled to its top. Dragging down shifts
 * the first child down by half the finger's travel, capped at 0.6 of the header's height, and
 * enlarges the header image to fill the gap. dispatchTouchEvent records where each gesture starts,
 * and onTouchEvent turns later moves into a pull amount. On release both views animate back, and
 * onTurn may be called. Nothing happens until a header is set and laid out.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 顶部下拉时放大头部背景图、内容随手指下移, 松手回弹; 拉过头部高度的 1/3 时回调 onTurn.
 */
public class PullScrollView extends ScrollView {

    private static final float MAX_PULL_RATIO = 0.6f;

    private ImageView mHeader;
    private OnTurnListener mOnTurnListener;
    /**
     * -1 means no start has been recorded. It is reset on up or cancel and taken again on the
     * first move at the top.
     */
    private float mStartY = -1;
    private float mPull;

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeader(ImageView header) {
        mHeader = header;
    }

    public void setOnTurnListener(OnTurnListener listener) {
        mOnTurnListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded here because a child may consume ACTION_DOWN, and then onTouchEvent would
            // never see it.
            mStartY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeader == null || getChildCount() == 0 || mHeader.getHeight() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0) {
                    if (mStartY < 0) mStartY = ev.getY();
                    // Half the finger's distance, capped. On a 300px header, a 200px drag pulls
                    // 100px, and a 500px drag pulls 180px, which is the 0.6 cap.
                    float pull = Math.min((ev.getY() - mStartY) / 2, mHeader.getHeight() * MAX_PULL_RATIO);
                    if (pull > 0) {
                        setPull(pull);
                        // Consuming the move stops the ScrollView from also scrolling while the
                        // pull is active.
                        return true;
                    } else if (mPull > 0) {
                        setPull(0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mStartY = -1;
                if (mPull > 0) {
                    // onTurn fires only when the pull is more than a third of the header. With a
                    // 300px header that means more than 100px.
                    if (mPull > mHeader.getHeight() / 3f && mOnTurnListener != null) {
                        mOnTurnListener.onTurn();
                    }
                    mPull = 0;
                    getChildAt(0).animate().translationY(0).setDuration(200).start();
                    mHeader.animate().scaleX(1).scaleY(1).setDuration(200).start();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 内容下移 pull, 头部以底边为轴放大同样的高度, 顶边保持贴住
     */
    private void setPull(float pull) {
        mPull = pull;
        View content = getChildAt(0);
        content.setTranslationY(pull);
        float h = mHeader.getHeight();
        // The scale (h + pull) / h grows the header by exactly pull pixels: 300px plus 60px gives
        // 1.2.
        float scale = (h + pull) / h;
        mHeader.setPivotX(mHeader.getWidth() / 2f);
        mHeader.setPivotY(h);
        mHeader.setScaleX(scale);
        mHeader.setScaleY(scale);
    }

    public interface OnTurnListener {
        void onTurn();
    }
}
