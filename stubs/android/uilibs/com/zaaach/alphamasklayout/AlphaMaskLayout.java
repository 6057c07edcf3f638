// Stand-in for AlphaMaskLayout: a FrameLayout that fades a black mask over its content in
// (showMask) and out (hideMask).
package com.zaaach.alphamasklayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AlphaMaskLayout extends FrameLayout {
    private int alphaFrom = 0;
    private int alphaTo = 0x7F;
    private int duration = 250;
    private int alpha;
    private boolean showing;
    private ValueAnimator animator;

    public AlphaMaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlphaFrom(int alphaFrom) {
        this.alphaFrom = alphaFrom;
    }

    public void setAlphaTo(int alphaTo) {
        this.alphaTo = alphaTo;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isMaskShowing() {
        return showing;
    }

    public void showMask() {
        showing = true;
        fade(alphaFrom, alphaTo);
    }

    public void hideMask() {
        showing = false;
        fade(alpha, alphaFrom);
    }

    private void fade(int from, int to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                alpha = (Integer) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (alpha > 0) {
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
        }
    }
}
