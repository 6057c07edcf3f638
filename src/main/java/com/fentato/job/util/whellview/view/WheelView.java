/*
 * Implements a vertical picker whose scroll state is the fractional item index pos, with whole
 * numbers meaning an item sits exactly in the centre row. Touch moves pos directly; on release,
 * fling or smoothTo hands a pixel offset (pos times itemHeight) to the OverScroller. The animator
 * Runnable then polls the scroller every 16 ms and converts pixels back into items. When the
 * scroller ends, the animator either starts a short snap to the nearest item or calls settle,
 * which commits the index to current and notifies the listener. Cyclic mode wraps indices modulo
 * the item count where the other mode clamps them.
 */
package com.fentato.job.util.whellview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.fentato.job.util.pickerview.adapter.ArrayWheelAdapter;
import com.fentato.job.util.whellview.listener.OnItemSelectedListener;

/**
 * 滚轮选择控件：拖动、惯性滚动后停在某一项，停止时回调 OnItemSelectedListener。
 * 点击上下的项会滚到该项。
 */
public class WheelView extends View {

    /**
     * Rows the measured height holds; it also bounds which rows onDraw tries and how fast they
     * fade.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Works in pixels, not items, so every value passed in is pos or an index multiplied by
     * itemHeight().
     */
    private final OverScroller scroller;
    private final int touchSlop;
    /**
     * Obtained on the first touch event of a gesture and recycled at up or cancel.
     */
    private VelocityTracker tracker;
    private ArrayWheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private float lineSpacingMultiplier = 2.0f;
    private String label;
    // 居中位置对应的项（带小数，滚动中）
    private float pos;
    /**
     * Last settled index; only setCurrentItem and settle change it, and only settle notifies the
     * listener.
     */
    private int current;
    /**
     * downY is compared with the whole drag for the slop test; lastY gives the per-event delta.
     */
    private float downY, lastY;
    /**
     * Stays false for a gesture within touchSlop, and the release is then handled as a tap.
     */
    private boolean moved;

    /**
     * Frame loop that reposts itself while the scroller runs; each path that starts the scroller
     * posts it once.
     */
    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            float ih = itemHeight();
            if (scroller.computeScrollOffset()) {
                // setPos clamps in non-cyclic mode, so an overshooting fling stops at the first or
                // last item.
                setPos(scroller.getCurrY() / ih);
                postDelayed(this, 16);
                return;
            }
            // Snaps only if more than one pixel off: with pos 3.4 and a 60 px row the gap is 24
            // px, so smoothTo(3) runs; when that ends the gap is within 1 px and settle(3)
            // commits.
            int k = Math.round(pos);
            if (Math.abs(pos - k) * ih > 1) {
                smoothTo(k);
            } else {
                settle(k);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Every size in the view is derived from this 18sp text size through itemHeight().
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        // Re-applying current clamps it to the new count and stops any running scroll; layout is
        // redone because width depends on item texts.
        setCurrentItem(current);
        requestLayout();
    }

