/*
 * An ItemDecoration that draws group titles for a RecyclerView. getItemOffsets reserves
 * mTitleHeight above the first item of each group. onDraw paints a title in that gap. onDrawOver
 * paints the current group's title pinned at the top and slides it up as the next group arrives.
 * Every adapter position is turned into a data position by subtracting mHeaderViewCount, so header
 * rows get no title.
 */
package com.fentato.job.util.indexbar.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * 分组标题：每组第一项上方画标题（如“A”），列表顶部悬停当前组的标题，
 * 下一组标题到达时把它顶上去。数据位置 = 列表位置 - headerViewCount。
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int mTextPadding;
    private List<? extends ISuspensionInterface> mDatas;
    private int mTitleHeight;
    private int mColorTitleBg = 0xffefefef;
    private int mColorTitleFont = 0xff000000;
    private int mHeaderViewCount;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        mTitleHeight = dp(context, 30);
        mTextPadding = dp(context, 10);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int color) {
        mColorTitleBg = color;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int size) {
        mPaint.setTextSize(size);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int color) {
        mColorTitleFont = color;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    private String tagAt(int pos) {
        // Returns null for positions outside the data, which covers header rows that map to
        // negative positions. It also returns null for items that opt out through
        // isShowSuspension.
        return mDatas == null || pos < 0 || pos >= mDatas.size() || !mDatas.get(pos).isShowSuspension()
                ? null : mDatas.get(pos).getSuspensionTag();
    }

    /** 该项是否是一组的第一项 */
    private boolean hasTitle(int pos) {
        String tag = tagAt(pos);
        // A title starts a group when its tag differs from the previous item's tag. For example,
        // tags A, A, B give titles at positions 0 and 2.
        return tag != null && (pos == 0 || !tag.equals(mDatas.get(pos - 1).getSuspensionTag()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout position is used instead of the adapter position, so this matches what onDraw
        // sees for the same child.
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() - mHeaderViewCount;
        outRect.set(0, hasTitle(pos) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int pos = params.getViewLayoutPosition() - mHeaderViewCount;
            if (hasTitle(pos)) {
                // The title sits in the gap reserved by getItemOffsets, directly above the child
                // and its top margin.
                drawTitle(c, left, right, child.getTop() - params.topMargin - mTitleHeight, tagAt(pos));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // The pinned title follows the first visible row. It is skipped when that row is a header,
        // has no tag, or has no holder bound yet.
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        String tag = tagAt(first - mHeaderViewCount);
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        if (tag == null || holder == null) {
            return;
        }
        View child = holder.itemView;
        boolean pushed = false;
        String next = tagAt(first - mHeaderViewCount + 1);
        // The push starts only when the first visible row is the last of its group and its bottom
        // has risen above one title height.
        if (next != null && !tag.equals(next) && child.getBottom() < mTitleHeight) {
            // 下一组标题把当前标题往上顶
            c.save();
            // Shifts the pinned title up by the shortfall. With a 90px title and a child bottom at
            // 60, the title is drawn 30px higher, so its lower edge meets the next group's title.
            c.translate(0, child.getBottom() - mTitleHeight);
            pushed = true;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), parent.getPaddingTop(), tag);
        if (pushed) {
            c.restore();
        }
    }

    private void drawTitle(Canvas c, int left, int right, int top, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(left, top, right, top + mTitleHeight, mPaint);
        mPaint.setColor(mColorTitleFont);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // Centres the text vertically using its measured bounds and indents it by mTextPadding
        // from the left.
        c.drawText(tag, left + mTextPadding, top + mTitleHeight / 2f + mBounds.height() / 2f, mPaint);
    }
}