    public ArrayWheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        removeCallbacks(animator);
        int n = count();
        // With no adapter the index is only floored at 0 and kept, so setCurrentItem(7) before an
        // adapter of 5 items becomes 4 when setAdapter runs.
        current = n == 0 ? Math.max(index, 0) : Math.max(0, Math.min(index, n - 1));
        pos = current;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        // Measured height is itemHeight() times VISIBLE_ITEMS, so changing the multiplier needs a
        // new layout.
        requestLayout();
    }

    /** 只在中间一行显示的单位（如“年”） */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Row height is the larger of the font's ascent-to-descent span and the text size, times
        // the multiplier: a 63 px span and a 54 px size give 126 px with the default 2.0.
        return Math.max(fm.descent - fm.ascent, paint.getTextSize()) * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the widest of a five-character placeholder (plus label, if any) and each item's
        // text; item texts are measured without the label.
        float w = paint.measureText(label == null ? "00000" : "00000" + label);
        for (int i = 0; i < count(); i++) {
            w = Math.max(w, paint.measureText(String.valueOf(adapter.getItem(i))));
        }
        int width = (int) w + getPaddingLeft() + getPaddingRight();
        // resolveSize lets the parent's measure spec cap or replace these wanted sizes.
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) {
            return;
        }
        float ih = itemHeight();
        float cy = getHeight() / 2f;
        paint.setColor(0xffd5d5d5);
        // Two divider lines one row apart bracket the centre row.
        canvas.drawLine(0, cy - ih / 2, getWidth(), cy - ih / 2, paint);
        canvas.drawLine(0, cy + ih / 2, getWidth(), cy + ih / 2, paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Offset from a row's centre y to the text baseline that centres the glyphs vertically.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // Tries eight rows starting three above floor(pos): pos 4.3 gives k from 1 to 8, covering
        // partly visible rows at both edges while scrolling.
        int first = (int) Math.floor(pos) - VISIBLE_ITEMS / 2 - 1;
        for (int k = first; k <= first + VISIBLE_ITEMS + 2; k++) {
            // The double modulo keeps negative k in range: k = -1 with n = 10 gives 9; without
            // cycling, rows outside 0..n-1 are skipped.
            int idx = cyclic ? ((k % n) + n) % n : k;
            if (idx < 0 || idx >= n) {
                continue;
            }
            float d = Math.abs(k - pos);
            // setAlpha follows setColor because setColor also replaces the alpha channel.
            paint.setColor(d < 0.5f ? 0xff2a2a2a : 0xffa8a8a8);
            // Alpha falls by a third per row of distance, with a floor of 0.2: d = 1.5 gives 0.5,
            // so about 127.
            paint.setAlpha((int) (255 * Math.max(0.2f, 1 - d / (VISIBLE_ITEMS / 2 + 1))));
            String s = String.valueOf(adapter.getItem(idx));
            // Each row is offset from the centre by its fractional distance from pos, times the
            // row height.
            canvas.drawText(s, (getWidth() - paint.measureText(s)) / 2, cy + (k - pos) * ih + baseline, paint);
        }
        if (label != null) {
            paint.setColor(0xff2a2a2a);
            // The label sits 4 px right of the current item's text and uses current, not pos, so
            // it follows the settled item while scrolling.
            String s = String.valueOf(adapter.getItem(current));
            canvas.drawText(label, (getWidth() + paint.measureText(s)) / 2 + 4, cy + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (count() == 0) {
            // Returning false leaves an empty wheel's touches to other views.
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or snap so the finger takes over from the present
                // pos.
                scroller.forceFinished(true);
                removeCallbacks(animator);
                downY = lastY = e.getY();
                moved = false;
                if (getParent() != null) {
                    // Keeps enclosing scrolling containers from taking the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(e.getY() - downY) > touchSlop) {
                    moved = true;
                }
                // Each move applies, even within the slop; dragging down gives a positive delta
                // and lowers pos, bringing earlier items to the centre.
                setPos(pos - (e.getY() - lastY) / itemHeight());
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved) {
                    // 点击：把点中的那一行滚到中间
                    smoothTo(Math.round(pos) + (e.getActionMasked() == MotionEvent.ACTION_UP ? Math.round((e.getY() - getHeight() / 2f) / itemHeight()) : 0));
                } else {
                    // Pixels per second; the sign is flipped because an upward finger gives a
                    // negative velocity while pos and the scroller's y must grow.
                    tracker.computeCurrentVelocity(1000);
                    fling(-tracker.getYVelocity());
                }
                // The tracker is released and nulled so the next gesture obtains a fresh one.
                tracker.recycle();
                tracker = null;
                break;
        }
        return true;
    }

    private void setPos(float p) {
        // Non-cyclic pos is held in 0..count-1; cyclic pos may grow past the item count until
        // settle wraps it.
        pos = cyclic ? p : Math.max(0, Math.min(p, count() - 1));
        invalidate();
    }

    private void fling(float velocityY) {
        float ih = itemHeight();
        // In cyclic mode the fling range is effectively unbounded; otherwise it spans the pixel
        // offsets of the first to the last item.
        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
        int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((count() - 1) * ih);
        scroller.fling(0, (int) (pos * ih), 0, (int) velocityY, 0, 0, min, max);
        postDelayed(animator, 16);
    }

    private void smoothTo(int k) {
        if (!cyclic) {
            k = Math.max(0, Math.min(k, count() - 1));
        }
        float ih = itemHeight();
        int from = (int) (pos * ih);
        // Scrolls from the current pixel offset to item k over 250 ms; the animator then settles
        // on k.
        scroller.startScroll(0, from, 0, (int) (k * ih) - from, 250);
        postDelayed(animator, 16);
    }

    private void settle(int k) {
        int n = count();
        // A cyclic pos of 12 with 10 items settles on 2; resetting pos to that index draws the
        // same rows because drawing wraps too.
        int idx = cyclic ? ((k % n) + n) % n : Math.max(0, Math.min(k, n - 1));
        pos = idx;
        invalidate();
        // Settling back onto the already selected item fires no callback.
        if (idx != current) {
            current = idx;
            if (listener != null) {
                listener.onItemSelected(idx);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame loop so a detached view is not redrawn by pending posts.
        removeCallbacks(animator);
        super.onDetachedFromWindow();
    }
}
